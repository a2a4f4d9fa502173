/*
 * Wraps the activity's recordMp4 call as a no-argument function object.
 */
package com.xc.august.smart.mvvm.activity

internal class RecordMp4Action(private val activity: LanBallCloudActivity) : () -> Unit {
    override fun invoke() {
        activity.recordMp4()
    }
}
