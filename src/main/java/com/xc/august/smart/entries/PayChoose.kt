package com.xc.august.smart.entries

import pay.PayChoose.PayInfo

/** 支付列表配置
 * */
class PayChoose(
    val pay: PayInfo,
    var checked: Boolean = false,
    var topUp: Boolean = false,
)
