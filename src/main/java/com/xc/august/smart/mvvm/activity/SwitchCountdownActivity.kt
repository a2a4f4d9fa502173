/*
 * Binds ActivitySwitchBinding to SwitchCountdownViewModel through MiddleActivity, and its reload,
 * initObserve and initData hooks are all empty.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivitySwitchBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SwitchCountdownViewModel

class SwitchCountdownActivity : MiddleActivity<ActivitySwitchBinding, SwitchCountdownViewModel>() {
    override fun reload() {
    }

    override fun initObserve() {
    }

    override fun initData() {
    }
}
