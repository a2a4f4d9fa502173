/*
 * Collects the account for either sign-up or password recovery, with the flow picked by the "type"
 * intent extra. Typing in the account field turns the confirm button on or off. On confirm, the
 * text goes through accountCheck, and inside its callback the view model is called for that flow.
 * When the view model emits a result intent, it becomes this activity's result and the screen
 * closes. A CountryUtil listener is added in initData to keep the country label current, and it is
 * removed in onDestroy.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityRegisterBinding
import com.xc.august.smart.extension.accountCheck
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.RegisterViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.Flavors

class RegisterActivity : MiddleActivity<ActivityRegisterBinding, RegisterViewModel>() {
    var type = PWD_REGISTER

    companion object {
        const val PWD_REGISTER = 101
        const val PWD_FORGET = 102
        const val PWD_FORGET_EXIT = 103
    }

    override fun initObserve() {
        // Each emitted intent is handed back to the caller with RESULT_OK, and the activity then
        // finishes, so only the first emission can have any effect.
        mViewModel.resultIntent.observe(this, {
            setResult(Activity.RESULT_OK, it)
            finish()
        })
    }

    override fun initStatusBar() {
        // The light status bar flag exists only from API 23, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE, 0)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun initData() {
        if (Flavors.googleChannel) {
            mBinding.registerAccount.hint = string(R.string.register_email_2)
            mBinding.loginLogo.text = string(R.string.register_email_1)
        } else {
            mBinding.registerAccount.hint = string(R.string.account_tip)
            mBinding.loginLogo.text = string(R.string.register_phone_email)
        }
        mBinding.toolbar.setL {
            if (it.id == R.id.rl_back) {
                finish()
            }
        }

        // This defaults to PWD_REGISTER, and the confirm handler below has branches only for
        // PWD_REGISTER and PWD_FORGET.
        type = intent.getIntExtra("type", PWD_REGISTER)
        val account = intent.getStringExtra("account") ?: ""
        mBinding.countryCode.setOnClickListener {
            startActivity(Intent(this, CountriesActivity::class.java))
        }


        // The watcher is attached before the prefilled account is set further down, so that
        // setText also runs this check and sets the button's initial state.
        mBinding.registerAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (Flavors.googleChannel) {
                    // Null text gives false, so the button stays disabled.
                    mBinding.registerSure.isEnabled = s?.toString()?.isEmail() ?: false
                } else {
                    // Without the Google channel, any text of six or more characters enables
                    // confirm: "12345" leaves it disabled and "123456" enables it.
                    mBinding.registerSure.isEnabled = if ((s.isNullOrEmpty())) {
                        false
                    } else if (s.length < 6) false else true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })
        mBinding.registerAccount.setText(account)
        mBinding.registerSure.setOnClickListener {
            // The account is read again at click time, so any edits made after prefilling are
            // used.
            accountCheck(mBinding.registerAccount.text.toString()) {
                when (type) {
                    PWD_REGISTER -> {
                        val account = mBinding.registerAccount.text.toString()
                        mViewModel.regCheck(account, supportFragmentManager)
                    }
                    PWD_FORGET -> {
                        mViewModel.getForgetPwdCode(mBinding.registerAccount.text.toString())
                    }
                }
            }
        }

        // The callback formats the label as name, a space, "+" and code, so name "X" with code 86
        // shows "X +86"; the line after it sets the starting text from getRegion.
        CountryUtil.INSTANCE.register(this) { code, name ->
            mBinding.textCountryCode.text = "$name +$code"
        }
        mBinding.textCountryCode.text = CountryUtil.INSTANCE.getRegion()
    }

    override fun onDestroy() {
        // Unregistering before super drops the callback that refers to this activity and its
        // binding.
        CountryUtil.INSTANCE.unRegister(this)
        super.onDestroy()
    }


    override fun reload() {

    }
}
