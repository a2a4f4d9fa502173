package com.minotia.player.yuv

import java.nio.ByteBuffer

/**
 * Encodes camera frames (Android YUV_420_888 planes) for sending; encode returns null for a frame
 * it skips.
 */
interface IVideoEncode {
    fun encode(
        y: ByteBuffer, srcStrideY: Int,
        u: ByteBuffer, srcStrideU: Int,
        v: ByteBuffer, srcStrideV: Int,
        srcPixelStrideUV: Int,
        width: Int, height: Int,
        dstWidth: Int, dstHeight: Int,
        degrees: Int
    ): ByteArray?

    /** Holds back the next frames for a moment (after a resolution change). */
    fun increaseTime()

    fun release()
}
