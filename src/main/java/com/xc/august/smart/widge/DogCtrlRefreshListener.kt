/*
 * Calls dogCtrl on the held player again each time the token-refresh base invokes loadAgain.
 */
package com.xc.august.smart.widge

import com.xc.august.smart.utils.TokenRefreshListener

class DogCtrlRefreshListener(private val player: XCVideoPlayer) : TokenRefreshListener() {
    override fun loadAgain() {
        player.dogCtrl()
    }
}
