package com.xc.august.ipc

/** An alert stored in the cloud, as given to cloudsPlay, cloudDownload and alertFileGetImages (as JSON). */
class CloudAlertInfo(
    val cid: Int,
    val pint: List<Long>,
    val pfloat: List<Float>,
    val pstr: List<String>,
    val pbs: ByteArray,
    val timestamp: Long,
    val csState: Int,
    val videoDuration: Long,
    val pickUp: Int,
    val imgLength: Long,
    val cloudsSize: Long,
    val imgFace: String
) {
    /** End of the recording in ms: timestamp is in seconds, videoDuration in ms. */
    fun endTime(): Long = timestamp * 1000 + videoDuration
}
