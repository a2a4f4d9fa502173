/*
 * Collects a new password for the flow named by the "type" extra. The confirm button is enabled
 * only while the field has text. On confirm, RpcManager.verifyPwd must accept the password before
 * any view model call is made. Otherwise a tip dialog appears. Sign-up asks for a code using the
 * password. The two recovery types send the account, the "code" extra and the password to
 * different view model methods.
 */
package com.xc.august.smart.mvvm.activity

import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityRegisterPasswordBinding
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.RegisterPasswordViewModel
import com.xc.august.smart.utils.CountryUtil

class RegisterPasswordActivity: MiddleActivity<ActivityRegisterPasswordBinding, RegisterPasswordViewModel>() {
    var type = RegisterActivity.PWD_REGISTER
    var account = ""
    override fun initObserve() {

    }

    override fun initData() {
        account = intent.getStringExtra("account") ?: ""
        type = intent.getIntExtra("type", RegisterActivity.PWD_REGISTER)
        mBinding.textCountryCode.text = "+" + CountryUtil.INSTANCE.getCountryCode() + " " + account
        mBinding.toolbar.setL {
            finish()
        }
        // The callback gets true when the field is empty, so the negation disables confirm for an
        // empty password.
        mBinding.registerPassword.setEmpty {
            mBinding.registerSure.isEnabled = !it
        }
        mBinding.registerSure.setOnClickListener {
            // A rejected password never reaches the view model, and only the tip dialog is shown.
            if(RpcManager.getInstance().verifyPwd(mBinding.registerPassword.text)){
                when (type) {
                    RegisterActivity.PWD_REGISTER -> {
                        mViewModel.getRegisterCode(account, mBinding.registerPassword.text)
                    }
                    RegisterActivity.PWD_FORGET -> {
                        // A missing "code" extra becomes an empty string, which is then passed on
                        // as the code.
                        val code = intent.getStringExtra("code") ?: ""
                        mViewModel.setNewPasswordLogin(account, code, mBinding.registerPassword.text)
                    }
                    // This differs from PWD_FORGET only in calling setNewPassword instead of
                    // setNewPasswordLogin.
                    RegisterActivity.PWD_FORGET_EXIT -> {
                        val code = intent.getStringExtra("code") ?: ""
                        mViewModel.setNewPassword(account, code, mBinding.registerPassword.text)
                    }
                }
            }else{
                showTipDialog(string(R.string.password_error_tip))
            }
        }
    }

    override fun reload() {

    }
}
