package com.xc.august.smart.maple

/**
 * A Wi-Fi module that took the network: its id (the device's did), MAC and address on the LAN,
 * whichever the way of linking learnt.
 */
data class LinkedModule(val id: String?, val mac: String?, val ip: String?)
