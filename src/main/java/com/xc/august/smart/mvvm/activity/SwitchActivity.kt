/*
 * Switch screen that fills its container with three SwitchView instances and opens the countdown
 * screen from its click handler.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySwitchBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SwitchViewModel
import com.xc.august.smart.widge.SwitchView

class SwitchActivity : MiddleActivity<ActivitySwitchBinding, SwitchViewModel>() {

    override fun initObserve() {


    }

    override fun initData() {
        mBinding.toolbar.setL { finish() }

        mBinding.switchParent.addView(SwitchView(this))
        mBinding.switchParent.addView(SwitchView(this))
        mBinding.switchParent.addView(SwitchView(this))

    }


    /**
     * Only the sw_countdown id is handled, and clicks from any other view do nothing.
     */
    fun switchClick(v: View) {
        when (v.id) {
            R.id.sw_countdown -> {
                startActivity(Intent(this, SwitchCountdownActivity::class.java))
            }
        }
    }

    override fun reload() {

    }


}
