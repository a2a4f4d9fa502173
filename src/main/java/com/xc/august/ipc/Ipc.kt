package com.xc.august.ipc

import com.xc.august.ipc.bean.AppVideoInfo
import com.xc.august.ipc.bean.FileAddReq
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCAlarmInfo
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCConfigInfo
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCDevWlan
import com.xc.august.ipc.bean.XCHistoryDayListReq
import com.xc.august.ipc.bean.XCHistoryDayListResp
import com.xc.august.ipc.bean.XCHistoryDays
import com.xc.august.ipc.bean.XCHistoryPlan
import com.xc.august.ipc.bean.XCMotionZone
import com.xc.august.ipc.bean.XCNetWorkInfo
import com.xc.august.ipc.bean.XCPicture
import com.xc.august.ipc.bean.XCPir
import com.xc.august.ipc.bean.XCPspList
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.bean.XCStorageInfo
import com.xc.august.ipc.bean.XCThumInfo
import com.xc.august.ipc.bean.XCTime
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.ipc.bean.XCTimeZone
import com.xc.august.ipc.bean.XCTimedcruise
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.ipc.bean.XCWifiList
import io.reactivex.Flowable
import org.reactivestreams.Subscriber

/**
 * One camera connection and its commands. ConnectPool keeps one Ipc per device id; INSTANCE works on
 * the connection of the Ipc last given to setNewIpc. The plain calls block and throw on failure (a
 * missing connection throws NullPointerException "conn is nil"); the calls taking a Subscriber run
 * on an IO thread, on the connection current when they are made, and answer on the main thread.
 */
class Ipc {
    private var own: IpcCore.Conn? = null
    private var current: Ipc = this
    private var connListener: XCConnectStateInterface? = null

    val conn: IpcCore.Conn?
        get() = current.own

    private fun c(): IpcCore.Conn = conn ?: throw NullPointerException("conn is nil")

    fun setConnListener(l: XCConnectStateInterface) {
        connListener = l
    }

    fun setNewIpc(ipc: Ipc) {
        current = ipc
    }

    /** Runs block on an IO thread against the Ipc current now, even if INSTANCE is repointed before it runs. */
    private fun <T : Any> flow(block: Ipc.() -> T): Flowable<T> = current.let { ipc -> com.xc.august.ipc.flow { ipc.block() } }

    /** Connects to the camera; an Ipc already connected to did keeps its connection. */
    fun connect(did: String?, spec: Int) {
        if (did == null) throw NullPointerException("did is nil")
        if (own?.did == did) return
        own = IpcConfigHelper.INSTANCE.connect(this, did, spec)
    }

    /** The core lost the connection to did: forget it and tell the listener. */
    internal fun lost(did: String, uid: String) {
        if (own?.did != did) return
        own = null
        connListener?.connCallback(uid, did)
    }

    internal fun closed(did: String) {
        if (own?.did == did) own = null
    }

    // live view, audio, talkback

    fun videoPlay(ch: Int, qos: Int, mode: Int): XCVideoInfo =
        c().ask(XCVideoInfo::class.java, "videoPlay", "ch" to ch, "qos" to qos, "mode" to mode)

    fun videoPlay(ch: Int, qos: Int, mode: Int, sub: Subscriber<XCVideoInfo>) =
        flow { videoPlay(ch, qos, mode) }.subscribe(sub)

    fun videoPause(ch: Int) {
        c().send("videoPause", "ch" to ch)
    }

    fun videoPause(ch: Int, sub: Subscriber<Unit>) = flow { videoPause(ch) }.subscribe(sub)

    fun audioPlay(ch: Int): XCAudioInfo = c().ask(XCAudioInfo::class.java, "audioPlay", "ch" to ch)

    fun audioPause(ch: Int) {
        c().send("audioPause", "ch" to ch)
    }

    fun audioPause(ch: Int, sub: Subscriber<Unit>) = flow { audioPause(ch) }.subscribe(sub)

    fun talkbackPlay(ch: Int): XCAudioInfo = c().ask(XCAudioInfo::class.java, "talkbackPlay", "ch" to ch)

