/*
 * Drives the verification-code and sign-up steps of registration and password recovery, talking to
 * the backend through the RpcManager singleton. Each request sets the account type to email or
 * mobile by testing the account string with isEmail, and adds the current country code. When a
 * code is sent, Unit is posted to getCode. When a code check passes, an Intent is posted to mJump.
 * register runs sign-up and then login in one grpc block and passes the returned tokens to toMain.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.AppManager
import com.net.api.RpcApi.ACCOUNT_TYPE
import com.net.api.RpcApi.VCODE_TYPE
import com.net.api.base.RpcManager
import com.xc.august.smart.extension.getLoginDevice
import com.xc.august.smart.extension.getLoginDeviceInfo
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.toMain
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.mvvm.activity.RegisterActivity
import com.xc.august.smart.mvvm.activity.RegisterPasswordActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.LanguageUtils
import com.xc.august.smart.utils.Persistence
import com.xc.august.smart.utils.TokenRefreshListener
import user.SendVcode.Resp

class RegisterCodeViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Carries no data; observers only learn that a send succeeded, from either getRegisterCode or
     * getForgetPwdCode.
     */
    val getCode = MutableLiveData<Unit>()
    //获取注册短信验证码
    fun getRegisterCode(account:String){
        // The account type is EMAIL when isEmail accepts the string and MOBILE otherwise; the code
        // type is REGISTER.
        RpcManager.getInstance().sendVcode(account,CountryUtil.INSTANCE.getCountryCode(), if(account.isEmail())ACCOUNT_TYPE.EMAIL else ACCOUNT_TYPE.MOBILE,VCODE_TYPE.REGISTER,
            object : TokenRefreshListener(mApplication){
                // loadAgain is empty, so this override does nothing when the token listener calls
                // it.
                override fun loadAgain() {
                }
            },
        object : BaseSubscribe<Resp>(mLoad){
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    getCode.value = Unit
                }
            }
        )
    }


    //获取忘记密码验证码
    fun getForgetPwdCode(account:String){
        RpcManager.getInstance().sendVcode(account,CountryUtil.INSTANCE.getCountryCode(),VCODE_TYPE.FIND_PWD, if(account.isEmail())ACCOUNT_TYPE.EMAIL else ACCOUNT_TYPE.MOBILE,
            object : TokenRefreshListener(mApplication){
                override fun loadAgain() {
                }
            },
        object : BaseSubscribe<Resp>(mLoad){
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    getCode.value = Unit
                }
            }
        )
    }


    //注册并登录
    fun register(account: String, code: String, pwd: String){
        // Both RPCs are in the same grpc block, and login is only reached after register returns
        // without throwing.
        grpc({
                RpcManager.getInstance().register(account,code,pwd,CountryUtil.INSTANCE.getCountryCode(),if(account.isEmail())ACCOUNT_TYPE.EMAIL else ACCOUNT_TYPE.MOBILE,object : TokenRefreshListener(mApplication){
                    override fun loadAgain() {
                    }
                })
                // The account is saved under "login_account" before login is attempted, so it is
                // stored even if login then fails.
                Persistence.putString("login_account",account)
                // Login reuses the account and password just registered, along with the device,
                // device info and language, so the user ends up signed in.
                val resp = RpcManager.getInstance().login(account, pwd,if(account.isEmail())ACCOUNT_TYPE.EMAIL else ACCOUNT_TYPE.MOBILE, CountryUtil.INSTANCE.getCountryCode(),
                    getLoginDevice(),
                    getLoginDeviceInfo(),
                    LanguageUtils.getLoginLanguage(),
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                        }
                    })
                Log.d("mi_push", "has token     ${getLoginDevice()}")
                // Inside apply, toMain reads the tokens, userId and profile from the login
                // response, while account and pwd are the method's parameters, which shadow
                // receiver members.
                resp.apply {
                    toMain(
                        accessToken,
                        refreshToken,
                        userId,
                        account,
                        pwd,
                        profile
                    )
                }
        },{
            // Closes the login, register and password-entry activities through AppManager.
            AppManager.closeSpecialActivity(LoginActivity::class.java,RegisterActivity::class.java,RegisterPasswordActivity::class.java)
        })
    }

    //校验短信验证码
    fun checkVcode(account: String, code: String,type :Int){
        // The type parameter is not part of this request; it is only carried forward in the Intent
        // below.
        RpcManager.getInstance().checkVcode(account, CountryUtil.INSTANCE.getCountryCode(),code,if(account.isEmail())ACCOUNT_TYPE.EMAIL else ACCOUNT_TYPE.MOBILE,VCODE_TYPE.FIND_PWD,object : TokenRefreshListener(mApplication){
            override fun loadAgain() {
            }
        },object :
            BaseSubscribe<user.CheckVcode.Resp>(mLoad){
            override fun onNext(t: user.CheckVcode.Resp) {
                super.onNext(t)
                // Opens RegisterPasswordActivity with type, account and the checked code under
                // those keys.
                mJump.value = Intent(mApplication, RegisterPasswordActivity::class.java).apply {
                    putExtra("type",type)
                    putExtra("account",account)
                    putExtra("code",code)
                }
            }
        })
    }

}
