/*
 * Callback that writes a log line, then calls the view model's checkVideoState and afterwards
 * startFullDis.
 */
package com.xc.august.smart.mvvm.activity

import com.bradalia.lib.util.logE

internal class CheckVideoStateAndStartFullDis(private val activity: LanBallCloudActivity) : () -> Unit {
    override fun invoke() {
        " mViewModel.checkVideoState()".logE()
        activity.mViewModel.checkVideoState()
        activity.mViewModel.startFullDis()
    }
}
