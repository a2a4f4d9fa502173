package com.xc.august.ipc.bean

/** Wi-Fi networks a camera sees; iot_device is the camera that answered over its AP. */
class XCWifiList(val wifis: List<XCWifi>?, val iot_device: XCDevice?) {
    class XCWifi(val ssid: String, val qos: Int, val auth: String)
}