    fun talkbackPause(ch: Int = 0) {
        c().send("talkbackPause", "ch" to ch)
    }

    /** Starts sending the phone camera's video to the camera (video call). */
    fun appVideoPlay(ch: Int): AppVideoInfo = c().ask(AppVideoInfo::class.java, "appVideoPlay", "ch" to ch)

    fun appVideoPause(ch: Int): AppVideoInfo = c().ask(AppVideoInfo::class.java, "appVideoPause", "ch" to ch)

    fun writeVideoData(ch: Int, type: Int, data: ByteArray, format: Int) {
        c().send("writeVideoData", "ch" to ch, "type" to type, "format" to format, "data" to data)
    }

    fun forceIFrame(ch: Int = 0) {
        c().send("forceIFrame", "ch" to ch)
    }

    fun videoQosSet(ch: Int, qos: Int, mode: Int) = c().set("qos", ch, qos)

    fun screenshot(ch: Int): XCPicture = c().ask(XCPicture::class.java, "screenshot", "ch" to ch)

    /** Round-trip time of the connection in ms. */
    fun rtt(): Long = c().ask(Long::class.java, "rtt")

    /** Bytes per second received from the camera. */
    fun downSpeed(): Long = c().ask(Long::class.java, "downSpeed")

    // commands

    /** Sends an ExecIot JSON and returns the camera's ExecIot JSON answer. */
    fun execIOTCMD(json: String): String = c().call("execIOTCMD", json)

    /** The last config command (cid 70) the camera sent: Wi-Fi signal, battery, versions. */
    fun lastCmd70(): PpiotCmdExec = c().ask(PpiotCmdExec::class.java, "lastCmd70")

    fun ptzCtrl(ch: Int, info: XCPtzInfo?) {
        c().send("ptzCtrl", "ch" to ch, "ptz" to info)
    }

    fun ptz(info: XCPtzInfo) = ptzCtrl(0, info)

    /** Stores the current position as a preset (pspId <= 0: a new one); returns its id, -1 failed. */
    fun pspAdd(ch: Int, name: String, isDef: Boolean, pspId: Int): Int =
        c().ask(Int::class.java, "pspAdd", "ch" to ch, "psp_name" to name, "is_def" to isDef, "psp_id" to pspId)

    fun pspCall(ch: Int, pspId: Int) {
        c().send("pspCall", "ch" to ch, "psp_id" to pspId)
    }

    fun pspDel(ch: Int, pspId: Int) {
        c().send("pspDel", "ch" to ch, "psp_id" to pspId)
    }

    fun pspList(ch: Int): XCPspList = c().ask(XCPspList::class.java, "pspList", "ch" to ch)

    fun timedcruiseGet(ch: Int): XCTimedcruise = c().get("timedcruise", ch, XCTimedcruise::class.java)

    fun timedcruiseSet(ch: Int, cruise: XCTimedcruise) = c().set("timedcruise", ch, cruise)

    fun firmwareNotify(ch: Int) {
        c().send("firmwareNotify", "ch" to ch)
    }

    fun reboot(ch: Int) {
        c().send("reboot", "ch" to ch)
    }

    fun reset(ch: Int) {
        c().send("reset", "ch" to ch)
    }

    // folders and files on the camera's storage (a photo frame's albums)

    fun dirCreate(ch: Int, dirId: Long, name: String) {
        c().send("dirCreate", "ch" to ch, "dir_id" to dirId, "dir_name" to name)
    }

    fun dirEdit(ch: Int, dirId: Long, name: String) {
        c().send("dirEdit", "ch" to ch, "dir_id" to dirId, "dir_name" to name)
    }

    /** Deletes the folder with its files. */
    fun dirDel(ch: Int, dirId: Long) {
        c().send("dirDel", "ch" to ch, "dir_id" to dirId)
    }

    /** Returns the file's id. */
    fun fileAdd(req: FileAddReq): Int = c().ask(Int::class.java, "fileAdd", "req" to req)

