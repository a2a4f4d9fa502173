/*
 * Binds scanned device advertisement entries into list rows showing a picture, the device ID, and
 * either a bind button or the owner's masked account. For each row, convert compares ownerUid with
 * the cached user id to choose between these. Taps on bind_right_now go to the base adapter's
 * child click listener.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.isMobile
import com.xc.august.smart.extension.replaceEmail
import com.xc.august.smart.extension.replaceMobile
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import common.device.DeviceAdvinfo

class AutoScanDeviceAdapter(
    id:Int,
    data:List<DeviceAdvinfo>
):BaseQuickAdapter<DeviceAdvinfo,BaseHolder>(id,data) {

    override fun convert(helper: BaseHolder, item: DeviceAdvinfo) {
        // Only the first model picture is loaded; with an empty list the image view is left
        // untouched.
        if (item.modelPicList.isNotEmpty()){
            helper.loadPic(R.id.lan_device_img,item.modelPicList[0],item.modelCode)
        }
        // showBind is true when no owner is recorded or the owner is the current user; an empty
        // ownerUid gives true, another user's uid gives false.
        var showBind = if (!item.ownerUid.isNullOrEmpty()){
            item.ownerUid == UserCache.INSTANCE.userId
        }else{
            true
        }
        helper.setText(R.id.lan_device_id,"ID: ${item.bi.did}")
            .setVisible(R.id.bind_right_now,if (!item.ownerUid.isNullOrEmpty()) showBind else true)
            .setGone(R.id.lan_unbind,if (!item.ownerUid.isNullOrEmpty()) !showBind else false)
            .addOnClickListener(R.id.bind_right_now)
        if (showBind)
            helper.setText(R.id.lan_device_state, string(mContext,R.string.state_wait_bind))
        else{
            // Reached only for a device owned by someone else: the label, a fullwidth colon, then
            // the masked account.
            helper.setText(R.id.lan_device_state, "${string(mContext,R.string.bind_id)}\uff1a${tip(item.ownerAccount)}")
        }
    }

    /**
     * An account that is neither email nor mobile maps to "", so the row shows only the label and
     * colon.
     */
    private fun tip(account:String) =
        when {
            account.isEmail() -> account.replaceEmail()
            account.isMobile() -> account.replaceMobile()
            else -> ""
        }
}
