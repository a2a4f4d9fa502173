/*
 * Shows a gift for the device given by the "did" intent extra and lets the user receive it,
 * picking a pay way and, for card payment, entering card details. initData stores the id and
 * queries the gift; reload repeats that query. initObserve fills the name and tip once the gift
 * arrives. The chosen pay way code is held in mViewModel.payWay, which the dialog, the card fields
 * and the receive button all read or change.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityGiftReceiveBinding
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.OptionPicker
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.GiftReceiveViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.PickerUtil
import java.util.Calendar

class GiftReceiveActivity:MiddleActivity<ActivityGiftReceiveBinding,GiftReceiveViewModel>() {
    override fun initObserve() {
        mViewModel.giftDesc.observe(this){
            mBinding.cloudName.text = it.name
            mBinding.cloudTip.text = it.description
        }
    }

    override fun reload() {
        mViewModel.queryGift()
    }

    override fun initData() {
        mBinding.toolbar.setL{
            finish()
        }

        // A missing extra becomes an empty string, not null.
        mViewModel.did = intent.getStringExtra("did")?:""
        mViewModel.queryGift()
        // Auto-deduct starts switched on; its state is read only when the receive button is
        // pressed.
        mBinding.autoDeduct.toggle = true
        mBinding.autoDeduct.setOnClickListener {

        }

        // Pay way codes: 15 = credit card, 20 = wallet
        val list = if (CountryUtil.INSTANCE.countryUnique == "US"){
            mBinding.cardInfo.visibility = View.VISIBLE
            // The pay way row is disabled because only card (code 15) is offered here.
            mBinding.payWayRoot.isEnabled = false
            mBinding.payWay.text = getString(R.string.credit_card)
            mViewModel.payWay = 15
            mutableListOf(
                VideoConfig("Strip",15,true)
            )
        }else if (CountryUtil.INSTANCE.countryUnique == "CN"){
            mBinding.cardInfo.visibility = View.GONE
            mBinding.payWayRoot.isEnabled = false
            mBinding.payWay.text = string(R.string.wallet)
            mViewModel.payWay = 20
            mutableListOf(
                VideoConfig(string(R.string.wallet),20,true)
            )
        }else{
            // Only this branch enables the pay way row, offering card (preselected) and wallet.
            mBinding.payWayRoot.isEnabled = true
            mBinding.payWay.text = getString(R.string.credit_card)
            mBinding.cardInfo.visibility = View.VISIBLE
            mViewModel.payWay = 15
            mutableListOf(
                VideoConfig("Strip",15,true),
                VideoConfig(string(R.string.wallet),20,false)
            )
        }
        mViewModel.payWays = list
        mBinding.payWayRoot.setOnClickListener {
            // The dialog lists mViewModel.payWays. Choosing 15 shows the card section. Any other
            // code hides it and empties all four card inputs, so no card data stays behind for a
            // wallet payment.
            VideoConfigDialog(mViewModel.payWays).also { dialog ->
                dialog.setL {
                    if (it == 15){
                        mBinding.cardInfo.visibility = View.VISIBLE
                    }else{
                        mBinding.cardInfo.visibility = View.GONE
                        mBinding.cardNumber.setText("")
                        mBinding.month.setText("")
                        mBinding.year.setText("")
                        mBinding.cvc.setText("")
                    }
                    mViewModel.payWay = it
                    mViewModel.updatePays()
                }
            }.show(supportFragmentManager,"VideoConfigDialog")
        }
        mBinding.clickYear.setOnClickListener {
            val range = mutableListOf<OptionPicker>()
            val year = Calendar.getInstance()[Calendar.YEAR]
            (year .. (year + 66)).forEach {
                range.add(OptionPicker("$it",false))
            }
            PickerUtil.optionPicker(this,range) {
                mBinding.year.setText(it.value)
            }.show()
        }
        mBinding.clickMonth.setOnClickListener {
            val range = mutableListOf<OptionPicker>()
            (1 .. 12).forEach {
                range.add(OptionPicker("$it",false))
            }
            PickerUtil.optionPicker(this,range) {
                mBinding.month.setText(it.value)
            }.show()
        }
        mBinding.giftReceive.setOnClickListener {
            // With auto-deduct on, card payment sends the four card fields to check, and wallet
            // calls giftReceive with code 20. With auto-deduct off, code 20 is sent whatever pay
            // way was chosen.
            if (mBinding.autoDeduct.toggle){
                if (mViewModel.payWay == 15){
                    mViewModel.check(mBinding.cardNumber.text.toString(),mBinding.month.text.toString(),mBinding.year.text.toString(),mBinding.cvc.text.toString())
                }else{
                    mViewModel.giftReceive(true,20,"")
                }
            }else{
                mViewModel.giftReceive(false,20,"")

            }
        }
    }
}
