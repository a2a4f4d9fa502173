package com.xc.august.ipc

import com.xc.august.ipc.bean.XCDevWlan
import com.xc.august.ipc.bean.XCDevice
import com.xc.august.ipc.bean.XCWifiList
import io.reactivex.Flowable

/**
 * Cameras on the LAN or on their own Wi-Fi AP (set-up mode): discovery, then Wi-Fi and time set-up
 * of the camera last added with addWifiApUri.
 */
class IpcAp {
    private var ap: IpcCore.Conn? = null

    private val core get() = IpcConfigHelper.INSTANCE.core

    /** The camera last added with addWifiApUri, else the one whose own Wi-Fi the phone has joined (found by the core). */
    private fun ap(): IpcCore.Conn = ap ?: core.apConnect(null, "", 0).also { ap = it }

    fun initWifiAp() {
        core.query("apInit", "{}")
    }

    fun closeWifiAp() {
        ap = null
        core.query("apClose", "{}")
    }

    /** Cameras answering on the network of ip (a broadcast address) within timeoutMs. */
    fun discovery(
        did: String? = null, prefix: String? = null, timeoutMs: Int = 3000,
        ip: String = "255.255.255.255", port: Int = 0
    ): List<XCDevice> = core.query(
        "discovery",
        wire.toJson(mapOf("did" to did, "prefix" to prefix, "timeout" to timeoutMs, "ip" to ip, "port" to port))
    ).let { wire.fromJson(it, Array<XCDevice>::class.java).toList() }

    fun addWifiApUri(did: String, ip: String, port: Int) {
        ap = core.apConnect(did, ip, port)
    }

    /** The Wi-Fi networks the AP camera sees. */
    fun apGetAsy(): Flowable<XCWifiList> = flow { ap().ask(XCWifiList::class.java, "wifiAPGet", "ch" to 0) }

    fun wifiAPSet(ch: Int, ssid: String, pwd: String) = ap().set("wifi", ch, XCDevWlan(ssid, pwd))

    fun timeSet(ch: Int, dst: Boolean, utcMs: Long, timeZone: String, offsetMin: Int) =
        ap().setTime(ch, dst, utcMs, timeZone, offsetMin)

    /** Wi-Fi and time set-up of the camera at ip:port in one go. */
    fun linklemoSetwifi(
        ip: String, port: Int, timeoutMs: Int, ssid: String, pass: String, extra: String,
        timeZone: String, utcMs: Long, offsetMin: Int, dst: Boolean
    ) {
        core.apConnect(null, ip, port).send(
            "linklemoSetwifi", "timeout" to timeoutMs, "ssid" to ssid, "pass" to pass, "extra" to extra,
            "timeZone" to timeZone, "utc_ms" to utcMs, "offset" to offsetMin, "dst" to dst
        )
    }

    companion object {
        val INSTANCE: IpcAp by lazy { IpcAp() }
    }
}
