package com.xc.august.ipc

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCCmdConnPpiot
import com.xc.august.ipc.bean.XCFileInterface
import com.xc.august.ipc.bean.XCFileReceiveInterface
import com.xc.august.ipc.bean.XCFirmwareRateInterface
import com.xc.august.ipc.bean.XCPush
import com.xc.august.ipc.bean.XCPushInterface
import com.xc.august.ipc.bean.XCStorageFormatRateInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.reactivestreams.Subscriber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Set-up of the camera core and everything that concerns no single connection: the account, the
 * listeners for what cameras send, the AV thread, push messages, cloud files and network checks.
 *
 * Live and SD-card packets wait in a queue until startThread(); the AV thread then hands them to the
 * AV listener, video paced at the fps given to setFps. Cloud download packets (sources 4 and 6) go
 * straight to the cloud data listener. Pushes reach the push listener while the message queue runs
 * (from init or restartPpmq until stopPpmq).
 */
class IpcConfigHelper private constructor() {
    val gson = Gson()

    val core: IpcCore = Class.forName(IpcCore.CORE_CLASS).getDeclaredConstructor().newInstance() as IpcCore

    private var inited = false
    private var userId = ""
    private val slats = ConcurrentHashMap<String, String>()
    private val owners = ConcurrentHashMap<String, Ipc>()
    private val oss = ConcurrentHashMap<String, MutableList<OssConfig>>()

    private val packets = LinkedBlockingQueue<AVPacket>()
    private var avThread: Thread? = null
    @Volatile private var fps = 15
    @Volatile private var ppmq = false

    private var avListener: XCAVInterface? = null
    private var cloudAllDataListener: XCAVInterface? = null
    private var connPpiotListener: XCCmdConnPpiot? = null
    private var pushListener: XCPushInterface? = null
    private var fileListener: XCFileInterface? = null
    private var fileReceiveListener: XCFileReceiveInterface? = null
    private var firmwareRateListener: XCFirmwareRateInterface? = null
    private var storageRateListener: XCStorageFormatRateInterface? = null

    fun init(
        clientId: String, secret: String, userId: String, sdkSign: String, addr: Array<String>,
        iotgw: String, location: String, debug: Boolean
    ) {
        core.query("init", gson.toJson(mapOf(
            "client_id" to clientId, "client_secret" to secret, "user_id" to userId, "sdk_sign" to sdkSign,
            "addr" to addr, "iotgw" to iotgw, "location" to location, "debug" to debug
        )))
        this.userId = userId
        inited = true
        ppmq = true
    }

    fun isInit(): Boolean = inited

    fun setUserPass(userId: String?, sdkSign: String?) {
        this.userId = userId ?: ""
        core.query("userPass", gson.toJson(mapOf("user_id" to userId, "sdk_sign" to sdkSign)))
    }

    /** Closes every connection and forgets the account (sign-out). */
    fun release() {
        for ((did, ipc) in owners) {
            core.close(did)
            ipc.closed(did)
        }
        owners.clear()
        slats.clear()
        oss.clear()
        stopThread()
        packets.clear()
        inited = false
        ppmq = false
    }

    // connections

    /** The local key (salt) a device uses on the LAN. */
    fun addDidSlat(did: String, slat: String) {
        slats[did] = slat
    }

    internal fun connect(ipc: Ipc, did: String, spec: Int): IpcCore.Conn =
        core.connect(did, spec, slats[did]).also { owners[did] = ipc }

    fun closeByDid(did: String, sub: Subscriber<Unit>) = flow<Unit> {
        core.close(did)
        owners.remove(did)?.closed(did)
    }.subscribe(sub)

    // AV thread

    fun startThread() {
        synchronized(this) {
            if (avThread != null) return
            avThread = thread(name = "ipc-av") {
                try {
                    while (true) {
                        val p = packets.poll(100, TimeUnit.MILLISECONDS) ?: continue
                        // a listener that fails on one packet does not stop the delivery of the next
                        try {
                            avListener?.avCallback(p)
                        } catch (e: RuntimeException) {
                            Log.e("IpcConfigHelper", "avCallback $e")
                        }
                        if (p.isVideo) Thread.sleep(1000L / fps)
                    }
                } catch (e: InterruptedException) {
                }
            }
        }
    }

    fun stopThread() {
        synchronized(this) {
            avThread?.interrupt()
            avThread = null
        }
    }

    fun clearQueue() = packets.clear()

    fun setFps(fps: Int) {
        this.fps = fps.coerceIn(1, 60)
    }

    // listeners

    fun setAvListener(l: XCAVInterface) {
        avListener = l
    }

    fun setCloudAllDataListener(l: XCAVInterface?) {
        cloudAllDataListener = l
    }

    fun setConnPpiotListener(l: XCCmdConnPpiot?) {
        connPpiotListener = l
    }

    fun setPushListener(l: XCPushInterface) {
        pushListener = l
    }

    fun setFileListener(l: XCFileInterface) {
        fileListener = l
    }

    fun setFileReceiveListener(l: XCFileReceiveInterface) {
        fileReceiveListener = l
    }

    fun setFirmwareRateListener(l: XCFirmwareRateInterface) {
        firmwareRateListener = l
    }

    fun setStorageRateListener(l: XCStorageFormatRateInterface) {
        storageRateListener = l
    }

