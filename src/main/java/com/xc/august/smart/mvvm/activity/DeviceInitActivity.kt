/*
 * Offers device reboot and factory reset, each behind a SureDialog confirmation whose listener
 * calls the matching view model action; a toolbar click closes the screen.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDeviceInitBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DeviceInitViewModel

//设备初始化
class DeviceInitActivity : MiddleActivity<ActivityDeviceInitBinding, DeviceInitViewModel>() {

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }

        mBinding.rebootDevice.setOnClickListener {
            // The view model is called only from the dialog's listener, so the action waits for
            // the user to confirm.
            val dialog = SureDialog(string(this, R.string.sure_reboot_device))
            dialog.setL {
                mViewModel.rebootDevice()
            }
            dialog.show(supportFragmentManager, "SureDialog")
        }

        mBinding.rebootRecover.setOnClickListener {
            val dialog = SureDialog(string(this, R.string.sure_factory_data_reset))
            dialog.setL {
                mViewModel.recoverDevice()
            }
            dialog.show(supportFragmentManager, "SureDialog")
        }

    }

    override fun initObserve() {

    }

    override fun reload() {
    }
}
