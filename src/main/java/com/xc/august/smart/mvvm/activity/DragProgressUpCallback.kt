/*
 * Release handler for a progress drag: calls dragProgressUp, then startFullDis again.
 */
package com.xc.august.smart.mvvm.activity

internal class DragProgressUpCallback(private val activity: LanBallCloudActivity) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.dragProgressUp()
        activity.mViewModel.startFullDis()
    }
}
