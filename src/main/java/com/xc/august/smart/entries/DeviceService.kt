/*
 * Pairs a DeviceAdvinfo with an optional ServiceInfo and a sub value that defaults to 2.
 */
package com.xc.august.smart.entries

import clouds.CSCfgByUser.ServiceInfo
import common.device.DeviceAdvinfo

class DeviceService(val device: DeviceAdvinfo){
    var service :ServiceInfo? =null
    var sub: Int = 2
}
