/*
 * Completes a platform bind for a new account: it registers the account with a password, binds the
 * platform, and logs in with a single request. account, code and platform_info are lateinit, so
 * regBindLogin throws if any of them is still unassigned when it is called. A successful request
 * closes the login and account-entry screens and opens the main screen. A failure posts FAIL
 * through mLoad.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.base.LoadState
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.smart.extension.getLoginDevice
import com.xc.august.smart.extension.getLoginDeviceInfo
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.toMain
import com.xc.august.smart.mvvm.activity.BindPlatformAccountActivity
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.TokenRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BindPlatformPasswordViewModel(application: Application) : MiddleViewModel(application) {
    lateinit var account:String
    lateinit var code:String
    lateinit var platform_info:Array<String>
    /**
     * Defaults to 0. regBindLogin sends it without checking for that value.
     */
    var platform_type:Int=0
    fun regBindLogin(password: String) {
        mLoad.value=LoadState.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Works like the direct bind request but adds the password. The platform_info
                // array is sent as a list, and the account type is chosen by isEmail.
                val respData=RpcManager.getInstance().regBindLogin(
                    account,
                    password,
                    code,
                    if(account.isEmail()) RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE,
                    platform_type,
                    platform_info.toList(),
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
                // Closes both earlier screens in one call before toMain opens the main screen.
                AppManager.closeSpecialActivity(LoginActivity::class.java,BindPlatformAccountActivity::class.java)
                toMain(respData.accessToken,respData.refreshToken,respData.userId,account,respData.sign, respData.profile,true)
            } catch (e: Exception) {
                // Any exception only posts FAIL. postValue is used because this runs on the IO
                // dispatcher.
                mLoad.postValue(LoadState.FAIL)
            }

        }


    }

}
