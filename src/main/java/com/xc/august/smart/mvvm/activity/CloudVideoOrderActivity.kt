/*
 * Screen for a cloud video order: it passes the launching intent's device id to its view model,
 * then sets up times and the cover, and closes from the toolbar.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityCloudVideoOrderBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderViewModel

class CloudVideoOrderActivity: MiddleActivity<ActivityCloudVideoOrderBinding, CloudVideoOrderViewModel>() {
    override fun reload() {
    }

    override fun initObserve() {
    }

    override fun initData() {
        // did is null if the intent lacks the extra, and it is set before initTime and loadCover
        // run.
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.initTime()

        mViewModel.loadCover()
        mBinding.toolbar.setL { finish() }
    }
}
