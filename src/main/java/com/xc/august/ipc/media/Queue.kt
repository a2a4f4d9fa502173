package com.xc.august.ipc.media

import com.xc.august.ipc.bean.AVPacket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Play queue for SD-card playback: while playing, its own thread hands the queued packets to the
 * callback, video at the pace of the packet timestamps (ms). The empty end-of-recording packet is not
 * handed on: it stops playing and makes end() true until resetPlayState().
 */
class Queue {
    private val packets = LinkedBlockingQueue<AVPacket>()
    private var cb: (AVPacket) -> Unit = {}
    @Volatile private var playing = false
    @Volatile private var ended = false
    @Volatile private var released = false
    private var worker: Thread? = null

    fun setCb(cb: (AVPacket) -> Unit) {
        this.cb = cb
    }

    fun put(packet: AVPacket) = packets.put(packet)

    @Synchronized
    fun play() {
        playing = true
        if (worker == null) worker = thread(name = "ipc-play-queue") { loop() }
    }

    fun stop() {
        playing = false
    }

    fun end(): Boolean = ended

    fun clear() = packets.clear()

    fun resetPlayState() {
        ended = false
    }

    fun release() {
        released = true
        playing = false
        worker?.interrupt()
        packets.clear()
    }

    private fun loop() {
        var last = -1L
        try {
            while (!released) {
                if (!playing) {
                    Thread.sleep(20)
                    continue
                }
                val p = packets.poll(20, TimeUnit.MILLISECONDS) ?: continue
                if (p.payload.isEmpty()) {
                    ended = true
                    playing = false
                    last = -1L
                    continue
                }
                if (p.isVideo) {
                    if (last >= 0) Thread.sleep((p.timestamp - last).coerceIn(0L, 200L))
                    last = p.timestamp
                }
                cb(p)
            }
        } catch (e: InterruptedException) {
        }
    }
}
