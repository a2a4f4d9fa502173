/*
 * Declares an activity that pairs ActivityInductionInfoBinding with InductionInfoViewModel through
 * MiddleActivity's type arguments; its three required hooks have empty bodies.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityInductionInfoBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.InductionInfoViewModel

class InductionInfoActivity : MiddleActivity<ActivityInductionInfoBinding, InductionInfoViewModel>() {

    override fun initObserve() {
    }

    override fun reload() {
    }

    override fun initData() {
    }
}
