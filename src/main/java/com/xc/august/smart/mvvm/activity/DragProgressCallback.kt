/*
 * Drag handler that calls closeFullDis first, then passes each progress value to dragProgress.
 */
package com.xc.august.smart.mvvm.activity

internal class DragProgressCallback(private val activity: LanBallCloudActivity) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        activity.mViewModel.closeFullDis()
        activity.mViewModel.dragProgress(progress)
    }
}