    fun fileEdit(ch: Int, fileId: Long, name: String) {
        c().send("fileEdit", "ch" to ch, "file_id" to fileId, "file_name" to name)
    }

    fun fileAttrSet(ch: Int, fileId: Long, attr: Int) {
        c().send("fileAttrSet", "ch" to ch, "file_id" to fileId, "attr" to attr)
    }

    fun fileDel(ch: Int, fileId: Long) {
        c().send("fileDel", "ch" to ch, "file_id" to fileId)
    }

    fun writeFileData(fileId: Long, offset: Long, ch: Int, data: ByteArray) {
        c().send("writeFileData", "file_id" to fileId, "offset" to offset, "ch" to ch, "data" to data)
    }

    // SD card and its recordings

    fun storageInfo(ch: Int): XCStorageInfo = c().ask(XCStorageInfo::class.java, "storageInfo", "ch" to ch)

    /** Starts formatting; progress comes to the storage rate listener. */
    fun storageFormat(ch: Int) {
        c().send("storageFormat", "ch" to ch)
    }

    fun historyDayList(req: XCHistoryDayListReq): XCHistoryDayListResp =
        c().ask(XCHistoryDayListResp::class.java, "historyDayList", "req" to req)

    fun historyDays(ch: Int, year: Int, month: Int, sub: Subscriber<XCHistoryDays>) = flow {
        c().ask(XCHistoryDays::class.java, "historyDays", "ch" to ch, "year" to year, "month" to month)
    }.subscribe(sub)

    /** Plays the recording fileId (0: the one covering time, ms); code 404 when there is none. */
    fun historyPlay(ch: Int, fileId: Long, time: Long): XCAudioInfo =
        c().ask(XCAudioInfo::class.java, "historyPlay", "ch" to ch, "file_id" to fileId, "time" to time)

    fun historyPause(ch: Int, fileId: Long) {
        c().send("historyPause", "ch" to ch, "file_id" to fileId)
    }

    fun historyPause(ch: Int, fileId: Long, sub: Subscriber<Unit>) = flow { historyPause(ch, fileId) }.subscribe(sub)

    fun historyDel(ch: Int, fileIds: LongArray) {
        c().send("historyDel", "ch" to ch, "file_ids" to fileIds)
    }

    fun historyDel(ch: Int, fileIds: LongArray, sub: Subscriber<Unit>) = flow { historyDel(ch, fileIds) }.subscribe(sub)

    fun historyThumGet(ch: Int, thumId: Long): XCThumInfo =
        c().ask(XCThumInfo::class.java, "historyThumGet", "ch" to ch, "thum_fid" to thumId)

    fun historyPlanGet(ch: Int): XCHistoryPlan = c().get("historyPlan", ch, XCHistoryPlan::class.java)

    fun historyPlanSet(ch: Int, recordType: Int, enable: Boolean, tt: Array<XCTimeTask>) =
        c().set("historyPlan", ch, XCHistoryPlan(tt, if (enable) 1 else 0, recordType))

    // settings: each set is read back by the matching get

    fun flipGet(ch: Int): Int = c().get("flip", ch, Int::class.java)

    fun flipGetAsy(ch: Int): Flowable<Int> = flow { flipGet(ch) }

    fun flipSet(ch: Int, flip: Int) = c().set("flip", ch, flip)

    /** The picture orientation, as flipGet. */
    fun getOverturn(ch: Int): Int = flipGet(ch)

    fun videoMirror(ch: Int): Int = flipGet(ch)

    fun videoMirrorSet(ch: Int, flip: Int) = flipSet(ch, flip)

    fun ircutGet(ch: Int = 0): Int = c().get("ircut", ch, Int::class.java)

    fun irCutSet(ch: Int, state: Int) = c().set("ircut", ch, state)

    fun ircutSet(state: Int) = irCutSet(0, state)

    fun secretGet(ch: Int): Int = c().get("secret", ch, Int::class.java)

    fun secretGetAsy(ch: Int): Flowable<Int> = flow { secretGet(ch) }

    fun secretSet(ch: Int, secret: Int) = c().set("secret", ch, secret)

