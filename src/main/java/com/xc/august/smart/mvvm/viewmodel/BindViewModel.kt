/*
 * Binds an email address or phone number to the account and exposes the current profile. loadUser
 * takes the profile from UserCache or fetches it for the stored user id. getCode sends a bind
 * code, and bindEmailOrPhone submits it, then refetches the profile. Set bindEmail and countryCode
 * before getCode and leave them unchanged for bindEmailOrPhone, so both calls use the same account
 * type.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.util.ShareUtil
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.user.UserProfile
import org.greenrobot.eventbus.EventBus
import user.ProfileGet.Resp

class BindViewModel(application: Application) : MiddleViewModel(application) {
    val user = MutableLiveData<UserProfile>()

    /**
     * The cached profile wins. Otherwise it is fetched, and a response with zero profiles leaves
     * both the LiveData and the cache unset.
     */
    fun loadUser() {
        if (UserCache.INSTANCE.user != null) {
            user.value = UserCache.INSTANCE.user
        } else {
            RpcManager.getInstance().profileGet(ShareUtil.getString("access_token"), mutableListOf(ShareUtil.getString("user_id")),
                    object : TokenRefreshListener(mApplication) {
                        // no retry after a token refresh
                        override fun loadAgain() {}
                    },
                    object : BaseSubscribe<Resp>() {
                        override fun onNext(t: Resp) {
                            super.onNext(t)
                            if (t.profilesCount > 0) {
                                user.value = t.getProfiles(0)
                                UserCache.INSTANCE.user = t.getProfiles(0)
                            }
                        }
                    })
        }
    }

    fun bindEmailOrPhone(account: String, code: String) {
        // The block ends with the profileGet call, so as the lambda's last expression its value is
        // what the block yields; the success handler gets the refreshed profile, not the bind
        // response.
        grpc<user.ProfileGet.Resp>({
            RpcManager.getInstance().run {
                if (bindEmail) {
                    RpcManager.getInstance().bindEmail(UserCache.INSTANCE.accessToken, account, code, object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            // A token refresh re-runs the whole flow, both bind and profile fetch,
                            // with the same account and code.
                            bindEmailOrPhone(account, code)
                        }
                    })
                } else {
                    RpcManager.getInstance().bindPhone(UserCache.INSTANCE.accessToken, countryCode, account, code, object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            bindEmailOrPhone(account, code)
                        }
                    })
                }
                profileGet(ShareUtil.getString("access_token"), mutableListOf(ShareUtil.getString("user_id")), object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        bindEmailOrPhone(account, code)
                    }
                })
            }
        }, {
            // Caches the new profile and posts it on the default EventBus so other subscribers see
            // the binding, then mFinish signals completion.
            UserCache.INSTANCE.user = it.getProfiles(0)
            EventBus.getDefault().post(it.getProfiles(0))
            mFinish.value = Unit
        })
    }

    var bindEmail: Boolean = true
    /**
     * Read once at construction and may be null; it is used only for phone binding and sending
     * codes.
     */
    var countryCode: String? = UserCache.INSTANCE.countryCode
    /**
     * Emits Unit after each successful send, as a signal with no payload.
     */
    var code = MutableLiveData<Unit>()
    fun getCode(account: String) {
        // bindEmail true sends an EMAIL code and false a MOBILE code, both of BIND type.
        RpcManager.getInstance().sendVcode(account, countryCode, if (bindEmail) RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE, RpcApi.VCODE_TYPE.BIND,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        getCode(account)
                    }
                },
                object : BaseSubscribe<user.SendVcode.Resp>(mLoad) {
                    override fun onNext(t: user.SendVcode.Resp) {
                        super.onNext(t)
                        code.value = Unit
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
}
