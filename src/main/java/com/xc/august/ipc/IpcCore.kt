package com.xc.august.ipc

import com.google.gson.Gson
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCPush

/**
 * The P2P camera core below this layer. Requests and answers are JSON text; a failed request
 * throws. What the cameras send by themselves comes back through the Sink given to start().
 */
interface IpcCore {
    fun start(sink: Sink)

    /** Opens the connection to a camera by device id. */
    fun connect(did: String, spec: Int, slat: String?): Conn

    /** Opens the connection to a camera reached at a LAN/AP address. */
    fun apConnect(did: String?, ip: String, port: Int): Conn

    fun close(did: String)

    /** Requests that concern no single connection (discovery, network, cloud files, SDK info). */
    fun query(cmd: String, json: String): String

    interface Conn {
        val did: String

        /** "local" when the camera is reached on the LAN, else "p2p" or "relay". */
        val cType: String

        fun call(cmd: String, json: String): String
    }

    interface Sink {
        fun av(packet: AVPacket)
        fun push(push: XCPush)
        fun cmd(did: String, exec: PpiotCmdExec): PpiotCmdExec?

        /** kind: "firmware" or "storage"; rate in percent, -1 failed. */
        fun rate(kind: String, did: String, channel: Int, rate: Int)
        fun file(did: String, fileId: Long, offset: Long, body: ByteArray)
        fun fileReceived(did: String, fileId: Long, size: Long)
        fun disconnected(did: String)
    }

    companion object {
        /** The core shipped with the app; it is loaded by name like a native library. */
        const val CORE_CLASS = "stubs.camera.StandInCamera"
    }
}

internal val wire = Gson()

/** Runs block on an IO thread and answers on the main thread. */
internal fun <T : Any> flow(block: () -> T): Flowable<T> =
    Flowable.fromCallable(block).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Sends cmd with the given fields as a JSON object. */
internal fun IpcCore.Conn.send(cmd: String, vararg fields: Pair<String, Any?>): String =
    call(cmd, wire.toJson(mapOf(*fields)))

internal fun <T> IpcCore.Conn.ask(type: Class<T>, cmd: String, vararg fields: Pair<String, Any?>): T =
    wire.fromJson(send(cmd, *fields), type)

/** Stores a camera setting under key. */
internal fun IpcCore.Conn.set(key: String, ch: Int, value: Any?) {
    send("set", "key" to key, "ch" to ch, "value" to value)
}

/** Reads back the camera setting stored under key. */
internal fun <T> IpcCore.Conn.get(key: String, ch: Int, type: Class<T>): T = ask(type, "get", "key" to key, "ch" to ch)
