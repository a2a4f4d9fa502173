/*
 * Backs the change-password screen: it supplies the current user profile for display and submits
 * the old and new passwords. loadUser prefers the in-memory UserCache. It falls back to a profile
 * request only when no user is cached, and writes the result back into the cache. A successful
 * password change ends the session by clearing the cache, releasing IPC resources and returning to
 * LoginActivity.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.ShareUtil
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.user.UserProfile
import user.ProfileGet.Resp

class ChangePwdViewModel(application: Application) :
    MiddleViewModel(application) {

    val user = MutableLiveData<UserProfile>()

    /**
     * The network fallback reads the token and user id from ShareUtil storage rather than from
     * UserCache. After a token refresh, loadAgain repeats the whole lookup, including the cache
     * check.
     */
    fun loadUser() {
        if (UserCache.INSTANCE.user != null) {
            user.value = UserCache.INSTANCE.user
        } else
            RpcManager.getInstance()
                .profileGet(
                    ShareUtil.getString("access_token"),
                    mutableListOf(ShareUtil.getString("user_id")),
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            loadUser()
                        }
                    },
                    object : BaseSubscribe<Resp>() {
                        override fun onNext(t: Resp) {
                            super.onNext(t)
                            // When no profiles come back, user is left unset and nothing is
                            // cached.
                            if (t.profilesCount > 0) {
                                user.value = t.getProfiles(0)
                                UserCache.INSTANCE.user = t.getProfiles(0)
                            }
                        }
                    }
                )
    }

    fun changePwd(old: String, new: String) {
        RpcManager.getInstance().changePass(
            UserCache.INSTANCE.accessToken,
            old,
            new,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    changePwd(old, new)
                }
            },
            object : BaseSubscribe<user.ChangePass.Resp>(mLoad) {
                // Here the cache is cleared and navigation starts before super.onNext runs, the
                // reverse of the order used in changePhone.
                override fun onNext(t: user.ChangePass.Resp) {
                    UserCache.INSTANCE.clear()
                    IpcConfigHelper.INSTANCE.release()
                    AppManager.goToAssignActivity(LoginActivity::class.java)
                    super.onNext(t)
                }
            })
    }
}
