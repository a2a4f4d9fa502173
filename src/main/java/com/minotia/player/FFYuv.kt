package com.minotia.player

/**
 * Receives each decoded frame from VideoDecode as planar YUV 4:2:0.
 */
interface FFYuv {
    fun callback(y: ByteArray, u: ByteArray, v: ByteArray, width: Int, height: Int)
}
