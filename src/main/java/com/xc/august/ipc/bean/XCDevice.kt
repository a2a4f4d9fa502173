package com.xc.august.ipc.bean

import java.io.Serializable

/** A camera found on the LAN or through its AP; lsign is its local salt, skill its model config JSON. */
class XCDevice(
    val did: String,
    val ipaddr: String,
    val mac: String,
    val lis_port: Int,
    val skill: String?,
    val spec: Int,
    val iot_device: Boolean,
    val lsign: String?,
    val ver: String,
    val skill_cmds: List<CmdInfo>?,
    val last_time: Long
) : Serializable
