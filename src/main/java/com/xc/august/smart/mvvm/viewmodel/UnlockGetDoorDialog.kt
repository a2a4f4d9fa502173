/*
 * Chooses which dialog to show for an unlock response and wires its action to an IPCViewModel
 * handler. Both dialogs are shown on the activity's supportFragmentManager.
 */
package com.xc.august.smart.mvvm.viewmodel

import androidx.fragment.app.FragmentActivity
import com.xc.august.smart.R
import com.xc.august.smart.dialog.OpenDoorDialog
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.extension.string
import user.UnlockGet.Resp

fun showUnlockGetDoorDialog(
    unlockGet: Resp,
    model: IPCViewModel,
    activity: FragmentActivity,
) {
    // An empty unlockValue shows a SureDialog with the please_set_one_open_pwd text. Otherwise an
    // OpenDoorDialog titled with the device name is shown.
    if (unlockGet.unlockValue.isEmpty()) {
        SureDialog(model.mApplication.string(R.string.please_set_one_open_pwd)).apply {
            l = model.unlockGetDoor111(activity)
        }.show(activity.supportFragmentManager, "SureDialog")
    } else {
        OpenDoorDialog(model.device?.name).apply {
            open = model.unlockGetDoor112()
        }.show(activity.supportFragmentManager, "OpenDoorDialog")
    }
}
