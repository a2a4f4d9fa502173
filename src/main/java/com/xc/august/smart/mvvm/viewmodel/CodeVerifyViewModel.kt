/*
 * Runs password recovery for a mobile account in two steps: request a verification code, then
 * submit it with a new password. Both steps call the RpcManager singleton with the cached country
 * code. A code send is reported through the code LiveData, and a finished recovery ends the
 * session and opens login.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.bradalia.lib.base.AppManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.utils.TokenRefreshListener

class CodeVerifyViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * Carries no data; each Unit it emits marks one successful code send.
     */
    val code = MutableLiveData<Unit>()
    fun getChangePwdCode(phone: String) {
        RpcManager.getInstance().sendVcode(
            phone,
            UserCache.INSTANCE.countryCode,
            RpcApi.VCODE_TYPE.FIND_PWD,
            RpcApi.ACCOUNT_TYPE.MOBILE,
            object  : TokenRefreshListener(mApplication) {
                override fun loadAgain() { }
            }, object : BaseSubscribe<user.SendVcode.Resp>(){
                override fun onNext(t: user.SendVcode.Resp) {
                    super.onNext(t)
                    // Emitted after super.onNext so the base handling runs first.
                    code.value = Unit
                }
            })
    }

    fun changePwd(account: String, code: String, pwd: String) {
        RpcManager.getInstance().recoverPass(
            account,
            UserCache.INSTANCE.countryCode,
            RpcApi.ACCOUNT_TYPE.MOBILE,
            code,
            pwd,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                }
            },
            object : BaseSubscribe<user.RecoverPass.Resp>(mLoad) {
                // Clears the cached user and releases the IPC config before going to login, so no
                // state from the old session stays.
                override fun onNext(t: user.RecoverPass.Resp) {
                    UserCache.INSTANCE.clear()
                    IpcConfigHelper.INSTANCE.release()
                    AppManager.goToAssignActivity(LoginActivity::class.java)
                    super.onNext(t)
                }
            })
    }
}
