/*
 * Handles the verification-code step, using the account and flow type passed in the intent. The
 * resend timer starts as soon as the screen opens. Each later getCode emission from the view model
 * restarts it. Tapping to resend asks for a sign-up code or a recovery code, depending on type.
 * Entering a code either registers with the passed-in password or checks the code for the two
 * recovery types.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import com.xc.august.smart.databinding.ActivityRegisterCodeBinding
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.RegisterCodeViewModel
import com.xc.august.smart.utils.CountryUtil

class RegisterCodeActivity : MiddleActivity<ActivityRegisterCodeBinding, RegisterCodeViewModel>() {
    var type = RegisterActivity.PWD_REGISTER
    var account = ""
    override fun initObserve() {
        // The timer restarts on every emission, whatever value it carries.
        mViewModel.getCode.observe(this, {
            mBinding.verifyCode.startTimer()
        })
    }

    override fun initData() {
        type = intent.getIntExtra("type", RegisterActivity.PWD_REGISTER)
        account = intent.getStringExtra("account") ?: ""
        mBinding.toolbar.setL {
            finish()
        }
        // With country code 86 and account "abc", this shows "+86 abc".
        mBinding.textCountryCode.text = "+" + CountryUtil.INSTANCE.getCountryCode() + " " + account
        mBinding.verifyCode.setText {
            when (type) {
                RegisterActivity.PWD_REGISTER -> {
                    // The password is read only on the sign-up path and becomes an empty string
                    // when the extra is missing.
                    val password = intent.getStringExtra("password") ?: ""
                    mViewModel.register(account, it, password)
                }
                RegisterActivity.PWD_FORGET, RegisterActivity.PWD_FORGET_EXIT -> {
                    mViewModel.checkVcode(account, it, type)
                }

            }
        }
        mBinding.verifyCode.setStart {
            when (type) {
                RegisterActivity.PWD_REGISTER -> {
                    mViewModel.getRegisterCode(account)
                }
                RegisterActivity.PWD_FORGET, RegisterActivity.PWD_FORGET_EXIT -> {
                    mViewModel.getForgetPwdCode(account)
                }
            }

        }
        mBinding.verifyCode.setTip {
            val intent = Intent(this, VerifyCodeTipActivity::class.java)
            // The tip screen gets only a boolean saying whether the account looks like an email
            // address.
            intent.putExtra("email", account.isEmail())
            startActivity(intent)
        }
        // This starts the countdown right away, without waiting for a getCode emission.
        mBinding.verifyCode.startTimer()
    }


    override fun reload() {

    }
}
