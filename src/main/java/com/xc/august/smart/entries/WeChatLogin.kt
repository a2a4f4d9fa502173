/*
 * OAuth token response: access and refresh tokens, expiry, openid, scope and unionid.
 */
package com.xc.august.smart.entries

data class WeChatLogin(

    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val openid: String,
    val scope: String,
    val unionid: String
)
