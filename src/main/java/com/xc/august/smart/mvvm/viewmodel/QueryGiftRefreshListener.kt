/*
 * Lets TokenRefreshListener retry the gift query, since loadAgain simply reruns model.queryGift.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.xc.august.smart.utils.TokenRefreshListener

class QueryGiftRefreshListener(
    private val model: BaseIPCViewModel,
    app: Application
) : TokenRefreshListener(app) {

    override fun loadAgain() {
        model.queryGift()
    }
}
