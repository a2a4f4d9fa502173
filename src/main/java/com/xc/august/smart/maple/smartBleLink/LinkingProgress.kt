package com.xc.august.smart.maple.smartBleLink

/** Steps of linking a module over Bluetooth LE. */
enum class LinkingProgress {
    SCANNING, CONNECTING, SENDING, WAITING_MODULE
}
