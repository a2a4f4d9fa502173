// Stands in for the P2P camera core (a native library in the product) that com.xc.august.ipc loads
// by name through IpcCore: simulated cameras kept in memory. Nothing is sent to any network; SD recordings are
// served for download on 127.0.0.1.
package stubs.camera

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.xc.august.ipc.CloudFileFormat
import com.xc.august.ipc.IpcCore
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.AppVideoInfo
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.ExecIot
import com.xc.august.ipc.bean.FileAddReq
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCAlarmInfo
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCConfigInfo
import com.xc.august.ipc.bean.XCDevWlan
import com.xc.august.ipc.bean.XCDevice
import com.xc.august.ipc.bean.XCHistoryDayListReq
import com.xc.august.ipc.bean.XCHistoryDayListResp
import com.xc.august.ipc.bean.XCHistoryDays
import com.xc.august.ipc.bean.XCHistoryPlan
import com.xc.august.ipc.bean.XCMotionZone
import com.xc.august.ipc.bean.XCNetWorkInfo
import com.xc.august.ipc.bean.XCPicture
import com.xc.august.ipc.bean.XCPir
import com.xc.august.ipc.bean.XCPspList
import com.xc.august.ipc.bean.XCPush
import com.xc.august.ipc.bean.XCStorageInfo
import com.xc.august.ipc.bean.XCThumInfo
import com.xc.august.ipc.bean.XCTime
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.ipc.bean.XCTimedcruise
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.ipc.bean.XCWifiList
import com.xc.august.muxer.Muxer
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Every device id connects to a simulated camera. Each camera keeps what a "set" stores and gives
 * it back on "get"; it has a 32 GB SD card with three one-minute recordings (08:00, 12:00, 18:00) on
 * each of the three days before today, streams a short burst of synthetic video and audio for live
 * view, SD and cloud playback, and pushes an alarm when alarm(did) is called while its notification
 * is on. Its storage keeps folders and files (a photo frame's albums); uploads write into the files. It
 * reports the Wi-Fi it was set to join as its network, and comes online in the stand-in cloud once set to join one. IoT command 579 gives the address of an SD recording on a small
 * web server on 127.0.0.1, which serves it as an MP4 file (the burst its playback streams).
 * The two LAN cameras answer discovery and AP set-up; the one whose hotspot the phone has joined is
 * in AP mode.
 */
class StandInCamera : IpcCore {
    private val gson = Gson()
    private lateinit var sink: IpcCore.Sink
    private val cams = ConcurrentHashMap<String, Cam>()
    @Volatile private var cloudOn = false

    val lan = listOf(
        XCDevice(LAN_A, "127.0.0.1", "02:00:00:00:00:0a", 32101, "{}", 0, false, "slat-a", "1.0.0", listOf(), 0L),
        XCDevice(LAN_B, "127.0.0.1", "02:00:00:00:00:0b", 32102, "{}", 0, true, "slat-b", "1.0.0", listOf(), 0L)
    )

    /** The LAN camera whose own Wi-Fi (its set-up hotspot) the phone has joined, or null: only it answers then. */
    @Volatile var joinedAp: String? = null

    override fun start(sink: IpcCore.Sink) {
        this.sink = sink
        CameraNet.core = this
    }

    override fun connect(did: String, spec: Int, slat: String?): IpcCore.Conn =
        Link(cam(did), if (lan.any { it.did == did }) "local" else "p2p")

    override fun apConnect(did: String?, ip: String, port: Int): IpcCore.Conn {
        val dev = lan.firstOrNull { it.did == did || did == null && (it.lis_port == port || it.did == joinedAp) }
            ?: throw IllegalStateException("no camera at $ip:$port")
        return Link(cam(dev.did), "local")
    }

    override fun close(did: String) {
        cams[did]?.live = false
    }

    /** The link to did is lost (camera off or out of range). */
    fun drop(did: String) = sink.disconnected(did)

    /** The camera at did is a thermal one: its video frames are thermal pictures (heat()). */
    fun thermal(did: String) {
        cam(did).thermal = true
    }

    /** The pan/tilt/zoom commands (PtzCtrlType) the camera was given, oldest first. */
    fun moves(did: String): List<Int> = cam(did).moves.toList()

    /** The camera's folders (the top one "") and, in each, its files' names with their attributes. */
    fun folders(did: String): Map<String, Map<String, Int>> = cam(did).let { c ->
        c.dirs.entries.associate { (id, name) -> name to c.files.values.filter { it.dir == id }.associate { it.name to it.attr } }
    }

    /** The camera detects motion: an alarm push (cid 66, type 1) while its notification is on. */
    fun alarm(did: String) {
        val cam = cam(did)
        if (gson.fromJson(cam.get("notify", 0), XCTime::class.java).states != 1) return
        val now = System.currentTimeMillis()
        sink.push(XCPush(66, did, "", arrayOf(did), now, null, longArrayOf(1, 0, now)))
    }

    /** The camera reports event [type] (cid 66): 0x53 its doorbell rings (call 0) or is answered elsewhere (call 1), 0x85 a snapshot. */
    fun event(did: String, type: Int, call: Long = 0) {
        val now = System.currentTimeMillis()
        sink.push(XCPush(66, did, "", arrayOf(did), now, null, longArrayOf(type.toLong(), call, now)))
    }

    override fun query(cmd: String, json: String): String {
        val q = JsonParser.parseString(json).asJsonObject
        return when (cmd) {
            "discovery" -> gson.toJson(lan.filter { d ->
                q.str("did")?.let { it == d.did } ?: true && q.str("prefix")?.let { d.did.startsWith(it) } ?: true &&
                    joinedAp?.let { it == d.did } ?: true
            }.map { d ->
                // a camera running its own hotspot says so in the model config it advertises (its skill): AP level 1
                if (d.did != joinedAp) d
                else XCDevice(d.did, d.ipaddr, d.mac, d.lis_port, """{"mconf":[{"class_code":"IPAV","conf":{"ap":1}}]}""", d.spec, d.iot_device, d.lsign, d.ver, d.skill_cmds, d.last_time)
            })
            "checkInternet" -> "true"
            "autoDetectNetwork" -> "false"
            "version" -> "stand-in 1.0"
            "modelCode" -> "SIM-${q.str("did")?.take(4)}"
            // the name the camera advertises over Bluetooth: LLM_<model code>_<did>
            "wifiConfV2" -> gson.toJson(mapOf("ble_name" to "LLM_SIM-${q.str("did")?.take(4)}_${q.str("did")}", "ble_key" to ""))
            "cloudsPlay" -> {
                cloudOn = true
                stream("cloud", 0, 3, q["time"].asLong, { cloudOn })
                gson.toJson(CloudFileFormat(21, 15, 8000, 1))
            }
            "cloudsPause", "cloudStop" -> "{}".also { cloudOn = false }
            "cloudsContinue", "cloudsPlayNext" -> "{}".also { cloudOn = true }
            "cloudDownload" -> "{}".also { stream("cloud", 0, 4, 0L, { true }, endSource = 6) }
            "alertFileGetImages" -> gson.toJson(listOf(picture(q["alert"].asJsonObject["timestamp"].asLong)))
            "userLogFilePut" -> "{}".also { check(File(q.str("path") ?: "").exists()) { "no log file" } }
            else -> "{}"
        }
    }

    private fun cam(did: String) = cams.getOrPut(did) { Cam(did) }

    /** A setting the cloud passes on to the camera at did, kept as the app's "set" of [key] on channel 0 keeps it. */
    fun set(did: String, key: String, value: Any) {
        cam(did).settings["$key/0"] = gson.toJsonTree(value)
    }

    /** The cameras' web server: GET /<did>/<file id>.mp4 gives that SD recording. */
    private val web by lazy {
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                try {
                    val (did, name) = ex.requestURI.path.split("/").takeLast(2)
                    val mp4 = cams[did]?.records?.firstOrNull { "${it.file_id}.mp4" == name }?.let { mp4(it) }
                    ex.sendResponseHeaders(if (mp4 == null) 404 else 200, mp4?.size?.toLong() ?: -1)
                    mp4?.let { ex.responseBody.write(it) }
                } finally {
                    ex.close()
                }
            }
            start()
        }.let { "http://127.0.0.1:${it.address.port}" }
    }

    /** [rec] as an MP4 file (the app's own muxer): the burst of video and audio frames its playback streams. */
    private fun mp4(rec: XCHistoryDayListResp.HistorysBean): ByteArray {
        val file = File.createTempFile("rec", ".mp4")
        Muxer().apply {
            initMuxer(file.path, 0, 21, 8000, 1)
            setFps(15)
            setSize(640, 480)
            for (i in 0 until 10) {
                write(0, frame(i == 0), rec.start_time + i * 66L)
                write(21, ByteArray(160) { 0xd5.toByte() }, rec.start_time + i * 66L)
            }
            releaseMuxer()
        }
        return file.readBytes().also { file.delete() }
    }

    /** An alert's picture, as the core leaves it in the app's cache after fetching it: a small grey JPEG. */
    private fun picture(timestamp: Long): String {
        val file = File(System.getProperty("java.io.tmpdir"), "alert_$timestamp.jpg")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file)
        return file.path
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private inner class Cam(val did: String) {
        val settings = ConcurrentHashMap<String, JsonElement>()
        val iot = ConcurrentHashMap<Int, BaseCmdExec>()
        val psps = mutableListOf<XCPspList.Psp>()
        val moves = CopyOnWriteArrayList<Int>()
        val records = CopyOnWriteArrayList(recordings())
        val dirs = ConcurrentHashMap(mapOf(0L to ""))
        val files = ConcurrentHashMap<Long, Stored>()
        @Volatile var live = false
        @Volatile var history = false
        @Volatile var sent = 0L
        @Volatile var thermal = false

        fun get(key: String, ch: Int): JsonElement = settings["$key/$ch"] ?: gson.toJsonTree(defaults[key])

        fun handle(cmd: String, q: JsonObject): Any? {
            val ch = q["ch"]?.asInt ?: 0
            return when (cmd) {
                // a camera handed a Wi-Fi joins it and comes online in the cloud
                "set" -> settings.put("${q.str("key")}/$ch", q["value"]).let { if (q.str("key") == "wifi") CameraNet.joined(did); null }
                "get" -> get(q.str("key")!!, ch)
                "linklemoSetwifi" -> {
                    settings["wifi/0"] = gson.toJsonTree(XCDevWlan(q.str("ssid")!!, q.str("pass")!!))
                    settings["time/0"] = JsonObject().apply { add("timeZone", q["timeZone"]) }
                    CameraNet.joined(did)
                    null
                }
                "videoPlay" -> {
                    val privacy = get("secret", ch).asInt == 1
                    live = !privacy
                    if (!privacy) stream(did, ch, 0, System.currentTimeMillis(), { live })
                    XCVideoInfo(if (privacy) 1 else 0, 0, 15, get("qos", ch).asInt, 0)
                }
                "videoPause" -> null.also { live = false }
                // a fresh key frame opens a burst, as the recorder asks for one before it starts
                "forceIFrame" -> null.also { if (live) stream(did, ch, 0, System.currentTimeMillis(), { live }) }
                "ptzCtrl" -> null.also { q["ptz"]?.takeIf { it.isJsonObject }?.let { moves += it.asJsonObject["cmd"].asInt } }
                "audioPlay", "talkbackPlay" -> XCAudioInfo(0, 16, 21, 8000, 1)
                "appVideoPlay" -> AppVideoInfo(ch, 0, 0, "640x480,1280x720")
                "appVideoPause" -> AppVideoInfo(ch, 0, 0, "")
                "screenshot" -> XCPicture(frame(true))
                "rtt" -> 35L
                "downSpeed" -> sent.also { sent = 0L }
                // most callers wrap the commands as {"iot_cmds": ...}; the SBHI mode calls send them bare
                "execIOTCMD" -> execIot(gson.fromJson(q["iot_cmds"] ?: q, PpiotCmdExec::class.java))
                "lastCmd70" -> PpiotCmdExec(0, did, "", arrayOf(BaseCmdExec(70, longArrayOf(-50, 80, 0), null, arrayOf("1.0.0", "hw1"))), 0, System.currentTimeMillis() / 1000, true)
                "pspAdd" -> pspAdd(q.str("psp_name") ?: "", q["is_def"].asBoolean, q["psp_id"].asInt)
                "pspCall" -> check(psps.any { it.psp_id == q["psp_id"].asInt }) { "no preset" }.let { null }
                "pspDel" -> psps.removeAll { it.psp_id == q["psp_id"].asInt }.let { null }
                "pspList" -> XCPspList(psps.toList())
                "firmwareNotify" -> null.also { rates("firmware", ch) }
                "reset" -> null.also { settings.clear(); psps.clear() }
                "dirCreate" -> null.also { check(dirs.putIfAbsent(q["dir_id"].asLong, q.str("dir_name") ?: "") == null) { "folder exists" } }
                "dirEdit" -> null.also { checkNotNull(dirs.replace(q["dir_id"].asLong, q.str("dir_name") ?: "")) { "no folder" } }
                "dirDel" -> null.also {
                    val id = q["dir_id"].asLong
                    check(id != 0L && dirs.remove(id) != null) { "no folder" }
                    files.values.removeIf { it.dir == id }
                }
                "fileAdd" -> fileAdd(gson.fromJson(q["req"], FileAddReq::class.java))
                "fileEdit" -> null.also { file(q).name = q.str("file_name") ?: "" }
                "fileAttrSet" -> null.also { file(q).attr = q["attr"].asInt }
                "fileDel" -> null.also { checkNotNull(files.remove(q["file_id"].asLong)) { "no file" } }
                "writeFileData" -> null.also {
                    val f = file(q)
                    val at = q["offset"].asInt
                    val data = gson.fromJson(q["data"], ByteArray::class.java)
                    f.body = f.body.copyOf(maxOf(f.body.size, at + data.size)).also { data.copyInto(it, at) }
                    sink.fileReceived(did, q["file_id"].asLong, at.toLong() + data.size)
                }
                "storageInfo" -> XCStorageInfo(0, 30720L, records.size * 50L)
                "storageFormat" -> null.also { rates("storage", ch) { records.clear() } }
                "historyDayList" -> dayList(gson.fromJson(q["req"], XCHistoryDayListReq::class.java))
                "historyDays" -> XCHistoryDays(records.filter {
                    val c = cal(it.start_time)
                    c[Calendar.YEAR] == q["year"].asInt && c[Calendar.MONTH] + 1 == q["month"].asInt
                }.map { cal(it.start_time)[Calendar.DAY_OF_MONTH] }.distinct().toIntArray())
                "historyPlay" -> historyPlay(ch, q["file_id"].asLong, q["time"].asLong)
                "historyPause" -> null.also { history = false }
                "historyDel" -> q["file_ids"].asJsonArray.map { it.asLong }.let { ids -> records.removeAll { it.file_id in ids } }.let { null }
                "historyThumGet" -> XCThumInfo(frame(true))
                "wifiAPGet" -> XCWifiList(aps, lan.firstOrNull { it.did == did })
                "getNetWorkInfo" -> netInfo(ch)
                "configGet" -> XCConfigInfo(
                    get("volume", ch).asInt, get("eventRecord", ch).asInt, get("powerFreq", ch).asInt,
                    gson.fromJson(get("wifi", ch), XCDevWlan::class.java), get("led", ch).asInt
                )
                else -> null
            }
        }

        /** Answers each command with what was last set for its cid, or with the command itself; 579 (pint: channel,
         *  file id or 0, a time in the recording) with the recording's download address, or "" when there is none. */
        private fun execIot(exec: PpiotCmdExec): ExecIot {
            val answers = exec.cmds.map { c ->
                if (c.cid == 579) return@map BaseCmdExec(579, c.pint, null,
                    arrayOf(c.pint?.let { record(it[1], it[2]) }?.let { "$web/$did/${it.file_id}.mp4" } ?: ""))
                if (c.pint != null || c.pstr != null) iot[c.cid] = c
                iot[readOf[c.cid] ?: c.cid] ?: BaseCmdExec(c.cid, longArrayOf(0), null, arrayOf(""))
            }
            return ExecIot(PpiotCmdExec(0, did, "", answers.toTypedArray(), exec.timeout, System.currentTimeMillis() / 1000, true))
        }

        /** The Wi-Fi it was set to join, with that network's signal (0 when it sees no such network); a LAN
         *  camera has its discovery address, others one of their own on 192.168.1.x. */
        private fun netInfo(ch: Int): XCNetWorkInfo {
            val ssid = gson.fromJson(get("wifi", ch), XCDevWlan::class.java).ssid
            val dev = lan.firstOrNull { it.did == did }
            val n = (did.hashCode() and 0x7f) + 2
            return XCNetWorkInfo(ssid, aps.firstOrNull { it.ssid == ssid }?.qos ?: 0,
                dev?.ipaddr ?: "192.168.1.$n", dev?.mac ?: "02:00:00:00:01:%02x".format(n))
        }

        private fun file(q: JsonObject) = checkNotNull(files[q["file_id"].asLong]) { "no file" }

        /** A new file in its folder (a new id when file_id is 0); an existing file_id is emptied for its upload. */
        private fun fileAdd(req: FileAddReq): Int {
            val id = if (req.file_id > 0) req.file_id else (files.keys.maxOrNull() ?: 0L) + 1
            files[id]?.let { it.body = ByteArray(0) } ?: run {
                check(dirs.containsKey(req.dir_id)) { "no folder" }
                files[id] = Stored(req.dir_id, req.file_name ?: "")
            }
            return id.toInt()
        }

        private fun pspAdd(name: String, def: Boolean, id: Int): Int {
            val pspId = if (id > 0) id else (psps.maxOfOrNull { it.psp_id } ?: 0) + 1
            val old = psps.firstOrNull { it.psp_id == pspId }
            if (def) psps.replaceAll { XCPspList.Psp(it.psp_id, it.psp_name, false) }
            psps.removeAll { it.psp_id == pspId }
            psps.add(XCPspList.Psp(pspId, name.ifEmpty { old?.psp_name ?: "" }, def))
            return pspId
        }

        private fun dayList(req: XCHistoryDayListReq): XCHistoryDayListResp {
            val day = SimpleDateFormat("yyyyMMdd", Locale.US)
            val all = req.history_types.contains(0)
            val found = records.filter {
                (req.day == 0 || day.format(it.start_time).toInt() == req.day) && it.start_time >= req.start_time &&
                    (all || it.history_type in req.history_types || (9999 in req.history_types && it.history_type != 0))
            }.sortedBy { it.start_time }
            val page = found.drop((req.page - 1).coerceAtLeast(0) * req.page_size).take(req.page_size)
            return if (req.list_type == 0) {
                XCHistoryDayListResp(found.size, null, page.map {
                    XCHistoryDayListResp.HistoryRangeBean(it.start_time, it.length.toLong(), it.history_type)
                })
            } else XCHistoryDayListResp(found.size, page, null)
        }

        /** The recording [fileId], or (0) the one that [time] (ms) falls in. */
        private fun record(fileId: Long, time: Long) = records.firstOrNull {
            if (fileId > 0) it.file_id == fileId else time >= it.start_time && time < it.start_time + it.length * 1000L
        }

        private fun historyPlay(ch: Int, fileId: Long, time: Long): XCAudioInfo {
            val rec = record(fileId, time) ?: return XCAudioInfo(404, 16, 21, 8000, 1)
            history = true
            stream(did, ch, 2, maxOf(time, rec.start_time), { history }, endSource = 2)
            return XCAudioInfo(0, 16, 21, 8000, 1)
        }

        private fun rates(kind: String, ch: Int, done: () -> Unit = {}) = thread {
            for (r in listOf(30, 60, 100)) {
                Thread.sleep(50)
                if (r == 100) done()
                sink.rate(kind, did, ch, r)
            }
        }

        private fun recordings(): MutableList<XCHistoryDayListResp.HistorysBean> {
            val list = mutableListOf<XCHistoryDayListResp.HistorysBean>()
            for (d in 1..3) for ((k, hour) in listOf(8, 12, 18).withIndex()) {
                val c = Calendar.getInstance()
                c.add(Calendar.DAY_OF_MONTH, -d)
                c.set(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH], hour, 0, 0)
                c.set(Calendar.MILLISECOND, 0)
                val id = d * 10L + k + 1
                list.add(XCHistoryDayListResp.HistorysBean(id, c.timeInMillis, 60, if (hour == 12) 1 else 0, id + 1000))
            }
            return list
        }
    }

    /** A file on a camera's storage: its folder, name, attribute and content. */
    private class Stored(val dir: Long, @Volatile var name: String) {
        @Volatile var attr = 0
        @Volatile var body = ByteArray(0)
    }

    private inner class Link(val cam: Cam, override val cType: String) : IpcCore.Conn {
        override val did = cam.did

        override fun call(cmd: String, json: String): String {
            val answer = cam.handle(cmd, JsonParser.parseString(json).asJsonObject)
            return if (answer == null) "{}" else gson.toJson(answer)
        }
    }

    /** A burst of 10 video frames (the first a key frame) and audio frames, 66 ms apart. */
    private fun stream(did: String, ch: Int, source: Int, start: Long, on: () -> Boolean, endSource: Int? = null) = thread {
        for (i in 0 until 10) {
            if (!on()) return@thread
            for (video in listOf(true, false)) {
                val payload = if (!video) ByteArray(160) { 0xd5.toByte() } else if (cams[did]?.thermal == true) heat() else frame(i == 0)
                cams[did]?.let { it.sent += payload.size }
                sink.av(packet(did, ch, source, video, i == 0, start + i * 66L, payload))
            }
        }
        if (endSource != null) sink.av(packet(did, ch, endSource, true, false, start + 660L, ByteArray(0)))
    }

    private fun packet(did: String, ch: Int, source: Int, video: Boolean, key: Boolean, ts: Long, data: ByteArray) =
        AVPacket().apply {
            this.did = did
            avChannel = ch
            this.source = source
            isVideo = video
            avFormat = if (video) 0 else 21
            aviFrame = if (key) 1 else 0
            timestamp = ts
            payload = data
        }

    /** A synthetic H.264-like frame: start code, NAL type (5 key, 1 other), filler. */
    private fun frame(key: Boolean) = byteArrayOf(0, 0, 0, 1, if (key) 0x65 else 0x41) + ByteArray(200) { it.toByte() }

    /** A thermal frame: a 32×32 RGB565 picture, then each point's temperature in tenths of a degree,
     *  low byte first: 25.0 ℃ everywhere but 36.6 ℃ at the centre. */
    private fun heat() = ByteArray(2048) { it.toByte() } + ByteArray(2048).also { t ->
        for (p in 0 until 1024) {
            val v = if (p == 16 * 32 + 16) 366 else 250
            t[2 * p] = v.toByte()
            t[2 * p + 1] = (v shr 8).toByte()
        }
    }

    private fun cal(ms: Long) = Calendar.getInstance().apply { timeInMillis = ms }

    private companion object {
        const val LAN_A = "IPAV-100001-SIMAA"
        const val LAN_B = "IPAV-100002-SIMBB"

        /** The Wi-Fi networks every camera sees. */
        val aps = listOf(XCWifiList.XCWifi("StandIn-Home", -55, "WPA2"), XCWifiList.XCWifi("StandIn-Guest", -72, "WPA2"))

        /** IoT commands that read what another command sets: the night light mode (589 reads 588). */
        val readOf = mapOf(589 to 588)

        /** What a new camera answers before anything is set. */
        val defaults = mapOf(
            "flip" to 1, "ircut" to 3, "secret" to 0, "encry" to 0, "led" to 2, "volume" to 50, "powerFreq" to 50,
            "eventRecord" to 15, "lowpower" to 0, "qos" to 1, "aiAlarm" to intArrayOf(1, 1, 0),
            "alarm" to XCAlarmInfo(2, 0), "notify" to XCTime(0, 1, null, 1), "pir" to XCPir(listOf(XCPir.Pir(0, 2))),
            "motionzone" to XCMotionZone(0, "//A=", null), "time" to mapOf("timeZone" to java.util.TimeZone.getDefault().id),
            "wifi" to XCDevWlan("StandIn-Home", ""), "historyPlan" to XCHistoryPlan(arrayOf<XCTimeTask>(), 1, 0),
            "timedcruise" to XCTimedcruise(0, null, intArrayOf())
        )
    }
}

/** The network between the stand-in cameras and the stand-in cloud of this process: the cameras' core, through which
 *  the cloud passes settings on to a camera, and what the cloud does when a camera joins a Wi-Fi (it comes online). */
object CameraNet {
    @Volatile var core: StandInCamera? = null
    @Volatile var joined: (did: String) -> Unit = {}
}
