/*
 * Drives the password-reset flow with two RPC calls. getForgetPwdCode requests a find-password
 * verification code for the account and then signals getCode. setNewPassword submits the account,
 * that code and the new password. On success it posts an Intent holding the account and password
 * to resultIntent. Both calls use the cached country code and choose the email or mobile account
 * type by whether the account passes isEmail. Their loadAgain callbacks are empty, so a token
 * refresh does not re-send either request.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.TokenRefreshListener

class ForgetPwdViewModel(application: Application) : MiddleViewModel(application){

    /**
     * Carries no data; each assignment tells observers that a code was sent.
     */
    val getCode=MutableLiveData<Unit>()
    val resultIntent=MutableLiveData<Intent>()

    fun getForgetPwdCode(account:String){
        RpcManager.getInstance().sendVcode(account, CountryUtil.INSTANCE.countryCode,
            RpcApi.VCODE_TYPE.FIND_PWD,if (account.isEmail())RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE,
        object : TokenRefreshListener(mApplication) {
            override fun loadAgain() {

            }
        },object :BaseSubscribe<user.SendVcode.Resp>(mLoad) {

            override fun onNext(t: user.SendVcode.Resp) {
                super.onNext(t)
                getCode.value=Unit
            }

        })
    }
    fun setNewPassword(account:String,code:String,pwd:String){
        RpcManager.getInstance().recoverPass(account, CountryUtil.INSTANCE.countryCode,
            if (account.isEmail())RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE,
            code,pwd,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {

                }
            },object :BaseSubscribe<user.RecoverPass.Resp>(mLoad) {

            override fun onNext(t: user.RecoverPass.Resp) {
                super.onNext(t)
                val intent = Intent()
                // Observers of resultIntent read these extras by the keys "account" and "pwd".
                intent.putExtra("account", account);
                intent.putExtra("pwd",pwd);
                resultIntent.value=intent
            }

        })
    }

}
