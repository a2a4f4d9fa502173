package com.xc.august

import com.google.gson.annotations.SerializedName

/**
 * WeChat pay order as the server sends it in tradeInfo (JSON), read with Gson and copied field by field
 * into the OpenSDK's PayReq by Pay.payByWeChat.
 */
class WeChatPayJson(
    val app_id: String,
    val partner_id: String,
    val prepay_id: String,
    @SerializedName("package") val package_: String,
    val nonce_str: String,
    val timestamp: String,
    val sign: String
)
