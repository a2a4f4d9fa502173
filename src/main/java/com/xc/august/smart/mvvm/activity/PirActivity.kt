/*
 * Lets the user pick a PIR level for a device. The view model publishes a PirAdapter, and this
 * screen binds it to the list. Tapping an unchecked row calls setPir with that row's level.
 * Leaving the screen returns getPir as the "pir" result with RESULT_OK.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.databinding.ActivityPirBinding
import com.xc.august.smart.mvvm.adapter.PirAdapter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.PirViewModel
import com.xc.august.smart.widge.DividerDecoration
import common.device.DeviceAdvinfo

class PirActivity : MiddleActivity<ActivityPirBinding, PirViewModel>() {
    override fun finish() {
        val intent = Intent()
        intent.putExtra("pir", mViewModel.getPir())
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun initObserve() {
        // The list's layout manager, divider and click handler are set up whenever a new adapter
        // is published.
        mViewModel.mAdapter.observe(this, Observer<PirAdapter> { adapter: PirAdapter ->
            mBinding.rvBodyInduction.layoutManager =
                LinearLayoutManager(this)
            mBinding.rvBodyInduction.addItemDecoration(DividerDecoration.getDiverDecoration(this))
            mBinding.rvBodyInduction.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                val data = (adapter.getItem(position) as PirAdapter.Pir)
                // Tapping the row that is already checked does nothing, so the current level is
                // not sent again.
                if (!data.checked)
                    mViewModel.setPir(data.level)
            }
        })
    }

    override fun initData() {
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo
        mBinding.toolbar.setL {
            finish()
        }
    }

    override fun reload() {
        // Building the PIR list is left to reload, and initData sets device first.
        mViewModel.initPir()
    }
}
