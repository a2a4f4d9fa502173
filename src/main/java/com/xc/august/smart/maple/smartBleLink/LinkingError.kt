package com.xc.august.smart.maple.smartBleLink

/** Why linking over Bluetooth LE stopped. */
enum class LinkingError {
    BLE_NOT_SUPPORTED, BLUETOOTH_DISABLED, MODULE_NOT_FOUND, CONNECT_FAILED, SEND_FAILED
}
