/*
 * Shows a device's name and time zone from view-model LiveData and sends taps on the settings rows
 * to other screens: renaming, timers, time zone, device info, or deletion after confirmation. The
 * view model supplies the device, the owner flag and the delete action, and this activity only
 * reads them and starts activities.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityLampAndSwitchSettingBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.LampAndSwitchSettingViewModel

class LampAndSwitchSettingActivity : MiddleActivity<ActivityLampAndSwitchSettingBinding, LampAndSwitchSettingViewModel>() {
    /**
     * Each emission of name or time zone overwrites the matching text view, so the screen follows
     * later updates while the activity's lifecycle is active.
     */
    override fun initObserve() {
        mViewModel.name.observe(this){
            mBinding.deviceName.text=it
        }
        mViewModel.timeZone.observe(this){
            mBinding.deviceTimeZone.text=it
        }
    }

    override fun initData() {
        mBinding.toolbar.l={
            finish()
        }
    }

    fun lampAndSwitchSettingClick(view: View) {
        when(view.id){
            R.id.click_name_of->{
                // only the owner may rename the device
                if(mViewModel.own){
                    val intent=Intent(this, ManualInputActivity::class.java)
                    // If device or its bi is null, the id extra is put as null.
                    intent.putExtra("device_id",mViewModel.device?.bi?.did)
                    intent.putExtra("type", InputType.EDITDECICE)
                    startActivity(intent)
                }
            }
            R.id.click_timer_switch->{
                val intent=Intent(this, TimerListActivity::class.java)
                startActivity(intent)
            }
            R.id.click_time_zone->{
                val intent=Intent(this, TimeZoneActivity::class.java)
                intent.putExtra("device",mViewModel.device)
                startActivity(intent)
            }
            R.id.click_device_info ->{
                val intent=Intent(this, DeviceInfoActivity::class.java)
                intent.putExtra("device",mViewModel.device)
                startActivity(intent)
            }
            R.id.delete_device->{
                val dialog= SureDialog(string(R.string.delete_device_tip))
                // Deletion runs only when the dialog invokes its l callback, not when the row is
                // tapped.
                dialog.l={
                    mViewModel.deleteDevice()
                }
                dialog.show(supportFragmentManager,"SureDialog")
            }
        }
    }

    override fun reload() {

    }
}
