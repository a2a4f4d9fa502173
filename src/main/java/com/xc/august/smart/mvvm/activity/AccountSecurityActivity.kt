/*
 * Shows the signed-in user's bound phone and email, the password and phone options, and starts
 * account unregistration. initData builds the biometric prompt, wires the toolbar and rows, and
 * asks the view model to load the user; initObserve then refreshes the rows each time the user
 * value changes. Unregistration runs as a chain: the confirm dialog opens the biometric prompt,
 * and only a successful authentication calls the view model's unregister.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityAccountSecurityBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.extension.createPromptInfo
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.AccountSecurityViewModel

class AccountSecurityActivity : MiddleActivity<ActivityAccountSecurityBinding, AccountSecurityViewModel>() {

    /**
     * Assigned in initData; the unregister click reads it, and that listener is only set later in
     * the same method, so it is always assigned first.
     */
    lateinit var biometricPrompt: BiometricPrompt
    /**
     * Created on the first unregister confirmation and reused for later ones.
     */
    var promptInfo: BiometricPrompt.PromptInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initObserve() {
        // A bound value is shown and its bind row disabled; an empty or null one shows the
        // unbounded text and keeps the row clickable.
        mViewModel.user.observe(this){ user ->
            if (!user.mobile.isNullOrEmpty()) {
                mBinding.infoAccount.text = user.mobile
                mBinding.infoBindAccount.isEnabled = false
            } else {
                mBinding.infoAccount.text = string (R.string.me_2_1_5_unbounded)
                mBinding.infoBindAccount.isEnabled = true
            }
            if (!user.email.isNullOrEmpty()) {
                mBinding.infoBindEmail.isEnabled = false
                mBinding.infoEmail.text = user.email
            } else {
                mBinding.infoEmail.text = string (R.string.me_2_1_5_unbounded)
                mBinding.infoBindEmail.isEnabled = true
            }
            // Only hasPassword equal to 1 shows the change-password row; any other value, such as
            // 0, hides it.
            mBinding.infoClickPwd.visibility = if(user.hasPassword != 1) View.GONE else View.VISIBLE
        }
    }

    override fun initData() {
        // The main executor makes the callbacks below run on the UI thread, so they can show
        // dialogs and toasts directly.
        val executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Cancelling is silent, a device with nothing enrolled gets an explanatory dialog,
                // and every other error is shown as a toast with the system's message.
                when (errorCode){
                    BiometricPrompt.ERROR_USER_CANCELED,
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        //用户取消
                    }
                    BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                        //设备未录入任何生物识别信息
                        showTipDialog(string(R.string.no_screen_lock_password))
                    }
                    else ->{
                        showToast(this@AccountSecurityActivity, errString.toString())
                    }
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                mViewModel.unregister()
            }

            // Called for a single unrecognised attempt; the prompt stays open for a retry, so this
            // only logs.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Log.e("msg","onAuthenticationFailed ")
            }
        })
        mBinding.toolbar.setL {
            finish()
        }
        mViewModel.getUser()

        mBinding.infoBindAccount.setOnClickListener {
            startActivity(Intent(this, BindActivity::class.java))
        }
        mBinding.infoBindEmail.setOnClickListener {
            startActivity(Intent(this, BindActivity::class.java))
        }
        mBinding.infoClickPwd.setOnClickListener {
            startActivity(Intent(this, ChangePwdActivity::class.java))
        }
        mBinding.infoClickPhone.setOnClickListener {
            val intent = Intent(this, ChangePhoneActivity::class.java)
            intent.putExtra("phone", UserCache.INSTANCE.user?.mobile)
            startActivity(intent)
        }
        mBinding.unregister.setOnClickListener {
            val sureDialog = SureDialog(string(R.string.me_2_1_5_prompt))
            sureDialog.setL {
                biometricPrompt.apply {
                    (promptInfo ?: createPromptInfo().also {
                        promptInfo = it
                    }).let {
                        authenticate(it)
                    }
                }
            }
            sureDialog.show(supportFragmentManager, "SureDialog")
        }
    }

    override fun reload() {}

}
