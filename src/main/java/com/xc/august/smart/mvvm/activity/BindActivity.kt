/*
 * Lets the user bind whichever contact is missing: if the loaded user has no mobile number the
 * screen asks for a phone number, otherwise for an email. initData wires the listeners and calls
 * loadUser, and the user observer then sets the title, label, keyboard type, hint and the
 * bindEmail flag. Requesting a code and confirming both check the input before calling the view
 * model, and a delivered code starts the code field's timer. The CountryUtil callback registered
 * in initData is removed in onDestroy.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityBindBinding
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.isMobile
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.BindViewModel
import com.xc.august.smart.utils.CountryUtil

/**
 * 功能:绑定手机与邮箱
 */
class BindActivity : MiddleActivity<ActivityBindBinding, BindViewModel>() {

    override fun initObserve() {
        // Runs each time user emits, so the layout follows the latest mobile value. An empty
        // string counts the same as null and selects phone mode.
        mViewModel.user.observe(this) {
            if (it.mobile.isNullOrEmpty()) {
                mViewModel.bindEmail = false
                mBinding.toolbar.setCenterTitle(string(R.string.bind_mobile))
                mBinding.bindName.setText(string(R.string.phone))
                mBinding.bindInput.inputType = InputType.TYPE_CLASS_NUMBER
                mBinding.bindInput.hint = string(R.string.input_phone_hint)
            } else {
                mViewModel.bindEmail = true
                mBinding.toolbar.setCenterTitle(string(R.string.bind_email))
                mBinding.bindName.setText(string(R.string.email))
                mBinding.bindInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                mBinding.bindInput.hint = string(R.string.please_input_email)
            }
        }

        // The emitted value is ignored; any emission starts the timer.
        mViewModel.code.observe(this) {
            mBinding.bindCode.startTimer()
        }
    }

    override fun reload() {

    }

    /**
     * Request code for startActivityForResult when the country list is opened.
     */
    private val countryCode = 1112
    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        mViewModel.loadUser()

        mBinding.countryCode.setOnClickListener {
            startActivityForResult(Intent(this, CountriesActivity::class.java), countryCode)
        }
        mBinding.bindInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The code button only needs input, but confirm also needs a code, so typing "a"
                // with no code yet enables the button and leaves confirm disabled.
                mBinding.bindCode.setEnable(!s.isNullOrEmpty())
                mBinding.bindSure.isEnabled = !s.isNullOrEmpty() && !mBinding.bindCode.isEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Mirrors the text watcher from the code field's side, so confirm stays correct whichever
        // field changed last; it is the code field's own emptiness.
        mBinding.bindCode.setEmpty {
            mBinding.bindSure.isEnabled = !it && !mBinding.bindInput.text.isNullOrEmpty()
        }
        mBinding.bindSure.setOnClickListener {
            // The mode is read from user.value again instead of bindEmail; while the user is not
            // loaded yet, value is null and the phone branch runs.
            if (mViewModel.user.value?.mobile.isNullOrEmpty()) { //绑定的是手机
                val txt = mBinding.bindInput.text.toString()
                // The length check comes first, so a 33-character string is rejected without
                // running the format check.
                if (txt.length <= 32 && txt.isMobile()) {
                    mViewModel.bindEmailOrPhone(txt, mBinding.bindCode.text)
                } else {
                    showTipDialog(string(R.string.me_enter_correct_phone))
                }
            } else { //绑定的是邮箱
                val txt = mBinding.bindInput.text.toString()
                if (txt.length <= 32 && txt.isEmail()) {
                    mViewModel.bindEmailOrPhone(txt, mBinding.bindCode.text)
                } else {
                    showTipDialog(string(R.string.me_enter_correct_email))
                }
            }
        }
        mBinding.bindCode.setStart {
            if (mViewModel.user.value?.mobile.isNullOrEmpty()) { //绑定的是手机
                val txt = mBinding.bindInput.text.toString()
                if (txt.length <= 32 && txt.isMobile()) {
                    mViewModel.getCode(mBinding.bindInput.text.toString())
                } else {
                    showTipDialog(string(R.string.me_enter_correct_phone))
                }
            } else { //绑定的是邮箱
                val txt = mBinding.bindInput.text.toString()
                if (txt.length <= 32 && txt.isEmail()) {
                    mViewModel.getCode(mBinding.bindInput.text.toString())
                } else {
                    showTipDialog(string(R.string.me_enter_correct_email))
                }
            }
        }

        // Later country selections rewrite the label as name plus "+code".
        CountryUtil.INSTANCE.register(this) { code, name ->
            mBinding.textCountryCode.text = "$name +$code"
        }
        // Sets the label from the current region straight away, before any selection arrives.
        mBinding.textCountryCode.text = CountryUtil.INSTANCE.getRegion()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so CountryUtil stops calling into this destroyed
        // activity.
        CountryUtil.INSTANCE.unRegister(this)
        super.onDestroy()
    }

}
