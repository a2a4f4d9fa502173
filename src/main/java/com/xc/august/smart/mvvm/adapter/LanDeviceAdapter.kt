/*
 * Binds each discovered device record to a list row showing its first model picture, its ID, and
 * either a bind button or an owner line. Which one is shown depends on whether an owner uid is
 * present. Clicks on the bind button are registered through the adapter, so the hosting screen
 * handles them. tip() turns the owner account into the text shown after the bind label.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.isMobile
import com.xc.august.smart.extension.replaceEmail
import com.xc.august.smart.extension.replaceMobile
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import common.device.DeviceAdvinfo

class LanDeviceAdapter(id: Int, data: MutableList<DeviceAdvinfo>) :
    BaseQuickAdapter<DeviceAdvinfo, BaseHolder>(id, data) {
    override fun convert(helper: BaseHolder, item: DeviceAdvinfo) {
        // Only the first model picture is used, and no picture is loaded when the list is empty.
        if(item.modelPicList.isNotEmpty()) {
            helper.loadPic(R.id.lan_device_img, item.modelPicList[0], item.modelCode)
        }
        // True when ownerUid is null or empty: the bind button is shown and lan_unbind stays
        // visible; a set uid flips both.
        val bindState = item.ownerUid.isNullOrEmpty()
        helper.setText(R.id.lan_device_id, "ID: ${item.bi.did}")
            .setVisible(R.id.bind_right_now, bindState)
            .setGone(R.id.lan_unbind, !bindState)
            .addOnClickListener(R.id.bind_right_now)
        if (bindState) {
            helper.setText(R.id.lan_device_state, string(mContext, R.string.state_wait_bind))
        } else {
            helper.setText(
                R.id.lan_device_state,
                string(mContext, R.string.bind_id) + "：" + tip(item.ownerAccount)
            )
        }
    }

    /**
     * Passes the account through replaceEmail or replaceMobile according to its detected kind; an
     * account that is neither yields an empty string, so only the label is shown.
     */
    private fun tip(account: String): String {
        if (account.isEmail()) {
            return  account.replaceEmail()
        } else if(account.isMobile()) {
            return account.replaceMobile()
        } else {
            return ""
        }
    }
}
