/*
 * Shows reset instructions for the device passed in the intent and, when the start button is
 * clicked, opens the next connection screen chosen by the device's type flags. initData stores the
 * device in the view model first, because the click handler, the picture load and the RJ45 text
 * all read it from there. Ticking the beep row is what enables the start button.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import com.xc.august.smart.R
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.UniformResetDeviceViewModel
import com.xc.august.smart.databinding.ActivityUniformResetDeviceBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.utils.GlideUtil

class UniformResetDeviceActivity : MiddleActivity<ActivityUniformResetDeviceBinding, UniformResetDeviceViewModel>() {
    override fun reload() {
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        // The cast is to a nullable type, so a missing extra gives null, and every later use goes
        // through ?. so a click then does nothing.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceType?
        mBinding.startConfigureTheNetwork.setOnClickListener {
            mViewModel.device?.let {
                // The branches are checked in order, so a device with several flags takes the
                // first match: BLE flags before Wi-Fi, then RJ45 or direct connection, and any
                // other device goes to CoonDeviceWifiActivity.
                if (it.types.contains(DeviceType.BLE_LINKLEMO_ADD) || it.types.contains(DeviceType.BLE_LINKLEMO_ADD_30008)) {
                    Intent(this, WlanGetActivity::class.java).apply {
                        putExtra("device", it)
                        putExtra("type", DeviceConnActivity.LinkType.BLE)
                    }.run { startActivity(this) }
                } else if (it.types.contains(DeviceType.WIFI_DEVICE_ADD)) {
                    Intent(this, WlanGetActivity::class.java).apply {
                        putExtra("device", mViewModel.device)
                    }.run { startActivity(this) }
                } else if (it.types.contains(DeviceType.RJ_45) || it.types.contains(DeviceType.DIRECTLY_CONNECTED)) {
                    // Wired and directly connected devices skip Wi-Fi entry and open
                    // DeviceConnActivity in QUERY mode with their did.
                    Intent( this, DeviceConnActivity::class.java).apply {
                        putExtra("device", it)
                        putExtra("did", it.did)
                        putExtra("type", DeviceConnActivity.LinkType.QUERY)
                    }.run { startActivity(this) }
                } else {
                    Intent( this, CoonDeviceWifiActivity::class.java).apply {
                        putExtra("device", mViewModel.device)
                    }.run { startActivity(this) }
                }
            }
        }

        // Index 2 is read, so the list needs at least three pictures; with two or fewer, no
        // picture is loaded here.
        if ((null != mViewModel.device) && (null != mViewModel.device?.modelPicList) && (mViewModel.device?.modelPicList?.isNotEmpty() == true) && ((mViewModel.device?.modelPicList?.size ?: 0) >= 3)) {
            GlideUtil.loadDevicePic(mBinding.deviceResetImg, mViewModel.device?.modelPicList?.get(2), mViewModel.device?.modelCode)
        }


        // Tapping the row flips the checkbox and copies its state to the start button, so checking
        // enables it and unchecking disables it again.
        mBinding.hearBeep.setOnClickListener {
            //有蜂鸣
            mBinding.hearBeepCk.isChecked = !mBinding.hearBeepCk.isChecked
            mBinding.startConfigureTheNetwork.isEnabled = mBinding.hearBeepCk.isChecked
        }

        // Only RJ45 devices get this text; all other devices keep the layout's text.
        if (mViewModel.device?.types?.contains(DeviceType.RJ_45) == true) {
            mBinding.deviceResetText.text = string(R.string.add_device_rj45)
        }
    }

    override fun initObserve() {
    }
}
