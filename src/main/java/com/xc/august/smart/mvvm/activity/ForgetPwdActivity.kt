/*
 * Resets a password from an account, a verification code and a new password. The confirm button is
 * enabled only when all three fields are non-empty, and the code button is enabled only when the
 * account is non-empty. A code request goes to the view model, and the countdown starts only when
 * getCode emits. The result intent from the view model is returned with RESULT_OK. The country
 * label listens to CountryUtil from initData until onDestroy.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bradalia.lib.util.showToast
import com.jaeger.library.StatusBarUtil
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityForgetPwdBinding
import com.xc.august.smart.extension.registerSoftInputChangedListener
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.ForgetPwdViewModel
import com.xc.august.smart.utils.CountryUtil

class ForgetPwdActivity : MiddleActivity<ActivityForgetPwdBinding, ForgetPwdViewModel>() {
    override fun initObserve() {
        // The countdown starts only after the view model reports the code request, not when the
        // button is tapped.
        mViewModel.getCode.observe(this) {
            mBinding.code.startTimer()
        }
        mViewModel.resultIntent.observe(this) {
            // The view model's intent is handed back to the caller as the result before the screen
            // closes.
            setResult(RESULT_OK, it)
            finish()
        }
    }

    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE, 0)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun reload() {

    }

    override fun initData() {
        mBinding.toolbar.setL {
            // Only the back view closes the screen, and clicks on other toolbar views are ignored.
            when (it.id) {
                R.id.rl_back -> {
                    finish()
                }
                else -> {
                }
            }
        }
        mBinding.countryCode.setOnClickListener {
            startActivity(Intent(this, CountriesActivity::class.java))
        }
        mBinding.forgetPwdAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each of the three listeners recomputes the confirm state. It reads its own field
                // from the callback value and the other two fields directly.
                mBinding.code.setEnable(!s.isNullOrEmpty())
                mBinding.forgetPwdSure.isEnabled = !mBinding.forgetPwdPassword.isEmpty() && !mBinding.code.isEmpty() && !s.isNullOrEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The callback's argument is true when the code field is empty.
        mBinding.code.setEmpty {
            mBinding.forgetPwdSure.isEnabled =
                !mBinding.forgetPwdPassword.isEmpty() && !it && !mBinding.forgetPwdAccount.text.isNullOrEmpty()
        }
        mBinding.forgetPwdPassword.setEmpty {
            mBinding.forgetPwdSure.isEnabled =
                !mBinding.code.isEmpty() && !it && !mBinding.forgetPwdAccount.text.isNullOrEmpty()
        }
        mBinding.code.setStart {
            // The request uses the account text as it is when the code button starts.
            mViewModel.getForgetPwdCode(mBinding.forgetPwdAccount.text.toString())
        }
        mBinding.forgetPwdSure.setOnClickListener {
            // The password is checked before submitting; if the check fails, only a toast is shown
            // and nothing is sent.
            if (!RpcManager.getInstance().verifyPwd(mBinding.forgetPwdPassword.text))
                showToast(
                    this, resources.getString(
                        R.string
                            .password_error_tip
                    )
                )
            else
                mViewModel.setNewPassword(
                    mBinding.forgetPwdAccount.text.toString(), mBinding.code.text, mBinding.forgetPwdPassword.text
                )
        }
        // A chosen country updates the label as area, a space, then "+" and the id, so area "A"
        // with id "1" shows "A +1".
        CountryUtil.INSTANCE.register(this) { countryid: String, area: String ->
            mBinding.textCountryCode.text = area + " +" + countryid
        }
        // The label starts from the stored region until a country is chosen.
        mBinding.textCountryCode.text = CountryUtil.INSTANCE.getRegion()
        // hide the title while the soft keyboard is shown
        registerSoftInputChangedListener(window) { height ->
            if (height == 0)
                mBinding.forgetPwdTitle.visibility = View.VISIBLE
            else
                mBinding.forgetPwdTitle.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // This matches the register call in initData, so the callback is removed before the
        // activity finishes being destroyed.
        CountryUtil.INSTANCE.unRegister(this)
        super.onDestroy()
    }
}
