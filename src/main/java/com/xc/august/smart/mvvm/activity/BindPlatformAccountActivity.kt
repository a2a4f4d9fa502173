/*
 * Binds a third-party platform login to a phone or email account. The platform type (default 0)
 * and token array from the intent extras are stored on the view model first, so later requests
 * carry them. The account field enables the code button, a code request sends the account text,
 * and the getCode observer starts the timer. Confirm runs accountCheck and only calls bindLogin
 * from its callback, passing the account and the entered code.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.xc.august.smart.databinding.ActivityBindPlatformAccountBinding
import com.xc.august.smart.extension.accountCheck
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.BindPlatformAccountViewModel
import com.xc.august.smart.utils.CountryUtil

/**
 * 功能:绑定手机或邮箱
 */
class BindPlatformAccountActivity :
    MiddleActivity<ActivityBindPlatformAccountBinding, BindPlatformAccountViewModel>() {

    override fun initObserve() {
        mViewModel.getCode.observe(this) {
            mBinding.bindLoginCode.startTimer()
        }
    }

    override fun reload() {

    }

    override fun initData() {
        mViewModel.platform_type = intent.getIntExtra("type", 0)
        // getStringArrayExtra returns null when the "token" extra is absent.
        mViewModel.platform_info = intent.getStringArrayExtra("token")

        mBinding.toolbar.setL {
            finish()
        }
        mBinding.countryCode.setOnClickListener {
            // Started without a request code; the chosen country comes back through the
            // CountryUtil callback below.
            startActivity(Intent(this, CountriesActivity::class.java))
        }
        CountryUtil.INSTANCE.register(this) { code, name ->
            mBinding.textCountryCode.text = "$name +$code"
        }
        mBinding.textCountryCode.text = CountryUtil.INSTANCE.getRegion()
        mBinding.bindPlatformAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mBinding.bindLoginCode.setEnable(!s.isNullOrEmpty())
                // Confirm needs both fields non-empty, while the code button needs only the
                // account.
                mBinding.bindPlatformSure.isEnabled = !s.isNullOrEmpty() && !mBinding.bindLoginCode.isEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        mBinding.bindPlatformSure.setOnClickListener {
            accountCheck(mBinding.bindPlatformAccount.text.toString()) {
                mViewModel.bindLogin(
                    mBinding.bindPlatformAccount.text.toString(),
                    mBinding.bindLoginCode.text
                )
            }
        }
        mBinding.bindLoginCode.setStart {
            // Passes the account text as it stands to getBindCode.
            mViewModel.getBindCode(mBinding.bindPlatformAccount.text.toString())
        }
        mBinding.bindLoginCode.setEmpty {
            // Ignores the callback value and asks both fields directly, giving the same rule as
            // the text watcher.
            mBinding.bindPlatformSure.isEnabled = !mBinding.bindPlatformAccount.text.isNullOrEmpty() && !mBinding.bindLoginCode.isEmpty()
        }
    }

    override fun onDestroy() {
        CountryUtil.INSTANCE.unRegister(this)
        super.onDestroy()
    }

}
