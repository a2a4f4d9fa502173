/*
 * Throttles incoming YUV 420 frames to a target rate and turns each accepted frame into a JPEG
 * byte array, returning null for skipped frames. Native code writes each accepted frame, scaled
 * and rotated, into a reused NV21 buffer. The centre is then cropped to the requested size and
 * compressed at quality 70. The buffer and the throttle timestamp are the shared state: release
 * drops the buffer, and increaseTime pushes the timestamp forward.
 */
package com.minotia.player.yuv

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.Log
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class JpgEncode(fps: Int) : IVideoEncode {
    init {
        System.loadLibrary("opengl-lib")
    }

    private var nv21: ByteArray? = null
    private var time = System.currentTimeMillis()
    /**
     * Minimum gap between frames in milliseconds, using integer division; for example, fps 25
     * gives 40.
     */
    private val interval = 1000L / fps

    override fun encode(
        y: ByteBuffer,
        srcStrideY: Int,
        u: ByteBuffer,
        srcStrideU: Int,
        v: ByteBuffer,
        srcStrideV: Int,
        srcPixelStrideUV: Int,
        width: Int,
        height: Int,
        dstWidth: Int,
        dstHeight: Int,
        degrees: Int
    ): ByteArray? {
        // Skip frames until the configured frame interval has elapsed
        if (System.currentTimeMillis() - time <= interval) {
            return null
        }

        // The width is fixed to dstWidth and the height keeps the source aspect; 90 or 270 swaps
        // the source sides. For example, 1280x720 at 90 degrees with dstWidth 640 gives h =
        // 1280*640/720 = 1137.
        val (w, h) = if (degrees == 0 || degrees == 180) {
            dstWidth to height * dstWidth / width
        } else {
            dstWidth to width * dstWidth / height
        }

        // The buffer is sized from the frame and reused for later frames of the same size.
        if (nv21 == null || nv21!!.size != w * h / 2 * 3) {
            Log.e("msg", "nv21 init")
            // NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes; 640x360 needs
            // 345600.
            nv21 = ByteArray(w * h / 2 * 3)
        }

        android420ToNv21(
            y,
            srcStrideY,
            u,
            srcStrideU,
            v,
            srcStrideV,
            srcPixelStrideUV,
            width,
            height,
            w,
            h,
            degrees
        )
        val yuv = YuvImage(nv21, ImageFormat.NV21, w, h, null)

        // Crop the scaled image around its center to the requested size
        val offsetHeight = (yuv.height - dstHeight) / 2
        val offsetWidth = (yuv.width - dstWidth) / 2

        val outputStream = ByteArrayOutputStream()
        yuv.compressToJpeg(
            Rect(
                offsetWidth, offsetHeight, yuv.width - offsetWidth, yuv.height - offsetHeight
            ), 70, outputStream
        )
        // The timestamp is taken after compression, so the interval counts from the end of this
        // frame.
        time = System.currentTimeMillis()
        return outputStream.toByteArray()
    }

    private fun android420ToNv21(
        y: ByteBuffer,
        srcStrideY: Int,
        u: ByteBuffer,
        srcStrideU: Int,
        v: ByteBuffer,
        srcStrideV: Int,
        srcPixelStrideUV: Int,
        width: Int,
        height: Int,
        dstWidth: Int,
        dstHeight: Int,
        degrees: Int
    ) {
        // Relies on encode having just sized nv21 for w by h.
        android420ToNv21(
            y,
            srcStrideY,
            u,
            srcStrideU,
            v,
            srcStrideV,
            srcPixelStrideUV,
            nv21!!,
            width,
            height,
            dstWidth,
            dstHeight,
            degrees
        )
    }

    private external fun android420ToNv21(
        y: ByteBuffer,
        srcStrideY: Int,
        u: ByteBuffer,
        srcStrideU: Int,
        v: ByteBuffer,
        srcStrideV: Int,
        srcPixelStrideUV: Int,
        nv21: ByteArray,
        width: Int,
        height: Int,
        dstWidth: Int,
        dstHeight: Int,
        degree: Int
    )

    private external fun yuv420ToNv21(
        y: ByteArray,
        u: ByteArray,
        v: ByteArray,
        dst: ByteArray,
        width: Int,
        height: Int,
        degree: Int
    )

    override fun release() {
        // The next encode sees null and reallocates.
        nv21 = null
    }

    override fun increaseTime() {
        // Setting the clock 500 ms ahead skips frames for 500 ms plus one interval.
        time = System.currentTimeMillis() + 500
    }


}
