/*
 * Reads a device's info from the "device" extra, takes a code from the verify-code input and then
 * opens ManualInputActivity with the device id and that code. If the model's security-code setting
 * is 0, it opens ManualInputActivity at once. For any other model the code first goes to the view
 * model's checkDeviceCode, and the activity moves on only when the view model's succ data emits.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import androidx.lifecycle.Observer
import com.xc.august.smart.databinding.ActivityVerifyCodeBinding
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.VerifyCodeViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import common.device.DeviceAdvinfo

class VerifyCodeActivity : MiddleActivity<ActivityVerifyCodeBinding,VerifyCodeViewModel>() {

    /**
     * Set in initData from the launching intent; the succ observer reads it later.
     */
    private lateinit var deviceInfo:DeviceAdvinfo
    override fun initObserve() {
        mViewModel.succ.observe(this, Observer {
            var intent = Intent(this, ManualInputActivity::class.java)
            intent.putExtra("type",  InputType.DEVICE)
            intent.putExtra("device_id",deviceInfo.bi?.did)
            // The observer has no access to the listener's argument, so it reads the input view's
            // current content instead.
            intent.putExtra("device_code",mBinding.verifyCode.content)
            jumpActivity(intent)
        })
    }

    override fun initData() {
        // If the "device" extra is missing or holds another type, this cast throws and the screen
        // cannot open.
        deviceInfo = intent.getSerializableExtra("device") as DeviceAdvinfo
        mBinding.toolbar.setL { finish()}
        mBinding.verifyCode.setInputCompleteListener { view, s ->
            // Models without a security code go on directly; the others verify the code first
            if(ModeConfigUtil.getSecCode(deviceInfo.modelConfig) == 0){
                // Here the code goes to the next screen without any server check.
                var intent = Intent(this, ManualInputActivity::class.java)
                intent.putExtra("type",  InputType.DEVICE)
                intent.putExtra("device_id",deviceInfo.bi?.did)
                intent.putExtra("device_code",s)
                jumpActivity(intent)
            }else mViewModel.checkDeviceCode(s!!,deviceInfo.bi.did)
        }
    }

    override fun reload() {

    }
}
