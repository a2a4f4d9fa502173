/*
 * Chooses the dialog after an unlock query: with no unlock value it asks the user to set an
 * opening password and can jump to manual input; otherwise it opens the door dialog for the first
 * lock in smlks, or shows a toast when that list is empty.
 */
package com.xc.august.smart.mvvm.viewmodel

import androidx.fragment.app.FragmentActivity
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.dialog.OpenDoorDialog
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.extension.string
import common.device.DeviceAdvinfo
import user.UnlockGet.Resp

internal fun showUnlockGetDialog(
    unlockGet: Resp,
    model: DoorBellViewModel,
    activity: FragmentActivity,
    smlks: List<DeviceAdvinfo>
) {
    val unlockValue = unlockGet.unlockValue
    if (unlockValue.isEmpty()) {
        val sureDialog = SureDialog(model.mApplication.string(R.string.please_set_one_open_pwd))
        sureDialog.setL(UnlockGetManualInputAction(activity, model))
        sureDialog.show(activity.supportFragmentManager, "SureDialog")
    } else {
        // Checked only once an unlock value exists, so an empty smlks with no unlock value still
        // shows the password prompt.
        if (smlks.isEmpty()) {
            showToast(model.mApplication, model.mApplication.string(R.string.no_door_lock_device))
        } else {
            val openDoorDialog = OpenDoorDialog(model.device?.name)
            // The first online lock, as the player's door control picks it.
            openDoorDialog.device_id = smlks[0].bi.did
            openDoorDialog.setOpen(UnlockGetOpenDoorAction(model))
            openDoorDialog.show(activity.supportFragmentManager, "OpenDoorDialog")
        }
    }
}
