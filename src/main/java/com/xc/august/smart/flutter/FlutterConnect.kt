/*
 * Bridges the Flutter pages and the cameras through one shared instance. initChannel must run
 * first: it registers this object on both channels and has ConnectPool report connection changes
 * as ConnCallback runs on the main scope. onMethodCall maps each method name to an Ipc call for
 * the camera of "did". ask runs that call off the main thread, and a per-method subscriber answers
 * it; a few methods go to their own request classes instead. Events reach Flutter only through
 * eventSink, which onListen sets and onCancel clears.
 */
package com.xc.august.smart.flutter

import com.google.gson.Gson
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.FileAddReq
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCTimedcruise
import com.xc.august.ipc.util.IpcSubscriber
import com.xc.august.smart.utils.ConnectPool
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The Flutter pages' camera channel: their calls ("connect", "volumeGet", ...) go to the camera of
 * the call's "did" and are answered through the subscribers of this package; camera events (a
 * closed connection, file transfer progress) go to Flutter through eventSink while a Flutter
 * page listens.
 */
class FlutterConnect : MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    companion object {
        /**
         * A SYNCHRONIZED lazy makes every caller share one instance, even if the first accesses
         * race.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FlutterConnect() }
    }

    /**
     * Parses the JSON arguments of timedcruiseSet and fileAdd.
     */
    val gson = Gson()

    /** Replies go out on the main thread. */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** Set while a Flutter listener is attached; events are dropped otherwise. */
    var eventSink: EventChannel.EventSink? = null

