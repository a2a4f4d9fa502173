/*
 * Takes a new password to bind a platform account. initData copies the launch extras (type, token
 * array, account and code) into the view model. It then keeps the confirm button in step with the
 * password field and sends the entered text to regBindLogin on tap.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityBindPlatformPasswordBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.BindPlatformPasswordViewModel

class BindPlatformPasswordActivity :
        MiddleActivity<ActivityBindPlatformPasswordBinding, BindPlatformPasswordViewModel>() {

    override fun reload() {
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        mViewModel.platform_type = intent.getIntExtra("type", 0)
        // Missing extras become an empty array or empty strings, so the view model never receives
        // null here.
        mViewModel.platform_info = intent.getStringArrayExtra("token") ?: arrayOf()
        mViewModel.account = intent.getStringExtra("account") ?: ""
        mViewModel.code = intent.getStringExtra("code") ?: ""

        mBinding.newPwd.setInputPwdTitle(string(R.string.new_pwd))

        // The callback flag is true when the field is empty, so the confirm button's enabled state
        // is always its inverse.
        mBinding.newPwd.setEmpty {
            if (it) {
                mBinding.setPwdSure.isEnabled = false
            } else {
                mBinding.setPwdSure.isEnabled = true
            }
        }

        mBinding.setPwdSure.setOnClickListener {
            mViewModel.regBindLogin(mBinding.newPwd.text)
        }

    }

    override fun initObserve() {

    }
}
