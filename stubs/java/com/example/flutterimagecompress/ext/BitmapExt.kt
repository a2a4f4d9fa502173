// Replacement for flutter_image_compress's Bitmap.rotate extension: the picture turned clockwise by angle degrees.
package com.example.flutterimagecompress.ext

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.rotate(angle: Int): Bitmap {
    if (angle % 360 == 0) return this
    val matrix = Matrix().apply { postRotate(angle.toFloat()) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
