package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.AppManager
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.ShareBus
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.ShareUserAddActivity
import com.xc.august.smart.mvvm.adapter.ACLAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import common.user.ShareInfo
import org.greenrobot.eventbus.EventBus

/**
 * The permissions a camera's owner gives a share user, in the ACL groups the live and message screens test:
 * SD playback 3+4, cloud video 5+6, control 7.
 */
class SharePermissionViewModel(application: Application) : MiddleViewModel(application) {

    class ACL(val title: String, val img: Int, val acls: List<Int>, var checked: Boolean, val enable: Boolean = true)

    lateinit var user: ShareInfo

    var did: String? = null

    var add = false

    var acl = mutableSetOf<Int>()

    val ipav = MutableLiveData<Boolean>()

    val aclAdapter = MutableLiveData<ACLAdapter>()

    fun getDeviceType() {
        ipc({
            val advinfo = RpcManager.getInstance().deviceAddQuery(
                UserCache.INSTANCE.accessToken, mutableListOf(did), null
            ).didsList[0] as DeviceAdvinfo
            // Same IPAV/SDPF test used when adding a share: only cameras have these groups.
            advinfo.classCodeList?.first() == "IPAV" || advinfo.classCodeList?.first() == "SDPF"
        }, {
            ipav.value = it
            if (it) {
                aclAdapter.value = ACLAdapter(R.layout.item_share_acl, mutableListOf(
                    group(R.string.share_acl_sd, R.drawable.door_bell_sd_v2_icon, 3, 4),
                    group(R.string.share_acl_cloud, R.drawable.ic_vip_cloud, 5, 6),
                    group(R.string.share_acl_control, R.drawable.ic_set_ptz, 7)
                ))
            }
        })
    }

    private fun group(title: Int, img: Int, vararg ids: Int) =
        ACL(mApplication.string(title), img, ids.toList(), acl.containsAll(ids.toList()))

    /**
     * Stores the chosen groups as the user's share of the device. A new share closes the add-user screen; an edited
     * one hands the permissions back to the user's info screen through ShareBus.
     */
    fun setPermission(code: String? = null) {
        grpc({
            RpcManager.getInstance().addShare(
                UserCache.INSTANCE.accessToken, did, user.uinfo.userId, acl, code ?: "",
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        setPermission(code)
                    }
                })
        }, {
            if (add) AppManager.closeSpecialActivity(ShareUserAddActivity::class.java)
            else EventBus.getDefault().post(ShareBus(acl))
            mFinish.value = Unit
        })
    }
}
