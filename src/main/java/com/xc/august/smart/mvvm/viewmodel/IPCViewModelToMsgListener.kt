/*
 * Each read creates a new listener whose loadAgain callback simply calls toMsg again.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.utils.TokenRefreshListener

val IPCViewModel.toMsgListener
    get() = object : TokenRefreshListener() {
        override fun loadAgain() {
            toMsg()
        }
    }
