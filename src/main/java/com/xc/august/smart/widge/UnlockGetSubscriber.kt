/*
 * Turns a device-list response into the player's lock list by keeping only SMLK-class devices with
 * onoffLine 2, then either shows a no-door-lock toast or starts the door-controller animation and
 * selects the first lock.
 */
package com.xc.august.smart.widge

import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.utils.ModeConfigUtil

class UnlockGetSubscriber(
    private val player: XCVideoPlayer
) : BaseSubscribe<userdevice.DeviceList.Resp>() {
    override fun onNext(t: userdevice.DeviceList.Resp) {
        super.onNext(t)
        // Cleared first so each response replaces the previous list instead of appending to it.
        player.smlks.clear()
        for (advinfo in t.ownerDidsList) {
            if (ModeConfigUtil.getClassCode(advinfo) == "SMLK"
                && advinfo.onoffLine == 2) {
                player.smlks.add(advinfo)
            }
        }

        if (player.smlks.isEmpty()) {
            showToast(player.context, string(player.context, R.string.no_door_lock_device))
        } else {
            player.doorControllerAnim()
            player.mHandler.removeCallbacksAndMessages(null)
            // The first kept device becomes the target lock; its did and name are copied to the
            // player.
            player.doorLockDid = player.smlks[0].bi.did
            player.mBinding.deviceName.setText(player.smlks[0].name)
        }
    }
}
