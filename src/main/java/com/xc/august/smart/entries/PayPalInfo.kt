package com.xc.august.smart.entries

/**
 *Pay  Bean
 * Paypal  充值信息
 *
 * @param orderId  订单号
 */
class PayPalInfo(val orderId: String, val price: Float, val unit: String)
