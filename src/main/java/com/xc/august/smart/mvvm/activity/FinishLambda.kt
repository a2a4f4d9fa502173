/*
 * Callback that closes the owning activity by calling finish when invoked.
 */
package com.xc.august.smart.mvvm.activity

internal class FinishLambda(private val activity: IPC2Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
