/*
 * Shares a device with the user whose account is entered. The device named by did is queried
 * first. For IPAV or SDPF class codes, only the account's profile is fetched, and the UI then
 * opens SharePermissionActivity to pick permissions. For other classes, the share is created at
 * once with the fixed permission set {56}. The background block's result picks the UI step: null
 * means no such user, a profile response means a jump, and any other response means the share was
 * added.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import com.bradalia.lib.util.showToast
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.ShareBus
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.SharePermissionActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import common.user.ShareInfo
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class ShareUserAddViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * The device being shared must be set before getShareUserInfo runs, since it goes to the
     * device query and to addShare and is forwarded to the next screen.
     */
    var did: String? = null

    //先查询设备类型 IPAV/SDPF 只查询用户信息 其他类型直接添加分享
    fun getShareUserInfo(account: String) {

        grpc({

            // Only the first entry of didsList is read, matching the one-element list built from
            // did.
            val advinfo = RpcManager.getInstance().deviceAddQuery(
                UserCache.INSTANCE.accessToken,
                mutableListOf(did),
                object : TokenRefreshListener(mApplication) {
                    // Each token-refresh retry reruns the whole flow from the device query, not
                    // just the call that failed.
                    override fun loadAgain() {
                        getShareUserInfo(account)
                    }
                }).didsList[0] as DeviceAdvinfo

            // Only the first class code decides the branch.
            if (advinfo.classCodeList?.first() == "IPAV" || advinfo.classCodeList?.first() == "SDPF") {

                // The account type comes from its format: an account that passes isEmail is looked
                // up as EMAIL, and any other as MOBILE.
                val resp = RpcManager.getInstance().profileGetByName(
                    UserCache.INSTANCE.accessToken,
                    account,
                    CountryUtil.INSTANCE.countryCode,
                    if (account.isEmail()) RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE,
                    object :
                        TokenRefreshListener(
                            mApplication
                        ) {
                        override fun loadAgain() {
                            getShareUserInfo(account)
                        }
                    })

                resp
            } else {

                val resp1 = RpcManager.getInstance().profileGetByName(
                    UserCache.INSTANCE.accessToken,
                    account,
                    CountryUtil.INSTANCE.countryCode,
                    if (account.isEmail()) RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE,
                    object : TokenRefreshListener(
                        mApplication
                    ) {
                        override fun loadAgain() {
                            getShareUserInfo(account)
                        }
                    })


                // Without a profile this branch yields null, which the result block reports as a
                // missing user.
                if (resp1.hasProfile()) {

                    // Creates the share directly with permission set {56} and an empty string
                    // argument; its response falls into the else branch of the when below.
                    RpcManager.getInstance().addShare(
                        UserCache.INSTANCE.accessToken,
                        did,
                        resp1.profile.userId,
                        mutableSetOf(56),
                        "",
                        object : TokenRefreshListener(
                            mApplication
                        ) {
                            override fun loadAgain() {
                                getShareUserInfo(account)
                            }
                        })
                } else null
            }
        }, {

            if (it == null) {
                showToast(
                    mApplication,
                    mApplication.string(R.string.user_not_exist)
                )
            } else {
                when (it) {
                    is user.ProfileGetByName.Resp ->
                        if (it.hasProfile()) {
                            //需要跳转 分享权限选择
                            mJump.value = Intent(
                                mApplication,
                                SharePermissionActivity::class.java
                            ).apply {

                                putExtra("did", did)
                                putExtra("set", true)
                                putExtra("add", true)
                                putExtra("code", "")
                                // Wraps the found profile in a ShareInfo with no ACLs, cast to
                                // Serializable so it can travel as an intent extra.
                                putExtra("info", ShareInfo.newBuilder().setUinfo(it.profile).build()  as Serializable)//需要传递的是 Share对象

                            }
                        } else showToast(
                            mApplication,
                            mApplication.string(R.string.user_not_exist)
                        )
                    else -> {
                        // Posts the same permission set that addShare used, so subscribers such as
                        // ShareUserListViewModel reload before this screen closes.
                        EventBus.getDefault().post(ShareBus(mutableSetOf<Int>(56)))
                        //退出
                        mFinish.value = Unit
                    }
                }

            }
        })

    }
}
