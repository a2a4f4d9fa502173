/*
 * Lists the payment methods as enum constants, without numeric codes.
 */
package com.xc.august.smart.entries.uniform

/**
 * Payment method
 */
enum class PayWay {
    ALIY,
    WECHAT,
    PAYPAL,
    CARD,
    WALLET,
    Google

}
