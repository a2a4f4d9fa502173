/*
 * A scan screen that only binds ActivityScanBinding to ScanCodeViewModel through MiddleActivity;
 * its data, observer and reload hooks are all empty.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityScanBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.ScanCodeViewModel

class ScanActivity : MiddleActivity<ActivityScanBinding,ScanCodeViewModel>() {

     override fun initData() {
     }

    override fun reload() {
    }

    override fun initObserve() {
    }

}