    fun initChannel(messenger: BinaryMessenger) {
        MethodChannel(messenger, "com.xcthings.connect").setMethodCallHandler(this)
        EventChannel(messenger, "com.xcthings.connect.event").setStreamHandler(this)
        ConnectPool.INSTANCE.registerConn(this, object : XCConnectStateInterface {
            override fun connCallback(uid: String, did: String) {
                // The launch puts each callback on the main thread; because scope has a
                // SupervisorJob, a failing launch does not cancel the other coroutines on scope.
                scope.launch(block = ConnCallback(did, this@FlutterConnect))
            }
        })
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        @Suppress("UNCHECKED_CAST")
        val params = (call.arguments as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf()
        val did = params["did"]?.toString() ?: ""
        val ch = (params["ch"] as? Number)?.toInt() ?: 0
        // When the pool has no Ipc for did, including the "" of a call without one, the shared
        // Ipc.INSTANCE is used.
        val ipc = ConnectPool.INSTANCE.getIpc(did) ?: Ipc.INSTANCE
        when (call.method) {
            "connect" -> scope.launch { ConnectRequest(result, did).run() }
            "closeConnect" -> IpcConfigHelper.INSTANCE.closeByDid(did, CloseConnectSubscriber(result))
            "storageInfo" -> ask(StorageInfoSubscriber(result, this)) { ipc.storageInfo(ch) }
            "storageFormat" -> ask(StorageFormatSubscriber(result, this)) { ipc.storageFormat(ch) }
            "reboot" -> ask(RebootSubscriber(result, this)) { ipc.reboot(ch) }
            "reset" -> ask(ResetSubscriber(result, this)) { ipc.reset(ch) }
            "secretGet" -> ask(SecretGetSubscriber(result, this)) { ipc.secretGet(ch) }
            "volumeGet" -> ask(VolumeGetSubscriber(result, this)) { ipc.volumeGet(ch) }
            "volumeSet" -> ask(VolumeSetSubscriber(result, this)) {
                // This cast runs inside the callable, so a missing or mistyped "volume" reaches
                // the subscriber as an error instead of throwing out of onMethodCall; the same
                // holds for every ask lambda.
                ipc.volumeSet(ch, (params["volume"] as Number).toInt())
            }
            "eventRecordGet" -> ask(EventRecordGetSubscriber(result, this)) { ipc.eventRecordGet(ch) }
            "eventRecordSet" -> ask(EventRecordSetSubscriber(result, this)) {
                ipc.eventRecordSet(ch, (params["sec"] as Number).toInt())
            }
            "timedcruiseGet" -> ask(TimedcruiseGetSubscriber(result, this)) { ipc.timedcruiseGet(ch) }
            "timedcruiseSet" -> ask(TimedcruiseSetSubscriber(result, this)) {
                ipc.timedcruiseSet(ch, gson.fromJson(params["json"].toString(), XCTimedcruise::class.java))
            }
            "getNetWorkInfo" -> ask(GetNetWorkInfoSubscriber(result, this)) { ipc.getNetWorkInfo(ch) }
            "execIOTCMD" -> ask(ExecIOTCMDSubscriber(result, this)) { ipc.execIOTCMD(params["json"].toString()) }
            "getTimeZone" -> ask(GetTimeZoneSubscriber(result, this)) { ipc.timeGet(ch) }
            "fileThumList" -> ask(FileThumListSubscriber(result, this)) {
                ipc.historyThumGet(ch, (params["thumId"] as Number).toLong())
            }
            "writeFileData" -> ask(WriteFileDataSubscriber(result, this)) {
                ipc.writeFileData(
                    (params["fileId"] as Number).toLong(), (params["offset"] as Number).toLong(), ch,
                    params["data"] as ByteArray
                )
            }
            "dirCreate" -> ask(DirCreateSubscriber(result, this)) {
                ipc.dirCreate(ch, (params["dirId"] as Number).toLong(), params["name"].toString())
            }
            "dirEdit" -> ask(DirEditSubscriber(result, this)) {
                ipc.dirEdit(ch, (params["dirId"] as Number).toLong(), params["name"].toString())
            }
            "dirDel" -> ask(DirDelSubscriber(result, this)) { ipc.dirDel(ch, (params["dirId"] as Number).toLong()) }
            "fileAdd" -> ask(FileAddSubscriber(result, this)) {
                // The request is decoded from JSON, and ch is not passed.
                ipc.fileAdd(gson.fromJson(params["req"].toString(), FileAddReq::class.java))
            }
            "fileEdit" -> ask(FileEditSubscriber(result, this)) {
                ipc.fileEdit(ch, (params["fileId"] as Number).toLong(), params["name"].toString())
            }
            "fileAttrSet" -> ask(FileAttrSetSubscriber(result, this)) {
                ipc.fileAttrSet(ch, (params["fileId"] as Number).toLong(), (params["attr"] as Number).toInt())
            }
            "fileDel" -> ask(FileDelSubscriber(result, this)) { ipc.fileDel(ch, (params["fileId"] as Number).toLong()) }
            "uploadFile" -> uploadFile(params["reqList"] as List<String>, did, result)
            "clip" -> clipRequest(params, result)
            "parseAudio" -> scope.launch {
                parseAudioCall(result, params["device"] as ByteArray, params["path"].toString())
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Sends each request's file (JSON with "file_id" and "filePath") to the camera on a FileUploadTask;
     * progress and failures reach Flutter as "receivedSize" and "receivedError" events.
     */
    private fun uploadFile(reqList: List<String>, did: String, result: MethodChannel.Result) {
        FileUploadTask(reqList, object : UploadCallback {
            override fun onRate(key: String, byteCount: Long, totalCount: Long) {
                // Each report is moved onto the main thread through scope before it runs.
                scope.launch { UploadFileOnRate(key, byteCount, totalCount, this@FlutterConnect).run() }
            }

            override fun onComplete() {}

            override fun onError(id: Long, exception: Exception) {
                scope.launch { UploadFileOnError(id, this@FlutterConnect, exception).run() }
            }
        }, did).start()
        // Flutter gets true as soon as start() returns. onComplete is empty, so progress and
        // errors arrive only as events.
        result.success(true)
    }

    /** Runs a blocking camera call off the main thread; the subscriber answers Flutter. */
    private fun <T : Any> ask(subscriber: IpcSubscriber<T>, call: () -> T) {
        // fromCallable runs call on an io thread once subscribed, and observeOn delivers the
        // value, or any exception call threw, to the subscriber on the main thread. T : Any keeps
        // the result non-null, because fromCallable turns a null into an error.
        Flowable.fromCallable(call)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /** Seconds as ffmpeg's HH:mm:ss: 3725 gives "01:02:05". */
    fun convertSecondsToTime(seconds: Int): String =
        String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    /** Answers a failed call; the details carry the cause's message, if any. */
    fun callFlutterError(result: MethodChannel.Result, e: Throwable) {
        // The code is always "-1", so failures differ only in message and details.
        result.error("-1", errorMessage(e), e.cause?.localizedMessage ?: "")
    }

    /** The SDK's "no connection" failures become "conn is nil". */
    fun errorMessage(e: Throwable): String {
        // A non-null localized message always wins; the toString checks only run for exceptions
        // without one. A message-less KotlinNullPointerException gives "conn is nil", while a
        // message-less IOException gives "java.io.IOException".
        return e.localizedMessage ?: if (e.toString() == "go.Universe\$proxyerror: conn is nil" ||
            e.toString() == "kotlin.KotlinNullPointerException"
        ) "conn is nil" else e.toString()
    }
}
