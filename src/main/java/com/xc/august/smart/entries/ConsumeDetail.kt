package com.xc.august.smart.entries

/**
 * One row of the wallet history shown by ConsumeDetailActivity.
 * @param type 987 service order, 988 wallet top-up
 */
class ConsumeDetail(val type: Int) {
    var name: String = ""
    var service: String = ""
    var createTime: String = ""
    var orderId: String = ""
    var money: String = ""
    var payment: String = ""
    var skuCode: String = ""
    /** days of service, null when the SKU is unknown */
    var serviceTime: String? = null
    var payOrderUrl: String? = null
}
