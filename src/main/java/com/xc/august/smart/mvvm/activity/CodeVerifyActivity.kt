/*
 * Resets a password with an SMS code for the phone number in the intent. The code field's start
 * action asks the view model for a code, and each emission of the view model's code starts the
 * field's countdown. The confirm button checks the new password with RpcManager.verifyPwd before
 * the view model changes it.
 */
package com.xc.august.smart.mvvm.activity

import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityCodeVerifyBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.CodeVerifyViewModel

class CodeVerifyActivity:MiddleActivity<ActivityCodeVerifyBinding,CodeVerifyViewModel>() {

    override fun reload() {

    }

    override fun initObserve() {
        mViewModel.code.observe(this) {
            mBinding.newCode.startTimer()
        }
    }

    override fun initData() {
        mBinding.toolbar.setL { finish() }
        val phone = intent.getStringExtra("phone") ?: ""
        // The phone number is masked after its first three characters, so "13812345678" becomes
        // "138********".
        val s = phone.take(3)
        val s2 = phone.replaceAfter(s, "********")
        mBinding.codeIntroduce.text = string(R.string.code_introduce_text,s2)
        mBinding.codeIntroduce.text = string(R.string.your_account_is) + ":" + s2 + "," + string(R.string.code_introduce_text)
        mBinding.newCode.setEnable(true)
        mBinding.newCode.setStart {
            mViewModel.getChangePwdCode(phone)
        }
        mBinding.changePwdSure.setOnClickListener {
            val result = RpcManager.getInstance().verifyPwd(mBinding.newPwd.text)
            if (result) {
                mViewModel.changePwd(phone, mBinding.newCode.text, mBinding.newPwd.text)
            } else
                showToast(this, resources.getString(R.string.password_error_tip))
        }
        mBinding.newCode.setEmpty {
            // Each field reports its own emptiness and checks the other directly, so the button is
            // enabled only when both are filled.
            mBinding.changePwdSure.isEnabled = !it && !mBinding.newPwd.text.isNullOrEmpty()
        }
        mBinding.newPwd.setEmpty {
            mBinding.changePwdSure.isEnabled = !mBinding.newCode.isEmpty() && !it
        }
    }
}
