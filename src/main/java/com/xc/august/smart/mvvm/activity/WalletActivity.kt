/*
 * Shows the wallet balance and a tabbed pager of wallet pages. initData wires the buttons, shows a
 * yuan placeholder label and asks the view model to load the balance and build the pager. The two
 * observers then fill the UI when the view model publishes the adapter and the balance.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityWalletBinding
import com.xc.august.smart.entries.Currency
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.WalletViewModel

class WalletActivity : MiddleActivity<ActivityWalletBinding, WalletViewModel>() {
    override fun initObserve() {
        mViewModel.pagerAdapter.observe(this) {
            mBinding.walletPager.adapter = it
            // The tab strip is bound inside the adapter callback, so it is attached only once the
            // pager has an adapter.
            mBinding.walletTab.setViewPager(mBinding.walletPager, mViewModel.getTitles(this))
        }
        mViewModel.balance.observe(this) {
            mBinding.totalAmount.text = "${it.freeBalance}"
            // This replaces the placeholder label from initData with the unit carried by the
            // loaded balance.
            mBinding.tvTotalAmount.text = "${string(R.string.total_amount)} (${Currency.getUnitCN(this, it.unit)})"
        }
    }

    override fun initData() {
        mBinding.back.setOnClickListener {
            finish()
        }
        mBinding.walletTopUp.setOnClickListener {
            // "CNY" is used when no balance has been published yet, because the value is still
            // null.
            startActivity(Intent(this, TopUpActivity::class.java).apply { putExtra("unit", mViewModel.balance.value?.unit ?: "CNY") })
        }
        // This is a placeholder until the balance observer rewrites the label with the real unit.
        mBinding.tvTotalAmount.text = "${string(R.string.total_amount)} (${string(R.string.unit_yuan)})"
        mViewModel.getMoney()
        mViewModel.initPager(supportFragmentManager)
    }

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null)
    }

    override fun reload() {
    }


}