    // message queue (pushes)

    fun restartPpmq() {
        ppmq = true
    }

    fun stopPpmq() {
        ppmq = false
    }

    // shortcuts on the current camera

    fun setQos(qos: Int) = Ipc.INSTANCE.videoQosSet(0, qos, 0)

    fun setFlip(flip: Int) = Ipc.INSTANCE.flipSet(0, flip)

    fun audioStart(): XCAudioInfo = Ipc.INSTANCE.audioPlay(0)

    fun stopTalk() = Ipc.INSTANCE.talkbackPause(0)

    // cloud storage

    /** True while some device's cloud storage credentials are set. */
    val ossConfig: Boolean
        get() = oss.isNotEmpty()

    fun ossConfig(did: String, config: OssConfig) {
        oss.getOrPut(did) { mutableListOf() }.add(config)
        core.query("ossConfig", gson.toJson(mapOf("did" to did, "oss" to config)))
    }

    fun resetOssConfig() {
        oss.clear()
        core.query("ossReset", "{}")
    }

    /** Plays a cloud alert's video from time (ms into it); packets come with source 3. */
    fun cloudsPlay(alert: String, time: Long): CloudFileFormat =
        gson.fromJson(cloud("cloudsPlay", alert, time), CloudFileFormat::class.java)

    fun cloudsPlayNext(alert: String) {
        cloud("cloudsPlayNext", alert)
    }

    fun cloudsPause() {
        cloud("cloudsPause")
    }

    fun cloudsContinue() {
        cloud("cloudsContinue")
    }

    fun cloudStop() {
        cloud("cloudStop")
    }

    /** Downloads a cloud alert's video to the cloud data listener (source 4, then 6 at the end). */
    fun cloudDownload(alert: String) {
        cloud("cloudDownload", alert)
    }

    fun playSpeed(speed: Int) {
        core.query("playSpeed", gson.toJson(mapOf("speed" to speed)))
    }

    /** Local paths of an alert's pictures, fetched from the cloud. */
    fun alertFileGetImages(alert: String): List<String> =
        gson.fromJson(cloud("alertFileGetImages", alert), Array<String>::class.java).toList()

    fun userLogFilePut(config: OssConfig, url: String, path: String) {
        core.query("userLogFilePut", gson.toJson(mapOf("oss" to config, "url" to url, "path" to path)))
    }

    private fun cloud(cmd: String, alert: String? = null, time: Long = 0L): String =
        core.query(cmd, gson.toJson(mapOf("alert" to alert?.let { JsonParser.parseString(it) }, "time" to time)))

    // network and SDK information

    fun natDetect(ssid: String, gateway: String, extra: String) {
        core.query("natDetect", gson.toJson(mapOf("ssid" to ssid, "gateway" to gateway, "extra" to extra)))
    }

    /** True when the network changed since the last NAT detection. */
    fun autoDetectNetwork(): Boolean = core.query("autoDetectNetwork", "{}").toBoolean()

    suspend fun checkInternet(): Boolean = withContext(Dispatchers.IO) {
        core.query("checkInternet", "{}").toBoolean()
    }

    /** BLE name and key of a device for Wi-Fi set-up over BLE; null for an unknown device. */
    fun getWifiConfV2(did: String): Pair<String, String>? {
        val answer = JsonParser.parseString(core.query("wifiConfV2", gson.toJson(mapOf("did" to did))))
        if (!answer.isJsonObject) return null
        return answer.asJsonObject.let { it["ble_name"].asString to it["ble_key"].asString }
    }

    fun getModelCode(did: String): String = core.query("modelCode", gson.toJson(mapOf("did" to did)))

    fun getVer(): String = core.query("version", "{}")

    /** Turns the core's log output on. */
    fun setLogcat() {
        core.query("logcat", "{}")
    }

    /** Writes the core's log at [level] (-1 = all) to the file at [path]. */
    fun setLog(level: Int, path: String) {
        core.query("setLog", gson.toJson(mapOf("level" to level, "path" to path)))
    }

    // what the core reports
    private val sink = object : IpcCore.Sink {
        override fun av(packet: AVPacket) {
            if (packet.source == 4 || packet.source == 6) cloudAllDataListener?.avCallback(packet)
            else packets.put(packet)
        }

        override fun push(push: XCPush) {
            if (ppmq) pushListener?.pushCallback(push)
        }

        override fun cmd(did: String, exec: PpiotCmdExec): PpiotCmdExec? = connPpiotListener?.cmdCallback(did, exec)

        override fun rate(kind: String, did: String, channel: Int, rate: Int) {
            when (kind) {
                "firmware" -> firmwareRateListener?.rateCallback(did, channel, rate)
                "storage" -> storageRateListener?.rateCallback(did, channel, rate)
            }
        }

        override fun file(did: String, fileId: Long, offset: Long, body: ByteArray) {
            fileListener?.fileCallback(did, fileId, offset, body)
        }

        override fun fileReceived(did: String, fileId: Long, size: Long) {
            fileReceiveListener?.fileReceiveRateCallback(did, fileId, size)
        }

        override fun disconnected(did: String) {
            owners.remove(did)?.lost(did, userId)
        }
    }

    init {
        core.start(sink)
    }

    companion object {
        val INSTANCE: IpcConfigHelper by lazy { IpcConfigHelper() }
    }
}
