/*
 * Door lock screen that puts the device from the "device" extra into the view model's deviceInfo
 * LiveData. It redraws the battery icon from that value each time it changes. The users row opens
 * DoorUsersActivity with the current device.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDoorLockBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DoorLockViewModel
import common.device.DeviceAdvinfo

class DoorLockActivity : MiddleActivity<ActivityDoorLockBinding, DoorLockViewModel>() {

    override fun initObserve() {
        mViewModel.deviceInfo.observe(this) {
            // The icon is chosen from bi.netQuality. Values 0 and 1 give the low icon and show the
            // tip, 2 and 3 give the middle icon, and any other value gives the full icon, so 4
            // shows full.
            when (it.bi.netQuality) {
                0, 1 -> {
                    mBinding.doorLockBattery.setImageResource(R.drawable.electricity_low_icon)
                    mBinding.doorLockBatteryTip.visibility = View.VISIBLE
                }
                2, 3 -> {
                    mBinding.doorLockBattery.setImageResource(R.drawable.electricity_middle_icon)
                }
                else -> {
                    mBinding.doorLockBattery.setImageResource(R.drawable.electricity_full_icon)
                }
            }
        }
    }

    override fun initData() {
        mViewModel.deviceInfo.value = intent.getSerializableExtra("device") as DeviceAdvinfo?
        mBinding.doorUsers.setOnClickListener {
            val intent = Intent(this, DoorUsersActivity::class.java)
            intent.putExtra("device",mViewModel.deviceInfo.value)
            startActivity(intent)
        }
    }

    override fun reload() {

    }

}
