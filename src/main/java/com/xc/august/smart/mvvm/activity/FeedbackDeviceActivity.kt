/*
 * Hosts the device feedback screen with its binding and view model. Its observe, reload and data
 * hooks are all empty, so it only shows the layout.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityFeedbackDeviceBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.FeedbackDeviceViewModel

class FeedbackDeviceActivity : MiddleActivity<ActivityFeedbackDeviceBinding, FeedbackDeviceViewModel>() {
    override fun initObserve() {

    }

    override fun reload() {

    }

    override fun initData() {

    }
}
