/*
 * Callback that calls activity.recordMp4 and nothing else.
 */
package com.xc.august.smart.mvvm.activity

private class RecordMp4Action(private val activity: LanBallCloudActivity) : () -> Unit {
    override fun invoke() {
        activity.recordMp4()
    }
}
