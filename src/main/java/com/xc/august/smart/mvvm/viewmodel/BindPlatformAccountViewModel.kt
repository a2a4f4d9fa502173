/*
 * Links a third-party platform login to an app account in two steps: getBindCode asks the server
 * for a verification code and sets register from the reply, then bindLogin uses that flag to pick
 * a path. If the account is new, bindLogin sends the account, code and platform data to the
 * password screen. If the account already exists, it binds and logs in on the server at once.
 * platform_type and platform_info must be set before bindLogin runs, because it does nothing while
 * they are 0 or null. Load state goes out through mLoad, screen jumps through mJump, and code-sent
 * events through getCode.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.net.api.RpcApi
import com.net.api.base.OnHeaderRespListener
import com.net.api.base.RpcManager
import com.xc.august.smart.extension.getLoginDevice
import com.xc.august.smart.extension.getLoginDeviceInfo
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.toMain
import com.xc.august.smart.mvvm.activity.BindPlatformPasswordActivity
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.ErrorCode
import com.xc.august.smart.utils.TokenRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import user.SendVcode.Resp

class BindPlatformAccountViewModel(application: Application) : MiddleViewModel(application) {
    val getCode=MutableLiveData<Unit>()
    var platform_type=0
    /**
     * Goes out unchanged as the "token" extra to the password screen, or as a list in the direct
     * bind request.
     */
    var platform_info:Array<String>?=null
    /**
     * Written only by getBindCode's callbacks, and read by bindLogin to choose between registering
     * and binding.
     */
    var register=false
    fun bindLogin(account: String,code: String) {
        if(platform_type==0)
            return
        if(platform_info==null)
            return
        // For a new account no request is made here, because the password screen completes
        // registration using the "type", "token", "account" and "code" extras.
        if(register) {
            val intent= Intent(mApplication,BindPlatformPasswordActivity::class.java)
            intent.putExtra("type",platform_type)
            intent.putExtra("token",platform_info)
            intent.putExtra("account",account)
            intent.putExtra("code",code)
            mJump.value=intent
            return

        }
        mLoad.value=LoadState.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Runs on the IO dispatcher. Accounts that isEmail accepts go as EMAIL, and all
                // others as MOBILE.
                val respData=RpcManager.getInstance().bindLogin(
                    account,
                    code,
                    if(account.isEmail()) RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE,
                    platform_type,
                    platform_info?.toMutableList()?:ArrayList(),
                    CountryUtil.INSTANCE.getCountryCode(),
                    RpcApi.LOGIN_TYPE.APP,
                    getLoginDevice(),
                    getLoginDeviceInfo(),
                    "cn",
                    RpcApi.LOGIN_OS.ANDPHONE,object :TokenRefreshListener(mApplication){
                        override fun loadAgain() {

                        }
                    }
                )
                Log.d("mi_push","has token     "+getLoginDevice())
                // On success the login screen is closed first, and then toMain opens the main
                // screen with the returned tokens, user id, sign and profile.
                AppManager.closeSpecialActivity(LoginActivity::class.java)
                toMain(respData.accessToken,respData.refreshToken,respData.userId,account,respData.sign, respData.profile,true)
            } catch (e: Exception) {
                // Any exception from the call or the steps after it only posts FAIL. postValue is
                // used because this runs off the main thread.
                mLoad.postValue(LoadState.FAIL)
            }

        }


    }
    fun getBindCode(account: String) {

        RpcManager.getInstance().sendVcode(account, CountryUtil.INSTANCE.getCountryCode(),
            if (account.isEmail()) RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE,
            RpcApi.VCODE_TYPE.BIND_LOGIN,
            OnHeaderRespListener { headerRespCode: Int ->
                when (headerRespCode) {
                    // A zero header code does nothing in this callback.
                    0 -> {

                    }
                    // The account already exists, so register is set to false before getCode fires,
                    // and bindLogin binds directly.
                    ErrorCode.EXISTMOBILEOREMAIL ->{
                        register=false
                        getCode.value=Unit
                    }
                    else -> {
                        // Any other code shows its mapped message as a toast and changes neither
                        // register nor getCode.
                        showToast(
                            mApplication, ErrorCode.getMsgStrByErrorCode(
                                headerRespCode, mApplication
                            )
                        )
                    }
                }
            }, object : BaseSubscribe<Resp>(mLoad) {
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    // A sent code means the account is new, so the next bindLogin opens the
                    // password screen and does not log in directly.
                    getCode.value=Unit
                    register=true
                }
            }
        )
    }

}
