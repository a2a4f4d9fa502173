/*
 * Passes each received Int unchanged to the activity view model's feed.
 */
package com.xc.august.smart.mvvm.activity

class IpcBbqFeedCallback(private val activity: IpcBbqActivity) : (Int) -> Unit {
    override fun invoke(feed: Int) {
        activity.mViewModel.feed(feed)
    }
}
