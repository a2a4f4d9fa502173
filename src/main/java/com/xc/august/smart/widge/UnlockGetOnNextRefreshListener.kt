/*
 * Player-specific token-refresh listener whose loadAgain step hands control back to the player's
 * unlockGet.
 */
package com.xc.august.smart.widge

import com.xc.august.smart.app.MyApp
import com.xc.august.smart.utils.TokenRefreshListener

class UnlockGetOnNextRefreshListener(
    private val player: XCVideoPlayer,
    app: MyApp
) : TokenRefreshListener(app) {
    override fun loadAgain() {
        player.unlockGet()
    }
}
