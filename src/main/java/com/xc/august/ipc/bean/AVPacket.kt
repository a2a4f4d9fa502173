package com.xc.august.ipc.bean

/**
 * One audio or video frame from a camera. source: 0/1 live view, 2 SD-card playback, 3 cloud playback,
 * 4 cloud download data, 6 end of a cloud file. An empty payload marks the end of a recording.
 */
class AVPacket {
    var did: String = ""
    var avChannel: Int = 0
    var source: Int = 0
    var isVideo: Boolean = false
    var avFormat: Int = 0
    var aviFrame: Int = 0
    var timestamp: Long = 0L
    var payload: ByteArray = ByteArray(0)
    var extJSON: String? = null
}
