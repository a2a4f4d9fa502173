package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.bradalia.lib.util.showToast
import com.jaeger.library.StatusBarUtil
import com.xc.august.login.Login
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityLoginBinding
import com.xc.august.smart.extension.accountCheck
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.LoginViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.Flavors
import com.xc.august.smart.utils.LanguageUtils
import com.xc.august.smart.utils.Persistence

/**
 * 账号密码登录, with the country code, WeChat and Alipay login, and the ways to register, reset the
 * password and change the language.
 */
class LoginActivity : MiddleActivity<ActivityLoginBinding, LoginViewModel>() {

    companion object {
        /** RegisterActivity and ForgetPwdActivity hand back "account" (and "pwd") under these. */
        private const val REGISTER = 1101
        private const val FORGET_PWD = 1102

        /** Third-party platform of an Alipay auth code (WeChat is 1, Google 5). */
        private const val PLATFORM_ALIPAY = 2
    }

    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE, 0)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun initObserve() {
        // Code 816: the account does not exist yet, so registration is offered.
        mViewModel.userRegister.observe(this) {
            mViewModel.showToRegisterDialog(it, supportFragmentManager)
        }
        // Code 30 locks login for a minute; the view model clears the lock itself.
        mViewModel.errorFrequent.observe(this) {
            if (it) showToast(string(R.string.login_error_frequent))
            checkLogin()
        }
    }

    override fun initData() {
        mBinding.toolbar.setRightTvTitle(string(R.string.login_language))
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> finish()
                R.id.tv_right, R.id.rl_right -> startActivity(Intent(this, LanguageSwitchActivity::class.java))
            }
        }
        mBinding.loginAppName.text = appName()
        mBinding.countryCode.setOnClickListener {
            startActivity(Intent(this, CountriesActivity::class.java))
        }
        CountryUtil.INSTANCE.register(this) { code, name ->
            mBinding.textCountryCode.text = "$name +$code"
        }
        mBinding.textCountryCode.text = CountryUtil.INSTANCE.getRegion()

        mBinding.loginAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = checkLogin()

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        mBinding.loginPassword.setEmpty { checkLogin() }
        // The last account that tried to log in is offered again.
        mBinding.loginAccount.setText(Persistence.getString("login_account", ""))
        checkLogin()

        mBinding.login.setOnClickListener {
            if (!agreed()) return@setOnClickListener
            val account = mBinding.loginAccount.text.toString().trim()
            accountCheck(account) {
                mViewModel.login(account, mBinding.loginPassword.text)
            }
        }
        mBinding.register.setOnClickListener {
            startActivityForResult(Intent(this, RegisterActivity::class.java).apply {
                putExtra("account", mBinding.loginAccount.text.toString().trim())
            }, REGISTER)
        }
        mBinding.forgetPwd.setOnClickListener {
            startActivityForResult(Intent(this, ForgetPwdActivity::class.java), FORGET_PWD)
        }

        // WeChat and Alipay sign-in are only offered outside the Google channel.
        mBinding.thirdLogin.visibility = if (Flavors.googleChannel) View.GONE else View.VISIBLE
        mBinding.loginWechat.setOnClickListener {
            // The auth code comes back as a WeChatType event, which LoginViewModel receives.
            if (agreed()) Login.authWeChat(this)
        }
        mBinding.loginAli.setOnClickListener {
            if (agreed()) Login.loginByAli(this) { code ->
                mViewModel.thirdLogin(PLATFORM_ALIPAY, listOf(code))
            }
        }
        setTexts()
    }

    /** The agreement must be ticked before any login; otherwise a toast asks for it. */
    private fun agreed(): Boolean {
        if (!mBinding.readAgree.isChecked) showToast(string(R.string.login_1_prompt))
        return mBinding.readAgree.isChecked
    }

    private fun checkLogin() {
        mBinding.login.isEnabled = !mViewModel.loginLock &&
                !mBinding.loginAccount.text.isNullOrEmpty() && !mBinding.loginPassword.isEmpty
    }

    /** The texts set here follow the language; the layout's own texts are placeholders. */
    private fun setTexts() {
        mBinding.login.text = string(R.string.login)
        mBinding.register.text = string(R.string.register)
        mBinding.forgetPwd.text = string(R.string.login_forget_password)
        mBinding.loginAccount.hint = string(R.string.account_tip)
        mBinding.toolbar.setRightTvTitle(string(R.string.login_language))
        mBinding.loginLangAgree.text = SpannableStringBuilder(string(R.string.login_1_read_and_agree)).apply {
            appendAgreement(string(R.string.login_service_agreement), AgreementWebActivity.SERVICE_AGREEMENT)
            append(string(R.string.login_and))
            appendAgreement(string(R.string.login_privacy_statement), AgreementWebActivity.PRIVACY_STATEMENT)
        }
        mBinding.loginLangAgree.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun SpannableStringBuilder.appendAgreement(text: String, type: Int) {
        append(text, object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@LoginActivity, AgreementWebActivity::class.java).putExtra("type", type))
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Called by LanguageSwitchActivity on every open login screen after the language changed.
     */
    fun changeLang(key: String) {
        LanguageUtils.updateLanguage(this, key)
        mBinding.loginAppName.text = appName()
        mBinding.loginPassword.changeLang()
        setTexts()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new or reset account comes back with its password (an existing one without), ready to
        // log in.
        if (resultCode == RESULT_OK && (requestCode == REGISTER || requestCode == FORGET_PWD)) {
            data?.getStringExtra("account")?.let { mBinding.loginAccount.setText(it) }
            data?.getStringExtra("pwd")?.let { mBinding.loginPassword.text = it }
        }
    }

    override fun onDestroy() {
        CountryUtil.INSTANCE.unRegister(this)
        super.onDestroy()
    }

    override fun reload() {

    }
}