    fun encrySet(ch: Int, encry: Int) = c().set("encry", ch, encry)

    fun ledSet(ch: Int, led: Int) = c().set("led", ch, led)

    fun volumeGet(ch: Int): Int = c().get("volume", ch, Int::class.java)

    fun volumeSet(ch: Int, volume: Int) = c().set("volume", ch, volume)

    fun powerFreqGet(ch: Int): Int = c().get("powerFreq", ch, Int::class.java)

    fun powerFreqSet(ch: Int, hz: Int) = c().set("powerFreq", ch, hz)

    /** Seconds recorded for an event. */
    fun eventRecordGet(ch: Int): Int = c().get("eventRecord", ch, Int::class.java)

    fun eventRecordSet(ch: Int, sec: Int) = c().set("eventRecord", ch, sec)

    fun getlowpowerstate(ch: Int): Int = c().get("lowpower", ch, Int::class.java)

    fun setlowpowerstate(ch: Int, state: Int) = c().set("lowpower", ch, state)

    fun getAIAlermConf(ch: Int): List<Int> = c().get("aiAlarm", ch, IntArray::class.java).toList()

    fun setAIAlermConf(ch: Int, conf: List<Int>) = c().set("aiAlarm", ch, conf)

    fun alarmGet(ch: Int): XCAlarmInfo = c().get("alarm", ch, XCAlarmInfo::class.java)

    fun alarmSet(ch: Int, info: XCAlarmInfo) = c().set("alarm", ch, info)

    fun notifyGet(ch: Int): XCTime = c().get("notify", ch, XCTime::class.java)

    fun notifySet(time: XCTime) = c().set("notify", time.channel, time)

    fun pirGet(ch: Int): XCPir = c().get("pir", ch, XCPir::class.java)

    /** Changes one sensor's level and keeps the others. */
    fun pirSet(ch: Int, pir: XCPir.Pir, sub: Subscriber<Unit>) = flow {
        c().set("pir", ch, XCPir(pirGet(ch).pirs.filter { it.num != pir.num } + pir))
    }.subscribe(sub)

    fun motionzoneGet(ch: Int): XCMotionZone = c().get("motionzone", ch, XCMotionZone::class.java)

    fun motionzoneSet(zone: XCMotionZone) = c().set("motionzone", zone.channel, zone)

    fun timeGet(ch: Int): XCTimeZone = c().get("time", ch, XCTimeZone::class.java)

    /** Sets the camera clock (utc ms) and its zone (id, offset in minutes, daylight saving now). */
    fun timeSet(ch: Int, dst: Boolean, utcMs: Long, timeZone: String, offsetMin: Int) = c().setTime(ch, dst, utcMs, timeZone, offsetMin)

    fun wifiGet(ch: Int): XCDevWlan = c().get("wifi", ch, XCDevWlan::class.java)

    fun wifiSet(ch: Int, ssid: String, pwd: String) = c().set("wifi", ch, XCDevWlan(ssid, pwd))

    fun wifiSet(ch: Int, ssid: String, pwd: String, sub: Subscriber<Unit>) = flow { wifiSet(ch, ssid, pwd) }.subscribe(sub)

    /** The Wi-Fi networks the camera sees. */
    fun wifiAPGet(ch: Int): XCWifiList = c().ask(XCWifiList::class.java, "wifiAPGet", "ch" to ch)

    /** The Wi-Fi the camera joined, its signal, address and MAC. */
    fun getNetWorkInfo(ch: Int): XCNetWorkInfo = c().ask(XCNetWorkInfo::class.java, "getNetWorkInfo", "ch" to ch)

    fun configGet(ch: Int): XCConfigInfo = c().ask(XCConfigInfo::class.java, "configGet", "ch" to ch)

    companion object {
        val INSTANCE: Ipc by lazy { Ipc() }
    }
}

internal fun IpcCore.Conn.setTime(ch: Int, dst: Boolean, utcMs: Long, timeZone: String, offsetMin: Int) =
    set("time", ch, mapOf("timeZone" to timeZone, "dst" to dst, "utc_ms" to utcMs, "offset" to offsetMin))
