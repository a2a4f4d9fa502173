/*
 * Shows one pager page per device id published by the view model, each page a MultipleIpcFragment
 * for that id. initData asks for the online devices, the dids observer builds the pager from each
 * new list, and onDestroy stops the IpcConfigHelper thread.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.databinding.ActivityMultipleIpcBinding
import com.xc.august.smart.mvvm.adapter.LazyFragmentPager2Adapter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.fragment.MultipleIpcFragment
import com.xc.august.smart.mvvm.viewmodel.MultipleIpcViewModel

class MultipleIpcActivity :
    MiddleActivity<ActivityMultipleIpcBinding, MultipleIpcViewModel>() {
    override fun initData() {
        mViewModel.queryOnlineDevices()
        mBinding.back.setOnClickListener { finish() }
    }

    override fun initObserve() {
        mViewModel.dids.observe(this){
            // A new adapter is built on every emission, so a later list replaces all earlier pages
            // instead of adding to them.
            mBinding.vpDevices.adapter = LazyFragmentPager2Adapter(
                it.map { id->MultipleIpcFragment(id) }.toMutableList(),
                supportFragmentManager,
                lifecycle
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        IpcConfigHelper.INSTANCE.stopThread()
    }

    override fun reload() {

    }
}
