// Replacement for flutter_image_compress's format registry: format types 0 (JPEG), 1 (PNG) and 3 (WebP) are
// compressed with plain Bitmap code; 2 (HEIC) has no encoder here, so it is not found.
package com.example.flutterimagecompress.format

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.example.flutterimagecompress.exception.CompressError
import com.example.flutterimagecompress.ext.rotate
import java.io.OutputStream

object FormatRegister {
    fun findFormat(formatType: Int): FormatHandler? = when (formatType) {
        0 -> FormatHandler(Bitmap.CompressFormat.JPEG)
        1 -> FormatHandler(Bitmap.CompressFormat.PNG)
        3 -> FormatHandler(Bitmap.CompressFormat.WEBP)
        else -> null
    }
}

class FormatHandler(private val format: Bitmap.CompressFormat) {
    /**
     * Scales the picture down (never up) until one side reaches its minimum, turns it by rotate degrees and
     * writes it at the given quality. keepExif copies a JPEG source's EXIF block into a JPEG result.
     */
    fun handleByteArray(
        context: Context, src: ByteArray, desc: OutputStream, minWidth: Int, minHeight: Int,
        quality: Int, rotate: Int, inSampleSize: Int, keepExif: Boolean
    ) {
        val options = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }
        val bitmap = BitmapFactory.decodeByteArray(src, 0, src.size, options)
            ?: throw CompressError("The source is not a picture.")
        val scale = maxOf(1f, minOf(bitmap.width / minWidth.toFloat(), bitmap.height / minHeight.toFloat()))
        val scaled = Bitmap.createScaledBitmap(bitmap, (bitmap.width / scale).toInt(), (bitmap.height / scale).toInt(), true)
        val result = scaled.rotate(rotate)
        val exif = if (keepExif && format == Bitmap.CompressFormat.JPEG) jpegExif(src) else null
        if (exif == null) {
            result.compress(format, quality, desc)
            return
        }
        val out = java.io.ByteArrayOutputStream()
        result.compress(format, quality, out)
        val jpeg = out.toByteArray()
        desc.write(jpeg, 0, 2)
        desc.write(exif)
        desc.write(jpeg, 2, jpeg.size - 2)
    }

    /** The APP1 (EXIF) segment of a JPEG, marker included, or null. */
    private fun jpegExif(jpeg: ByteArray): ByteArray? {
        var i = 2
        while (i + 4 <= jpeg.size && jpeg[i] == 0xFF.toByte()) {
            val length = ((jpeg[i + 2].toInt() and 0xFF) shl 8) or (jpeg[i + 3].toInt() and 0xFF)
            if (jpeg[i + 1] == 0xE1.toByte()) return jpeg.copyOfRange(i, minOf(jpeg.size, i + 2 + length))
            i += 2 + length
        }
        return null
    }
}
