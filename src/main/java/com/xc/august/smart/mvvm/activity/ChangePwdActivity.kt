/*
 * Runs the password change screen. loadUser feeds the user LiveData, whose observer shows the
 * account's mobile number, or its email when there is no mobile. The link to code verification is
 * visible only when a mobile number exists. Confirm is enabled only while both password fields are
 * non-empty. The new password must pass RpcManager's verifyPwd before the view model's changePwd
 * is called.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityChangePwdBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.ChangePwdViewModel

class ChangePwdActivity : MiddleActivity<ActivityChangePwdBinding, ChangePwdViewModel>() {
    override fun initObserve() {
        mViewModel.user.observe(this) {
            // With a null or empty mobile and a set email, the email is shown and the link becomes
            // INVISIBLE, which hides it while keeping its layout space.
            if (it.mobile.isNullOrEmpty()) {
                mBinding.originalPhone.setText(it.email)
                mBinding.toCodeVerify.visibility = View.INVISIBLE
            } else {
                mBinding.originalPhone.setText(it.mobile)
                mBinding.toCodeVerify.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            this.finish()
        }
        mBinding.originalPwd.setInputPwdTitle(string(this, R.string.original_pwd))
        mBinding.originalPwd.setEmpty {
            mBinding.changePwdSure.isEnabled = !it && !mBinding.newPwd.isEmpty()
        }
        mBinding.newPwd.setInputPwdTitle(string(this, R.string.new_pwd))
        mBinding.newPwd.setEmpty {
            mBinding.changePwdSure.isEnabled = !it && !mBinding.originalPwd.isEmpty()
        }
        mBinding.toCodeVerify.setOnClickListener {
            val intent = Intent(this, CodeVerifyActivity::class.java)
            // The number comes from UserCache rather than the observed user, and is null when the
            // cache holds no user.
            intent.putExtra("phone", UserCache.INSTANCE.user?.mobile)
            startActivity(intent)
        }
        mBinding.changePwdSure.setOnClickListener {
            // Only the new password is checked; the original is sent as typed, and a failed check
            // shows a toast instead of a request.
            if (RpcManager.getInstance().verifyPwd(mBinding.newPwd.text)) {
                mViewModel.changePwd(mBinding.originalPwd.text, mBinding.newPwd.text)
            } else {
                showToast(
                    this@ChangePwdActivity,
                    resources.getString(R.string.password_error_tip)
                )
            }
        }
        mViewModel.loadUser()
    }

    override fun reload() {
    }
}
