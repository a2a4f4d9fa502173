/*
 * Casts the view model to IPCViewModel and asks it to show its video-talk QoS choice through the
 * activity's fragment manager, then reconfigures the camera view with the value passed back to the
 * callback.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.mvvm.viewmodel.IPCViewModel
import com.xc.august.smart.widge.CameraView

internal class IPC2ActivityShowVideoTalkQos(
    private val activity: IPC2Activity,
    private val cameraView: CameraView
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.let {
            it as IPCViewModel
            it.showVideoTalkQos(
                activity.supportFragmentManager
            ) {
                cameraView.configCamera(it, activity)
            }
        }
    }
}
