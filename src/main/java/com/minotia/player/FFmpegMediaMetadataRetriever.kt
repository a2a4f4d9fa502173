/*
 * Wraps a native media retriever. The constructor loads the native library and keeps the handle
 * returned by initRetriever. Each public method passes that handle to its private external
 * counterpart. Metadata is read by string key, using the companion keys. Frames come back from
 * native code as encoded bytes, which BitmapFactory decodes into a Bitmap. release hands the
 * handle back to native code.
 */
package com.minotia.player

import android.graphics.Bitmap
import android.graphics.BitmapFactory

class FFmpegMediaMetadataRetriever {

    val OPTION_CLOSEST_SYNC = 2

    private external fun initRetriever(): Long
    private external fun setDataSource(context: Long, path: String)
    private external fun extractMetadata(context: Long, key: String): String?
    private external fun getFrameAtTime(context: Long, timeUs: Long, option: Int): ByteArray?
    private external fun getScaledFrameAtTime(
        context: Long,
        timeUs: Long,
        option: Int,
        dstWidth: Int,
        dstHeight: Int
    ): ByteArray?

    private external fun release(context: Long)

    companion object {
        const val METADATA_KEY_DURATION: String = "duration"
        const val METADATA_KEY_VIDEO_ROTATION: String = "rotate"
        const val METADATA_KEY_VIDEO_WIDTH: String = "video_width"
        const val METADATA_KEY_VIDEO_HEIGHT: String = "video_height"
        const val METADATA_KEY_FRAMERATE: String = "framerate"
        const val METADATA_KEY_VIDEO_CODEC: String = "video_codec"
    }

    var retrieverContext: Long = 0

    init {
        // The library is loaded before initRetriever is called, because the external functions can
        // only be resolved from it.
        System.loadLibrary("opengl-lib")
        retrieverContext = initRetriever()
    }

    fun setDataSource(path: String) {
        setDataSource(retrieverContext, path)
    }

    fun extractMetadata(key: String): String? {
        return extractMetadata(retrieverContext, key)
    }

    fun getFrameAtTime(timeUs: Long): Bitmap {
        val option = BitmapFactory.Options()
        // Frames are always requested with OPTION_CLOSEST_SYNC. A null native result becomes an
        // IllegalStateException through error().
        val ret = getFrameAtTime(retrieverContext, timeUs, OPTION_CLOSEST_SYNC)
            ?: error("getFrameAtTime: OutOfMemoryError is thrown.")
        return BitmapFactory.decodeByteArray(ret, 0, ret.size, option)
    }

    fun getScaledFrameAtTime(timeUs: Long, dstWidth: Int, dstHeight: Int): Bitmap {
        val option = BitmapFactory.Options()
        val ret = getScaledFrameAtTime(
            retrieverContext, timeUs,
            OPTION_CLOSEST_SYNC, dstWidth, dstHeight
        ) ?: error("getFrameAtTime: OutOfMemoryError is thrown.")
        return BitmapFactory.decodeByteArray(ret, 0, ret.size, option)
    }

    fun release() {
        release(retrieverContext)
    }
}
