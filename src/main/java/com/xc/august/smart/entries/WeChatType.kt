package com.xc.august.smart.entries

/**
 * EventBus event carrying a WeChat result code: the auth code of a WeChat login (LoginViewModel)
 * or "orderId###price###unit" of a finished payment (PayViewModel, TopUpOnlineViewModel).
 */
class WeChatType(val code: String)
