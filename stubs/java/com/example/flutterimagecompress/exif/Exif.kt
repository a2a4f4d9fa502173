// Replacement for flutter_image_compress's Exif helper: the rotation a picture's EXIF orientation asks for.
package com.example.flutterimagecompress.exif

import android.media.ExifInterface
import java.io.ByteArrayInputStream

object Exif {
    fun getRotationDegrees(bytes: ByteArray): Int = try {
        when (ExifInterface(ByteArrayInputStream(bytes)).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }
}
