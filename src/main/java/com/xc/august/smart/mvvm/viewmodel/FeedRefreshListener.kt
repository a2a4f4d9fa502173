/*
 * Subclasses TokenRefreshListener so that loadAgain calls viewModel.feed again with the number
 * captured at construction.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.utils.TokenRefreshListener

class FeedRefreshListener(
    private val viewModel: IPCViewModel,
    private val number: Int,
    application: Application,
) : TokenRefreshListener(application) {
    override fun loadAgain() {
        viewModel.feed(number)
    }
}
