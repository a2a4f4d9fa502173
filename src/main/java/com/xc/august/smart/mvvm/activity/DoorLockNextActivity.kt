/*
 * Door lock pairing step that shows four HTML-formatted instruction steps. On the connect button,
 * it reads a security code mode from the device's modelConfig. Mode 0 goes straight to
 * VerifyCodeActivity. Mode 1 asks the view model to send a door code and moves on to the same
 * screen only when succ emits.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.text.Html
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDoorLockNextBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DoorLockNextViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import common.device.DeviceAdvinfo

class DoorLockNextActivity :
    MiddleActivity<ActivityDoorLockNextBinding, DoorLockNextViewModel>() {

    /**
     * Assigned in initData from the "device" extra, then read by both the click handler and the
     * succ observer. The non-null cast throws if the extra is absent.
     */
    private lateinit var deviceInfo: DeviceAdvinfo

    override fun initObserve() {
        mViewModel.succ.observe(this) {
            val intent = Intent(this, VerifyCodeActivity::class.java)
            intent.putExtra("device", deviceInfo)
            jumpActivity(intent)
        }
    }

    override fun initData() {
        deviceInfo = intent.getSerializableExtra("device") as DeviceAdvinfo
        mBinding.toolbar.setL {
            finish()
        }
        // Html.fromHtml turns the markup inside each step string into styled text.
        mBinding.doorLockStepOne.text =
            Html.fromHtml(this.string(R.string.door_lock_step_one))
        mBinding.doorLockStepTwo.text =
            Html.fromHtml(this.string(R.string.door_lock_step_two))
        mBinding.doorLockStepThree.text =
            Html.fromHtml(this.string(R.string.door_lock_step_three))
        mBinding.doorLockStepFour.text =
            Html.fromHtml(this.string(R.string.door_lock_step_four))
        mBinding.connectedToTheNormal.setOnClickListener {
            val secCode = ModeConfigUtil.getSecCode(deviceInfo.modelConfig)

            // Any mode other than 0 or 1 makes the tap do nothing.
            when (secCode) {
                0 -> {
                    val intent = Intent(this, VerifyCodeActivity::class.java)
                    intent.putExtra("device", deviceInfo)
                    jumpActivity(intent)
                }
                1 -> {
                    mViewModel.sendDoorCode(deviceInfo.bi.did)
                }
            }
        }

    }

    override fun reload() {

    }


}
