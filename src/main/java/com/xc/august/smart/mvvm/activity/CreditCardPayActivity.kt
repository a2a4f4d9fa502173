/*
 * Collects credit card details for an order and passes them to the view model's pay call. initData
 * copies orderId, price, uint and sub from the launching intent into the view model before any
 * button can be tapped. Year and month come from option pickers rather than typing. The email
 * field is prefilled when the cached user has an email.
 */
package com.xc.august.smart.mvvm.activity

import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityCreditCardInfoBinding
import com.xc.august.smart.entries.OptionPicker
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.CreditCardPayViewModel
import com.xc.august.smart.utils.PickerUtil
import java.util.Calendar

/**
 * 信用卡支付
 */
class CreditCardPayActivity : MiddleActivity<ActivityCreditCardInfoBinding, CreditCardPayViewModel>() {
    override fun initObserve() {
    }

    override fun initData() {
        //左侧返回
        mBinding.toolbar.setL {
            finish()
        }
        mViewModel.orderId = intent.getStringExtra("orderId") ?: ""
        // A missing orderId becomes an empty string, which shows a toast and finishes; finish()
        // does not return from initData, so the setup below still runs.
        if (mViewModel.orderId.isEmpty()) {
            showToast(this, string(this, R.string.abnormal_order))
            finish()
        }
        //要支付的金额
        mViewModel.price = intent.getFloatExtra("price", 0F)
        // A missing uint becomes an empty string, and the next line defaults sub to 2 when that
        // extra is absent.
        mViewModel.uint = intent.getStringExtra("uint") ?: ""
        //要支付的进制
        mViewModel.sub = intent.getIntExtra("sub", 2)
        //年份点击选择事件
        mBinding.clickYear.setOnClickListener {
            val arrayListOf = arrayListOf<OptionPicker>()
            val current = Calendar.getInstance()
            // The range includes both ends, so it offers 67 years; if the current year is Y, the
            // choices run from Y to Y+66.
            val currentYear = current[Calendar.YEAR]
            (currentYear..currentYear + 66).forEach { year ->
                arrayListOf.add(OptionPicker(year.toString()))
            }
            PickerUtil.optionPicker(this, arrayListOf) {
                mBinding.year.setText(it.value)
            }.show()
        }
        //月份点击选择事件
        mBinding.clickMonth.setOnClickListener {
            // Months are offered as plain numbers 1 to 12, so picking March puts "3" into the
            // month field, not "03".
            val arrayListOf = arrayListOf<OptionPicker>()
            (1..12).forEach { year ->
                arrayListOf.add(OptionPicker(year.toString()))
            }
            PickerUtil.optionPicker(this, arrayListOf) {
                mBinding.month.setText(it.value)
            }.show()
        }
        //开始支付
        mBinding.sure.setOnClickListener {
            // The fields are sent as raw text, possibly empty, and none of them is checked before
            // pay.
            mViewModel.pay(
                mBinding.cardNumber.text.toString(),
                mBinding.month.text.toString(),
                mBinding.year.text.toString(),
                mBinding.cvc.text.toString()
            )
        }
        val user = UserCache.INSTANCE.getUser()
        // The safe call makes a missing user and a blank email both count as empty, so the field
        // is then left as it is.
        if (!user?.email.isNullOrEmpty()) {
            mBinding.email.setText(UserCache.INSTANCE.getUser()?.email)
        }

    }

    override fun reload() {

    }
}
