/*
 * Stores the type and code from a makeDog call, so that loadAgain repeats player.makeDog with
 * exactly that pair.
 */
package com.xc.august.smart.widge

import com.xc.august.smart.utils.TokenRefreshListener

class MakeDogFileRefreshListener(private val player: XCVideoPlayer, private val type: Int, private val code: Int) : TokenRefreshListener() {
    override fun loadAgain() {
        player.makeDog(type, code)
    }
}
