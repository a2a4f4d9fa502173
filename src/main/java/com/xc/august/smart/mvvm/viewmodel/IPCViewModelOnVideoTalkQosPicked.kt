/*
 * Builds a callback that turns a picked index into its cameraPixelsList entry and hands that entry
 * to block.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.utils.CameraPixels

fun IPCViewModel.onVideoTalkQosPicked(block: (CameraPixels) -> Unit): (Int) -> Unit = {
    block(cameraPixelsList[it])
}
