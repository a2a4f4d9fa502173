/*
 * Calls dogVibration on the held player again each time the token-refresh base invokes loadAgain.
 */
package com.xc.august.smart.widge

import com.xc.august.smart.utils.TokenRefreshListener

class DogVibrationRefreshListener(private val player: XCVideoPlayer) : TokenRefreshListener() {
    override fun loadAgain() {
        player.dogVibration()
    }
}
