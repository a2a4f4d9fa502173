package com.xc.august

/**
 * Payment channels, with the pay_type code a payment carries to the cloud (the order codes ConsumeDetailViewModel
 * reads back: 1 Alipay, 10 WeChat, 15 card, 20 wallet, 35 PayPal).
 */
enum class PayType(val type: Int) {
    ali(1),
    wechat(10),
    strpe(15),
    wallet(20),
    paypay(35),
    google(7)
}
