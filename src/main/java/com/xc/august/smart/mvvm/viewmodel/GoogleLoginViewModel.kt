/*
 * Drives the Google sign-in screen by holding one GoogleLoginUiState in a StateFlow and changing
 * it only through copy-based updates. At construction it takes the country from CountryUtil and
 * subscribes to later country changes. It also listens on FlowBus for a Google token event, which
 * starts the third-party login RPC with the current country code. handleAction turns UI actions
 * into navigation intents, activity launches or state toggles; country dialog actions are refused
 * with a toast until the agreement is checked. A successful login hands the tokens and profile to
 * toMain, and onCleared removes the CountryUtil listener.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.showToast
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.extension.getLoginDevice
import com.xc.august.smart.extension.getLoginDeviceInfo
import com.xc.august.smart.extension.string
import com.xc.august.smart.extension.toMain
import com.xc.august.smart.mvvm.activity.AgreementWebActivity
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.mvvm.activity.RegisterActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.ErrorCode
import com.xc.august.smart.utils.FlowBus
import com.xc.august.smart.utils.FlowEvents
import com.xc.august.smart.utils.LanguageUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import thridlogin.ThridLoginNew.Resp

class GoogleLoginViewModel(application: Application) :
    MiddleViewModel(application) {
    /**
     * Only this class writes the state; the UI reads it through the read-only uiState view.
     */
    private val _googleLoginUiState: MutableStateFlow<GoogleLoginUiState> =
        MutableStateFlow(GoogleLoginUiState())
    val uiState: StateFlow<GoogleLoginUiState> = _googleLoginUiState.asStateFlow()

    init {
        // 初始化国家信息
        _googleLoginUiState.update {
            // Seeding here means uiState carries a country even if the change callback below never
            // fires.
            it.copy(
                countryCode = CountryUtil.INSTANCE.getCountryCode(),
                countryName = CountryUtil.INSTANCE.getCountryName()
            )
        }
        // 注册国家信息
        CountryUtil.INSTANCE.register(this@GoogleLoginViewModel) { countryCode, countryName ->
            _googleLoginUiState.update {
                it.copy(
                    countryCode = countryCode,
                    countryName = countryName
                )
            }
        }
        // The FlowBus listener runs in viewModelScope, which is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            FlowBus.with().register {
                // Only GoogleLoginToken is acted on. The token and id go into the tokens list in
                // that order, and the country code is read when the event arrives, so a country
                // picked after construction is used.
                when (it) {
                    is FlowEvents.GoogleLoginToken -> {
                        // 5: Google 登录平台
                        thirdLogin(
                            5,
                            listOf(it.token, it.id),
                            _googleLoginUiState.value.countryCode
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Each action either posts an Intent to mJump, starts an agreement page on the current
     * activity, or updates the UI state.
     */
    fun handleAction(action: GoogleLoginAction) {
        when (action) {
            GoogleLoginAction.Main -> {
            }

            GoogleLoginAction.Google -> {//  google登录
            }

            GoogleLoginAction.Login -> { //  跳转到登录页面
                // Nothing is started here; launching the Intent is left to whoever observes mJump.
                mJump.value = Intent(mApplication, LoginActivity::class.java)
            }

            GoogleLoginAction.Register -> {//  跳转到注册页面
                mJump.value = Intent(mApplication, RegisterActivity::class.java)
            }

            GoogleLoginAction.Agree -> {//  切换选择框
                // The flip is computed from the latest state inside update, so two taps return the
                // checkbox to its starting value.
                _googleLoginUiState.update {
                    it.copy(
                        agree = it.agree.not()
                    )
                }
            }

            GoogleLoginAction.Privacy -> {// 隐私政策
                // The foreground activity is used as the context; if there is none, nothing is
                // launched.
                AppManager.currentActivity?.let {
                    val intent = Intent(
                        it,
                        AgreementWebActivity::class.java
                    )
                    intent.putExtra("type", 198)
                    it.startActivity(intent)
                }
            }

            GoogleLoginAction.Service -> {//   用户服务协议
                AppManager.currentActivity?.let {
                    val intent = Intent(it, AgreementWebActivity::class.java)
                    intent.putExtra("type", 199)
                    it.startActivity(intent)
                }
            }

            is GoogleLoginAction.CountryDialog -> {//  国家区域对话框
                // This blocks both showing and hiding the dialog. For example, agree=false with
                // show=true leaves countryDialog false and only shows the login_1_prompt toast;
                // return then leaves handleAction.
                if (_googleLoginUiState.value.agree.not()) {
                    showToast(
                        getApplication<Application>(),
                        getApplication<Application>().string(R.string.login_1_prompt)
                    )
                    return
                }
                _googleLoginUiState.update {
                    it.copy(
                        countryDialog = action.show
                    )
                }
            }
        }
    }

    /**
     *  第三方登录
     */
    private fun thirdLogin(platform: Int, tokens: List<String>, countryCode: String) {
        // The dialog is closed before the RPC starts, so the picker is not left open during login.
        _googleLoginUiState.update {
            it.copy(
                countryDialog = false
            )
        }
        grpc({
            val userLoginResponse: Resp = RpcManager.getInstance()
                .thirdLoginNew(platform, tokens, countryCode, RpcApi.LOGIN_TYPE.APP,
                    getLoginDevice(), getLoginDeviceInfo(),
                    LanguageUtils.getLoginLanguage(), RpcApi.LOGIN_OS.ANDPHONE
                ) { errorCode: Int ->
                    if (errorCode != 0) {
                        showToast(
                            mApplication,
                            ErrorCode.getMsgStrByErrorCode(errorCode, mApplication)
                        )
                    }
                }
            Log.e("msg", "has token     " + getLoginDevice())
            val mobile = userLoginResponse.profile.mobile
            // 手机号为空时使用邮箱作为账号
            val account = if (mobile.isNullOrEmpty()) userLoginResponse.profile.email else mobile
            // toMain receives the whole profile and thirdLogin = true along with the session
            // tokens.
            toMain(
                accessToken = userLoginResponse.accessToken,
                refreshToken = userLoginResponse.refreshToken,
                userId = userLoginResponse.userId,
                account = account!!,
                sign = userLoginResponse.sign,
                user = userLoginResponse.profile,
                thirdLogin = true
            )
        }, {

        })
    }

    override fun onCleared() {
        super.onCleared()
        // This pairs with the register call in init so CountryUtil stops calling back into this
        // ViewModel.
        CountryUtil.INSTANCE.unRegister(this)
    }
}
