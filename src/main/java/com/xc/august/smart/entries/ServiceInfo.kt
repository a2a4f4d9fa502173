/*
 * A cloud service record plus its display name, time, description, order flag and free flag.
 */
package com.xc.august.smart.entries

class ServiceInfo(val service: clouds.CSCfgByUser.ServiceInfo) {

    var time: String? = null
    var sub: Boolean = false  //是否有订单
    var name: String? = null
    var des: SkuDes? = null   //服务描述
    var free: Boolean = false
}
