/*
 * Stops recording while the view model reports mp4; otherwise requests storage write permission
 * and passes recordMp4 as the callback.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import com.xc.august.smart.extension.permissionGranted

internal class RecordToggleAction(private val activity: LanBallCloudActivity) : () -> Unit {
    override fun invoke() {
        if (activity.mViewModel.mp4) activity.stopRecord() else activity.permissionGranted(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            { activity.recordMp4() }
        )
        // Runs in both branches, right after the stop or the permission request.
        activity.mViewModel.startFullDis()
    }
}
