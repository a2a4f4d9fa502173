package com.xc.august.smart.entries

/**
 * @param did 更新私有模式的设备ID
 */
class PrivateModeBus(val secret: Int, val did: String?)
