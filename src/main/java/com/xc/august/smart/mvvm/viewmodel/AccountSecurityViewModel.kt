/*
 * Serves the account security screen: it exposes the signed-in profile, routes to the unlock setup
 * or unlock check screen, and signs the user out. getUser uses the profile held in UserCache and
 * calls profileGet only when none is cached. With post set, the fetched profile is posted on
 * EventBus and comes back through updateUser, which sets the same LiveData. Each request reruns
 * itself from its TokenRefreshListener's loadAgain.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.util.ShareUtil
import com.bumptech.glide.signature.ObjectKey
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.entries.uniform.PatternLockType
import com.xc.august.smart.extension.goToLoginActivity
import com.xc.august.smart.mvvm.activity.ManualInputActivity
import com.xc.august.smart.mvvm.activity.PatternLockActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.user.UserProfile
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountSecurityViewModel(application: Application) : MiddleViewModel(application) {

    val user = MutableLiveData<UserProfile>()

    fun getUser( post:Boolean =false ) {
        if (UserCache.INSTANCE.user != null) {
            user.value = UserCache.INSTANCE.user
        } else {
            // Token and user id are read from ShareUtil here rather than from UserCache.
            RpcManager.getInstance().profileGet(
                ShareUtil.getString("access_token"),
                mutableListOf(ShareUtil.getString("user_id")),
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        // Retries with the same post flag, so a refresh keeps the same delivery
                        // path.
                        getUser( post )
                    }
                },
                object : BaseSubscribe<user.ProfileGet.Resp>() {
                    override fun onNext(resp: user.ProfileGet.Resp) {
                        super.onNext(resp)
                        // An empty profile list leaves both the LiveData and the cache unchanged.
                        if (resp.profilesCount > 0) {
                            if( post ) {
                                // 更新头像签名，使缓存的头像失效
                                val signature = System.currentTimeMillis()
                                UserCache.INSTANCE.signaturePortrait = ObjectKey(signature)
                                ShareUtil.putLong("portrait_signature", signature )
                                // In this branch the profile reaches user only through updateUser,
                                // not by a direct set.
                                EventBus.getDefault().post(resp.getProfiles(0)!!)
                            } else {
                                user.value = resp.getProfiles(0)
                            }
                            // Cached in both branches, so the next getUser call skips the network.
                            UserCache.INSTANCE.user = resp.getProfiles(0)

                        }
                    }
                })
        }
    }

    /**
     * updateUser below is an EventBus subscriber, so this opt-in goes with it.
     */
    override fun useEventBus() : Boolean {
        return true
    }

    fun unlockGet() {
        RpcManager.getInstance().unlockGet(
            UserCache.INSTANCE.accessToken,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    unlockGet()
                }
            },
            object : BaseSubscribe<user.UnlockGet.Resp>(mLoad) {
                override fun onNext(t: user.UnlockGet.Resp) {
                    super.onNext(t)
                    // An empty unlock value means no pattern is set, so the user goes to manual
                    // input with NOPATTERNLOCK; otherwise the pattern screen opens in VERIFY mode.
                    if (t.unlockValue.isEmpty()) {
                        val intent = Intent(mApplication, ManualInputActivity::class.java)
                        intent.putExtra("type", InputType.NOPATTERNLOCK)
                        mJump.value = intent
                    } else {
                        val intent = Intent(mApplication, PatternLockActivity::class.java)
                        intent.putExtra("type", PatternLockType.VERIFY.type)
                        mJump.value = intent
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUser(user: UserProfile) {
        this.user.value = user
    }

    /**
     * Cached user data and IPC state are dropped before the login screen opens.
     */
    fun unregister() {
        UserCache.INSTANCE.clear()
        IpcConfigHelper.INSTANCE.release()
        mApplication.goToLoginActivity()
    }

}
