/*
 * Runs the register and forgot-password steps by calling RpcManager and turning each successful
 * reply into LiveData the screen observes. Every call sends the country code from CountryUtil and
 * picks EMAIL when isEmail holds, MOBILE otherwise. Results leave through getCode, resultIntent or
 * the inherited mJump, while mLoad goes to each BaseSubscribe.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.net.api.RpcApi.ACCOUNT_TYPE.EMAIL
import com.net.api.RpcApi.ACCOUNT_TYPE.MOBILE
import com.net.api.RpcApi.VCODE_TYPE.FIND_PWD
import com.net.api.RpcApi.VCODE_TYPE.REGISTER
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.RegisterCodeActivity
import com.xc.august.smart.mvvm.activity.RegisterPasswordActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.TokenRefreshListener

class RegisterViewModel(application: Application): MiddleViewModel(application) {

    /**
     * Emits Unit after a registration code is sent; observers react to the event itself, since it
     * carries no data.
     */
    val getCode : MutableLiveData<Unit> = MutableLiveData()
    /**
     * Carries account data back to the observer: after register it holds account and pwd, and from
     * the regCheck dialog only account.
     */
    val resultIntent:MutableLiveData<Intent> = MutableLiveData()

    /**
     * Requests a REGISTER verification code for the account.
     */
    fun getRegisterCode(account:String) {
        RpcManager.getInstance().sendVcode(
            account,
            CountryUtil.INSTANCE.countryCode,
            if (account.isEmail()) EMAIL else MOBILE,
            REGISTER,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {

                }
            },
            object : BaseSubscribe<user.SendVcode.Resp>(mLoad) {
                override fun onNext(t: user.SendVcode.Resp) {
                    super.onNext(t)
                    // Set only in onNext after super.onNext, so a request that never delivers a
                    // response emits nothing here.
                    getCode.value = Unit
                }
            }
        )

    }

    /**
     * Submits account, code and password; on success the credentials are handed back through
     * resultIntent.
     */
    fun register(account:String,code:String,pwd:String) {
        RpcManager.getInstance().register(
            account,
            code,
            pwd,
            CountryUtil.INSTANCE.countryCode,
            if (account.isEmail()) EMAIL else MOBILE,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {

                }
            },
            object : BaseSubscribe<user.Register.Resp>(mLoad) {
                override fun onNext(t: user.Register.Resp) {
                    super.onNext(t)
                    // The Intent names no target, so it serves as data for the observer rather
                    // than as navigation.
                    resultIntent.value = Intent().apply {
                        putExtra("account",account)
                        putExtra("pwd",pwd)
                    }
                }
            }
        )
    }

    //获取忘记密码验证码
    fun getForgetPwdCode(account:String) {
        // On success this opens RegisterCodeActivity through mJump with the account and type 102.
        RpcManager.getInstance().sendVcode(
            account,
            CountryUtil.INSTANCE.countryCode,
            FIND_PWD,
            if (account.isEmail()) EMAIL else MOBILE,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {

                }
            },
            object : BaseSubscribe<user.SendVcode.Resp>(mLoad) {
                override fun onNext(t: user.SendVcode.Resp) {
                    super.onNext(t)
                    mJump.value = Intent(mApplication, RegisterCodeActivity::class.java).apply {
                        putExtra("account",account)
                        putExtra("type",102)
                    }
                }
            }
        )
    }

    /**
     * Checks the account with regCheck, and grpc hands the response to the second lambda, which
     * branches on its code; fm is needed only to show the dialog.
     */
    fun regCheck(account:String,fm:FragmentManager) {
        grpc({
            RpcManager.getInstance().regCheck(
                account,
                CountryUtil.INSTANCE.countryCode,
                if (account.isEmail()) EMAIL else MOBILE,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {

                    }
                }
            )
        },{
            // Only 805 and 0 are handled, so any other code leaves the screen unchanged.
            when(it.code) {
                805L -> {
                    //该帐号已注册
                    SureDialog(mApplication.string(R.string.register_account_exist)).apply {
                        // The callback stored in l posts the account on resultIntent.
                        l={
                            resultIntent.value = Intent().apply {
                                putExtra("account",account)
                            }
                        }
                    }.show(fm,"SureDialog")
                }
                0L -> {
                    // Code 0 moves on to RegisterPasswordActivity with the account and type 101.
                    mJump.value = Intent(mApplication, RegisterPasswordActivity::class.java).apply {
                        putExtra("account",account)
                        putExtra("type",101)
                    }
                }
            }
        })
    }

}
