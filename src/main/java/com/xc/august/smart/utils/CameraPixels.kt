/*
 * Holds a camera frame size. computePixels keeps the width and snaps the height to a square, 3:4
 * or 9:16 shape.
 */
package com.xc.august.smart.utils

class CameraPixels(
    val state: Boolean = false,
    val width: Int = 0,
    val height: Int = 0,
    val format: Int = 0
) {

    private val Ratio_4_3 = 3.0 / 4
    private val Ratio_16_9 = 9.0f / 16
    private val Ratio_1_1 = 1.0f

    private var _cameraWidth = width
    private var _cameraHeight = height

    val cameraWidth get() = _cameraWidth
    val cameraHeight get() = _cameraHeight


    fun computePixels() {
        // For example, 720x1280 gives 0.5625, which is below 0.75, so the height becomes 1280.
        // 1080x1200 gives 0.9, so the height becomes 1440.
        val rateW = (width * 1.0f / height)
        if (rateW >= Ratio_1_1) {
            _cameraWidth = width
            _cameraHeight = width
        } else if (rateW >= Ratio_4_3) {
            _cameraWidth = width
            _cameraHeight = (width / Ratio_4_3).toInt()
        } else {
            _cameraWidth = width
            _cameraHeight = (width / Ratio_16_9).toInt()
        }
    }
}
