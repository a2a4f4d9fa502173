/*
 * Runs a screen for changing the account's phone number. It has two verification code fields: one
 * for the current number and one for a new number. Tapping a field's start action asks the view
 * model for a code. Each time the view model's matching LiveData emits, that field's timer starts.
 * The confirm button is enabled only while the new number, the original code and the new code are
 * all non-empty. Three listeners recompute this: each uses its own fresh value and reads the other
 * two fields' current state.
 */
package com.xc.august.smart.mvvm.activity

import android.text.Editable
import android.text.TextWatcher
import com.xc.august.smart.databinding.ActivityChangePhoneBinding
import com.xc.august.smart.extension.accountCheck
import com.xc.august.smart.extension.obtain
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.ChangePhoneViewModel

class ChangePhoneActivity : MiddleActivity<ActivityChangePhoneBinding, ChangePhoneViewModel>() {
    override fun obtainViewModel() = obtain(ChangePhoneViewModel::class.java)
    override fun initObserve() {
        // Any emission starts the timer; the emitted value itself is never read.
        mViewModel.oldCode.observe(this) {
            mBinding.originalCode.startTimer()
        }
        mViewModel.newCode.observe(this) {
            mBinding.newCode.startTimer()
        }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            this.finish()
        }
        val phone = intent.getStringExtra("phone")
        mBinding.originalPhone.setText(phone)
        // The original code field is enabled up front because the old number came in through the
        // intent; the new code field waits for a typed number.
        mBinding.originalCode.setEnable(true)
        mBinding.newPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the new number disables its code field again, so a code cannot be
                // requested for an empty number.
                mBinding.newCode.setEnable(!(s.isNullOrEmpty()))
                mBinding.changePhoneSure.isEnabled = !(s.isNullOrEmpty()) &&
                        !mBinding.originalCode.isEmpty() &&
                        !mBinding.newCode.isEmpty()
            }

        })
        // The callback's own isEmpty flag stands in for this field; for example, with a number
        // typed and a new code filled, a non-empty original code enables confirm.
        mBinding.originalCode.setEmpty { isEmpty ->
            mBinding.changePhoneSure.isEnabled = !(mBinding.newPhone.text.isNullOrEmpty()) &&
                    !isEmpty && !mBinding.newCode.isEmpty()
        }
        mBinding.newCode.setEmpty { isEmpty ->
            mBinding.changePhoneSure.isEnabled = !(mBinding.newPhone.text.isNullOrEmpty()) &&
                    !isEmpty && !mBinding.originalCode.isEmpty()
        }
        mBinding.originalCode.setStart {
            mViewModel.getOldPhoneCode()
        }
        mBinding.newCode.setStart {
            // The typed number is passed to accountCheck, and the request is built inside its
            // block, which reads the text again.
            accountCheck(mBinding.newPhone.text.toString()) {
                mViewModel.getNewPhoneCode(mBinding.newPhone.text.toString())
            }
        }
        mBinding.changePhoneSure.setOnClickListener {
            accountCheck(mBinding.newPhone.text.toString()) {
                mViewModel.changePhone(
                    mBinding.originalCode.text,
                    mBinding.newCode.text,
                    mBinding.newPhone.text.toString()
                )
            }
        }
    }

    override fun reload() {
    }
}
