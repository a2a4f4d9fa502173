/*
 * Declares an activity that pairs ActivityInductionListBinding with InductionListViewModel through
 * MiddleActivity's type arguments; its three required hooks have empty bodies.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityInductionListBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.InductionListViewModel

class InductionListActivity : MiddleActivity<ActivityInductionListBinding, InductionListViewModel>() {

    override fun initObserve() {
    }

    override fun reload() {
    }

    override fun initData() {
    }
}
