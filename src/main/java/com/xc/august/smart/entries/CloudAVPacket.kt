/*
 * Holds one cloud media frame, and converts it to an `AVPacket` for playback code.
 */
package com.xc.august.smart.entries

import com.xc.august.ipc.bean.AVPacket

class CloudAVPacket(val ch: Int, val byteArray: ByteArray, val kFrame: Int, val timestamp: Long, val format: Int) {

    companion object {
        const val VIDEO = 1
        const val AUDIO = 2

        /**
         * Only the timestamp and payload are set, so `ch`, `kFrame` and `format` are not carried
         * over.
         */
        fun cover(c: CloudAVPacket): AVPacket {
            val packet = AVPacket()
            packet.timestamp = c.timestamp
            packet.payload = c.byteArray
            return packet
        }
    }
}
