/*
 * Keeps the confirm button enabled only while both the password field and the code field are
 * non-empty. Each field's emptiness callback re-checks the other field, so the result is right
 * whichever field changed last.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityBindPlatformCodeBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.BindPlatformCodeViewModel

class BindPlatformCodeActivity :
    MiddleActivity<ActivityBindPlatformCodeBinding, BindPlatformCodeViewModel>() {

    override fun initObserve() {

    }

    override fun reload() {

    }

    override fun initData() {
        mBinding.bindPlatformPassword.setEmpty {
            mBinding.bindPlatformSure.isEnabled = !it && !mBinding.bindPlatformCode.isEmpty()
        }
        mBinding.bindPlatformCode.setEmpty {
            mBinding.bindPlatformSure.isEnabled = !mBinding.bindPlatformPassword.isEmpty() && !it
        }
    }

}
