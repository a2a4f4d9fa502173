/*
 * Callback that forwards the received integer to the view model's feed call.
 */
package com.xc.august.smart.mvvm.activity

internal class FeedLambda(private val activity: IPC2Activity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.mViewModel.feed(p1)
    }
}
