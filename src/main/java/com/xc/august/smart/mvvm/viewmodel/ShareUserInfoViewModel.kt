/*
 * Holds one shared user's ShareInfo for a device and reports whether that device's first class
 * code is IPAV or SDPF. Permission edits arrive as ShareBus events and replace the stored ACLs.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.ShareBus
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import common.device.DeviceAdvinfo
import common.user.ShareInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareUserInfoViewModel(application: Application) : MiddleViewModel(application) {

    lateinit var user: ShareInfo

    var did: String? = null

    val ipav = MutableLiveData<Boolean>()

    /**
     * 收到修改好的权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(bus: ShareBus) {
        // Keeps the user info but starts from a fresh builder, so the ACLs become exactly bus.acl.
        // The user must already be set when an event arrives.
        user = ShareInfo.newBuilder().setUinfo(user.uinfo)
            .addAllShareAcls(bus.acl).build()
    }

    fun getDeviceType() {
        ipc({
            val advinfo = RpcManager.getInstance().deviceAddQuery(
                UserCache.INSTANCE.accessToken,
                mutableListOf(did), null
            ).didsList[0] as DeviceAdvinfo

            // The device list is fetched with page 1 and size Int.MAX_VALUE, and its result is not
            // used here.
            RpcManager.getInstance().deviceList(
                UserCache.INSTANCE.accessToken, 1, Int.MAX_VALUE,
                0, 0, null
            )

            advinfo.classCodeList?.first() == "IPAV" || advinfo.classCodeList?.first() == "SDPF"
        }, {
            ipav.value = it
        })
    }

    override fun useEventBus() = true
}
