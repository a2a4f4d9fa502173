/*
 * Runs the login screen's sign-in flows on the IO dispatcher: password login, third-party login,
 * and WeChat login, which arrives as an EventBus event and goes through the third-party path. Each
 * flow sets mLoad to LOADING, calls RpcManager, and on success passes the returned tokens and
 * profile to toMain, while any thrown exception posts FAIL. Server return codes come back through
 * callbacks that update LiveData or mJump for the view to observe. The handler times the
 * one-minute lock after a code-30 reply, and onDestroy clears its pending callbacks.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.WeChatType
import com.xc.august.smart.extension.getLoginDevice
import com.xc.august.smart.extension.getLoginDeviceInfo
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.string
import com.xc.august.smart.extension.toMain
import com.xc.august.smart.mvvm.activity.BindPlatformAccountActivity
import com.xc.august.smart.mvvm.activity.RegisterActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.ErrorCode
import com.xc.august.smart.utils.LanguageUtils
import com.xc.august.smart.utils.Persistence
import com.xc.august.smart.utils.TokenRefreshListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * True from a code-30 reply until the delayed reset 60 seconds later.
     */
    var loginLock = false
    /**
     * Receives the typed account when the server answers 816 (not registered).
     */
    val userRegister = MutableLiveData<String>()
    /**
     * Set to true when the lock starts and back to false when it ends.
     */
    val errorFrequent = MutableLiveData<Boolean>()

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this model, so the
     * delayed unlock runs there.
     */
    val handler = Handler()

    /**
     * The account is saved before the request, so it is kept even if login fails.
     */
    fun login(account: String, pwd: String) {
        mLoad.value = LoadState.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            try {
                Persistence.putString("login_account", account)
                // The account type is chosen by isEmail, so an account containing an address
                // format goes as EMAIL and any other, such as a phone number, goes as MOBILE.
                val resp = RpcManager.getInstance().login(account, pwd, if (account.isEmail()) {
                    RpcApi.ACCOUNT_TYPE.EMAIL
                } else {
                    RpcApi.ACCOUNT_TYPE.MOBILE
                }, CountryUtil.INSTANCE.countryCode, getLoginDevice(), getLoginDeviceInfo(), LanguageUtils.loginLanguage,object : TokenRefreshListener(mApplication){
                    // Codes 30 and 816 are handled here, and every other code is passed to
                    // TokenRefreshListener.
                    override fun onHeadResp(retcode: Int) = when (retcode) {
                        // too many attempts: lock login for one minute
                        30 -> {
                            // The unlock is scheduled before the lock is set, 60000 ms being one
                            // minute.
                            handler.postDelayed({
                                loginLock = false
                                errorFrequent.value = false
                            }, 60000)
                            loginLock = true
                            errorFrequent.value = true
                        }
                        // account not registered yet
                        816 -> {
                            userRegister.setValue(account)
                        }
                        else -> super.onHeadResp(retcode)
                    }
                    override fun loadAgain() {}
                })
                Log.e("msg","has token     "+getLoginDevice())
                // This line is reached only when login returns without throwing, and it forwards
                // the typed account and password with the tokens.
                toMain(resp.accessToken, resp.refreshToken, resp.userId, account, pwd, resp.profile)
            } catch (e: Exception) {
                // postValue is used because this catch runs on the IO dispatcher.
                mLoad.postValue(LoadState.FAIL)
            }
        }
    }

    override fun onDestroy() {
        // Cancels a pending unlock so it cannot fire after the model is destroyed.
        handler.removeCallbacksAndMessages(null)
        viewModelScope.launch {
            CountryUtil.INSTANCE.reset(mApplication)
        }
        super.onDestroy()
    }

    /**
     * Returning true opts this model into EventBus delivery, which weChatLogin depends on.
     */
    override fun useEventBus() = true


    fun thirdLogin(platform: Int, platforms: List<String>) {
        // Returning before LOADING is set means an empty list leaves the load state untouched.
        if (platforms.isEmpty()) return
        mLoad.value = LoadState.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = RpcManager.getInstance().thirdLogin(platform, platforms, CountryUtil.INSTANCE.countryCode, RpcApi.LOGIN_TYPE.APP, getLoginDevice(), getLoginDeviceInfo(), LanguageUtils.loginLanguage, RpcApi.LOGIN_OS.ANDPHONE) {
                    Log.e("msg","code   ===   "+it)
                    // An unbound platform jumps to BindPlatformAccountActivity with the platform
                    // and tokens, 0 shows nothing, and any other code shows a toast.
                    when (it) {
                        ErrorCode.platfromUnbind -> {
                            val intent = Intent(mApplication, BindPlatformAccountActivity::class.java)
                            intent.putExtra("type", platform)
                            intent.putExtra("token", platforms.toTypedArray())
                            mJump.value = intent
                        }
                        0 -> {}
                        else -> showToast(mApplication, ErrorCode.getMsgStrByErrorCode(it, mApplication))
                    }
                }
                Log.e("msg","has token     "+getLoginDevice())
                // The mobile number is passed as the account unless it is null or empty, in which
                // case the profile email is used.
                toMain(resp.accessToken, resp.refreshToken, resp.userId, if (resp.profile.mobile.isNullOrEmpty()) resp.profile.email else resp.profile.mobile, resp.sign, resp.profile, true)
            } catch (e: Exception) {
                mLoad.postValue(LoadState.FAIL)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weChatLogin(type: WeChatType) {
        val tps = mutableListOf(type.code)
        thirdLogin(1, tps)
    }

    fun showToRegisterDialog(account: String, fm: FragmentManager) {
        val dialog = SureDialog(mApplication.string(R.string.register_no_account_prompt))
        // On confirm, the dialog opens RegisterActivity with the account prefilled through mJump.
        dialog.l = {
            val intent = Intent(mApplication, RegisterActivity::class.java)
            intent.putExtra("account", account)
            mJump.value = intent
        }
        dialog.show(fm, "SureDialog")
    }

    fun registerPush() {
    }
}
