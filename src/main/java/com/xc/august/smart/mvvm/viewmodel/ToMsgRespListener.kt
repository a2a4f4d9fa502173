/*
 * Token refresh listener that, on reload, repeats the message request by calling toMsg with the
 * saved device id, name and config.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.utils.TokenRefreshListener

class ToMsgRespListener(
    private val viewModel: HomeViewModel,
    private val did: String,
    private val name: String,
    private val config: ModeConfig
) :
    TokenRefreshListener() {
    override fun loadAgain() {
        viewModel.toMsg(did, name, config)
    }
}
