/*
 * A security-tips screen: the toolbar's left action closes it, one button asks the view model to
 * run unlockGet and another to unregister; it observes no LiveData and reload does nothing.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivitySafeTipBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SafeTipViewModel

class SafeTipActivity : MiddleActivity<ActivitySafeTipBinding,SafeTipViewModel>() {
    override fun initObserve() {
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }

        mBinding.toPatternLock.setOnClickListener{
            mViewModel.unlockGet()
        }

        mBinding.unregister.setOnClickListener{
            mViewModel.unregister()
        }

    }

    override fun reload() {
    }
}
