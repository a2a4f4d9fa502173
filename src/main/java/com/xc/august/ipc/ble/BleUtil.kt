package com.xc.august.ipc.ble

import java.io.ByteArrayOutputStream

/**
 * Frames JSON for a camera's BLE link: 0xA5, payload length (2 bytes), UTF-8 payload, CRC-16/CCITT
 * (2 bytes). Frames go out either as a raw byte stream (encode/decode) or split into numbered
 * packets of at most 20 bytes (packetSplit/packetPut/packPack).
 */
class BleUtil {
    private val stream = ByteArrayOutputStream()
    private val packets = sortedMapOf<Int, ByteArray>()
    private var total = 0

    fun encode(json: String): ByteArray {
        val body = json.toByteArray()
        val head = byteArrayOf(MAGIC, (body.size shr 8).toByte(), body.size.toByte())
        val crc = crc16(body)
        return head + body + byteArrayOf((crc shr 8).toByte(), crc.toByte())
    }

    fun encodeFromJSON(json: String): ByteArray = encode(json)

    /** Parses one whole frame; "null" when it is not a valid frame. */
    fun decodeToJSON(frame: ByteArray): String {
        if (frame.size < 5 || frame[0] != MAGIC) return "null"
        val len = ((frame[1].toInt() and 0xff) shl 8) or (frame[2].toInt() and 0xff)
        if (frame.size < len + 5) return "null"
        val body = frame.copyOfRange(3, 3 + len)
        val crc = ((frame[3 + len].toInt() and 0xff) shl 8) or (frame[4 + len].toInt() and 0xff)
        return if (crc == crc16(body)) String(body) else "null"
    }

    /** Adds received stream bytes; returns the JSON of a completed frame, else "null". */
    @Synchronized
    fun decode(data: ByteArray): String {
        stream.write(data)
        val buf = stream.toByteArray()
        val start = buf.indexOf(MAGIC)
        if (start < 0 || buf.size - start < 5) return "null"
        val len = ((buf[start + 1].toInt() and 0xff) shl 8) or (buf[start + 2].toInt() and 0xff)
        if (buf.size - start < len + 5) return "null"
        stream.reset()
        stream.write(buf, start + len + 5, buf.size - start - len - 5)
        return decodeToJSON(buf.copyOfRange(start, start + len + 5))
    }

    fun packetGetTotal(data: ByteArray): Int = (data.size + CHUNK - 1) / CHUNK

    /** Packet [index] (1-based) of data: index, total, then up to 18 bytes. */
    fun packetSplit(data: ByteArray, index: Int): ByteArray =
        byteArrayOf(index.toByte(), packetGetTotal(data).toByte()) +
            data.copyOfRange((index - 1) * CHUNK, minOf(index * CHUNK, data.size))

    @Synchronized
    fun packetPut(packet: ByteArray) {
        total = packet[1].toInt() and 0xff
        packets[packet[0].toInt() and 0xff] = packet.copyOfRange(2, packet.size)
    }

    @Synchronized
    fun packetClear() {
        packets.clear()
        total = 0
    }

    /** The data of all received packets; throws while some are missing. */
    @Synchronized
    fun packPack(): ByteArray {
        check(total > 0 && packets.size == total) { "packets ${packets.size}/$total" }
        return packets.values.fold(ByteArray(0)) { acc, b -> acc + b }
    }

    private fun crc16(data: ByteArray): Int {
        var crc = 0xffff
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xff) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return crc and 0xffff
    }

    private companion object {
        const val MAGIC = 0xA5.toByte()
        const val CHUNK = 18
    }
}
