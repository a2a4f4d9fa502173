/*
 * Lets the user top up with a card number and password, and keeps the confirm button enabled only
 * while both inputs qualify. The button state is recomputed whenever either field changes. Tapping
 * the button passes both values, trimmed, to topUpByCard.
 */
package com.xc.august.smart.mvvm.fragment

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.xc.august.smart.databinding.FragmentTopUpCardBinding
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.TopUpCardViewModel
import com.xc.august.smart.utils.InputFilterUtils

class TopUpCardFragment : MiddleFragment<FragmentTopUpCardBinding, TopUpCardViewModel>() {

    override fun initObserve() {
    }

    override fun reload() {
    }

    override fun initData() {

        // Filters apply in array order: first the letter/number filter, then a 16-character cap.
        // Together with the check below, this gives an accepted length of 8 to 16.
        mBinding.cardNumber.filters =
            arrayOf(InputFilterUtils.getLetterNumFilter(), InputFilter.LengthFilter(16))

        mBinding.cardNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // For example, 8 characters with any password enables the button, while 7
                // characters disables it whatever the password.
                mBinding.cardSure.isEnabled = s.length >= 8 && !mBinding.cardPwd.text.isNullOrEmpty()
            }

        })
        // This mirrors the check in afterTextChanged, so edits to either field give the same
        // button state.
        mBinding.cardPwd.setEmpty { empty ->
            mBinding.cardSure.isEnabled = mBinding.cardNumber.text!!.length >= 8 && !empty
        }
        mBinding.cardSure.setOnClickListener {
            mViewModel.topUpByCard(mBinding.cardNumber.text.toString().trim(),mBinding.cardPwd.text.toString().trim())
        }
    }
}
