package com.xc.august.smart.utils

/**
 * Events carried by FlowBus.
 */
sealed class FlowEvents {
    /** Google sign-in result: the account id and its ID token. */
    data class GoogleLoginToken(val id: String, val token: String) : FlowEvents()
}
