/*
 * Runs registration and password-recovery requests through RpcManager, choosing EMAIL or MOBILE as
 * the account type by whether isEmail() holds and taking the country code from CountryUtil.
 * getRegisterCode asks for a registration code with a callback subscriber and, on success, posts
 * an Intent to RegisterCodeActivity through mJump. The two password-reset methods run their calls
 * inside grpc with a second block that closes screens; one then logs in and hands the tokens to
 * toMain, the other posts mFinish.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.util.Log
import com.bradalia.lib.base.AppManager
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.smart.extension.getLoginDevice
import com.xc.august.smart.extension.getLoginDeviceInfo
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.toMain
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.mvvm.activity.RegisterActivity
import com.xc.august.smart.mvvm.activity.RegisterCodeActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.LanguageUtils
import com.xc.august.smart.utils.Persistence
import com.xc.august.smart.utils.TokenRefreshListener
import user.SendVcode.Resp

/**
 * 功能描述：注册信息viewmodel
 */
class RegisterPasswordViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * 发送验证码
     */
    fun getRegisterCode(account: String, pwd: String) {
        // A phone number is sent as MOBILE and an address that passes isEmail() as EMAIL; the code
        // type is always REGISTER here.
        RpcManager.getInstance().sendVcode(
            account,
            CountryUtil.INSTANCE.getCountryCode(),
            if (account.isEmail()) RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE,
            RpcApi.VCODE_TYPE.REGISTER,
            object : TokenRefreshListener(mApplication) {
                // loadAgain is empty, so this listener retries nothing.
                override fun loadAgain() {
                }
            },
            object : BaseSubscribe<Resp>(mLoad) {
                override fun onNext(t: Resp) {
                    // The base onNext runs before the jump is posted.
                    super.onNext(t)
                    mApplication.run {
                        // Posting to mJump lets the observer start RegisterCodeActivity with the
                        // account, password and type 101 in the extras.
                        mJump.value = Intent(this, RegisterCodeActivity::class.java).run {
                            putExtra("account", account)
                            putExtra("password", pwd)
                            putExtra("type", 101)
                            // Returning this makes the Intent itself the value of run.
                            this
                        }
                    }
                }

            })
    }

    /**
     * 重置密码并登录
     * @param account 用户账号
     * @param code    验证码
     * @param pwd     新密码
     */
    fun setNewPasswordLogin(account: String, code: String, pwd: String) {
        grpc({
            val countryCode: String = CountryUtil.INSTANCE.getCountryCode()
            // The recoverPass result is discarded; the login below runs only if this call returns
            // without throwing.
            RpcManager.getInstance().recoverPass(
                account, countryCode, if (account.isEmail()) (RpcApi.ACCOUNT_TYPE.EMAIL) else (RpcApi.ACCOUNT_TYPE.MOBILE),
                code,
                pwd,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                    }
                })
            // The account is saved before login, so it stays stored even if login then fails.
            Persistence.putString("login_account", account)
            // Login uses the countryCode read once above and the new password just set.
            val resp = RpcManager.getInstance().login(account, pwd, if (account.isEmail()) RpcApi.ACCOUNT_TYPE.EMAIL else RpcApi.ACCOUNT_TYPE.MOBILE, countryCode, getLoginDevice(), getLoginDeviceInfo(), LanguageUtils.getLoginLanguage(), object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                }
            })
            resp.run {
                // The qualifier is needed because inside run the receiver is resp, which supplies
                // the tokens, userId and profile.
                this@RegisterPasswordViewModel.toMain(accessToken, refreshToken, userId, account, pwd, profile)
            }
            Log.d("push", "has token     " + getLoginDevice())
            // Unit makes the block's value Unit instead of the Int that Log.d returns.
            Unit
        }, {
            AppManager.closeSpecialActivity(LoginActivity::class.java, RegisterActivity::class.java, RegisterCodeActivity::class.java)
        })
    }


    /**
     * 重置密码
     * @param account 用户账号
     * @param code    验证码
     * @param pwd     新密码
     */
    fun setNewPassword(account: String, code: String, pwd: String) {
        grpc({
            val countryCode: String = CountryUtil.INSTANCE.getCountryCode()
            RpcManager.getInstance().recoverPass(
                account, countryCode, if (account.isEmail()) (RpcApi.ACCOUNT_TYPE.EMAIL) else (RpcApi.ACCOUNT_TYPE.MOBILE),
                code,
                pwd,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                    }
                })
        }, {
            // LoginActivity stays open in this flow; mFinish then tells observers to finish the
            // current screen.
            AppManager.closeSpecialActivity(RegisterActivity::class.java, RegisterCodeActivity::class.java)
            mFinish.value = Unit
        })
    }
}
