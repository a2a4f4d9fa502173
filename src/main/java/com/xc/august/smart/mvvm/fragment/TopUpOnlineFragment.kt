/*
 * Shows top-up amounts in a three-column grid and lets the user pay for the chosen amount after
 * ticking the agreement box. Tapping a row stores its sku on the view model and marks only that
 * row as selected. The pay button is enabled only when a sku is set and the box is checked. Paying
 * loads the payment ways when none are held yet and otherwise shows the dialog at once. Each
 * emission of show also opens the dialog.
 */
package com.xc.august.smart.mvvm.fragment

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.xc.august.smart.databinding.FragmentTopUpOnlineBinding
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.mvvm.activity.AgreementWebActivity
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.TopUpOnlineViewModel

class TopUpOnlineFragment(val unit: String = "USD") :
    MiddleFragment<FragmentTopUpOnlineBinding, TopUpOnlineViewModel>() {


    override fun initObserve() {
        mViewModel.show.observe(this) { mViewModel.showDialog(activity!!) }
        mViewModel.mAdpater.observe(this) {
            mBinding.rvTopUpMoney.layoutManager = GridLayoutManager(activity, 3)
            mBinding.rvTopUpMoney.adapter = it

            it.setOnItemClickListener { _, _, position ->
                val item = it.getItem(position) as SkuGood
                // Tapping the row that is already selected does nothing.
                if (!item.update) {
                    mViewModel.sku = item.sku
                    // With three rows and row 1 tapped, row 1 gets update true and rows 0 and 2
                    // get false.
                    it.data.forEachIndexed { index, skuGood ->
                        skuGood.update = position == index
                        it.notifyDataSetChanged()
                    }
                    // Re-checked here because sku may have just gone from null to set.
                    mBinding.topUpRight.isEnabled =
                        mViewModel.sku != null && mBinding.cbTopUp.isChecked
                }
            }
        }
    }

    override fun initData() {

        mBinding.cbTopUp.setOnCheckedChangeListener { _, isChecked ->
            mBinding.topUpRight.isEnabled = mViewModel.sku != null && isChecked
        }
        mBinding.agreeTopUp.setOnClickListener {
            // Tapping the agreement text toggles the box, which fires the listener above, so the
            // button state updates through one path.
            mBinding.cbTopUp.isChecked = !mBinding.cbTopUp.isChecked
        }
        mBinding.topUpRight.setOnClickListener {
            // A null ways means the payment ways are not loaded yet, so they are loaded instead of
            // showing the dialog.
            if (mViewModel.ways == null) {
                mViewModel.initPayWays()
            } else {
                mViewModel.showDialog(activity!!)
            }
        }
        mBinding.topUpAgreement.setOnClickListener {
            startActivity(Intent(requireContext(), AgreementWebActivity::class.java).putExtra("type",200))
        }
    }

    override fun reload() {
        mViewModel.initPayWays()
    }


}
