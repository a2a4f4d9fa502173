/*
 * Forwards each raw video frame to the view model's writeVideoData, tagged with the format of the
 * bound CameraPixels.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.utils.CameraPixels

internal class IPC2ActivityWriteVideoData(
    private val activity: IPC2Activity,
    private val pixels: CameraPixels
) :
    (ByteArray) -> Unit {
    override fun invoke(data: ByteArray) {
        activity.mViewModel.writeVideoData(pixels.format, data)
    }
}
