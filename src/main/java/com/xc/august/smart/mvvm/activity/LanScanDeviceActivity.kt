/*
 * Runs a LAN scan for devices through the view model and shows the results in a list, with a radar
 * animation and status text that follow the scan's load state. Tapping an item opens manual input
 * for that device id when its onoffLine equals 2; otherwise an error tip is shown. The add extra
 * decides what the two bottom buttons open. With add true they start manual entry or QR scanning.
 * With add false they lead to the pairing screens for the passed device type and close this one,
 * and each is enabled only for the pairing types that device lists.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradalia.lib.base.LoadState
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityLanScanDeviceBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.LanScanDeviceViewModel
import common.device.DeviceAdvinfo

class LanScanDeviceActivity : MiddleActivity<ActivityLanScanDeviceBinding, LanScanDeviceViewModel>() {
    /**
     * Device type passed in the intent; it is used only when add is false.
     */
    var device:DeviceType?=null
    var add=true
    override fun initObserve() {
        // Runs for every new adapter, so the layout manager and click listener are set again on
        // each emission.
        mViewModel.mAdapter.observe(this){
            val adapter=it
            mBinding.lanScanDevices.layoutManager=LinearLayoutManager(this)
            mBinding.lanScanDevices.adapter=it
            it.setOnItemChildClickListener { _, _, position ->
                val item = adapter.getItem(position)!! as DeviceAdvinfo
                if(item.onoffLine==2){
                    val intent=Intent(this@LanScanDeviceActivity,ManualInputActivity::class.java)
                    intent.putExtra("type", InputType.DEVICE)
                    intent.putExtra("device_id", item.bi.did)
                    startActivity(intent)
                }else{
                   showTipDialog(string(R.string.error_905))
                }
            }
        }

        mViewModel.state.observe(this){
            when(it){
                // Both outcomes end the scan the same way. The status text depends only on the
                // adapter's item count, so a missing adapter counts as 0 and shows the no-device
                // text.
                LoadState.SUCCESS,LoadState.FAIL->{
                    mBinding.lanRadar.stop()
                    mBinding.scanTip.visibility=View.GONE
                    mBinding.scanAgain.visibility=View.VISIBLE
                    val adapter=mViewModel.mAdapter.value
                    if((adapter?.itemCount?:0)>0){
                        mBinding.lanScanState.text=string(R.string.scan_finish)
                    }else{
                        mBinding.lanScanState.text=string(R.string.scan_no_device)
                    }

                }
                LoadState.LOADING->{
                    // Empties the list before a new scan so old results are not shown or counted
                    // when it finishes.
                    mViewModel.mAdapter.value?.setNewData(ArrayList())
                    mBinding.lanScanState.text=string(R.string.scan_right_now)
                    mBinding.scanTip.visibility=View.VISIBLE
                    mBinding.scanAgain.visibility=View.GONE
                    mBinding.lanRadar.start()
                }
                else -> {}
            }
        }
    }

    override fun initData() {
        device=intent.getSerializableExtra("device") as DeviceType?
        add=intent.getBooleanExtra("add",true)
        mViewModel.getDevices()
        mBinding.toolbar.l={
            finish()
        }
        mBinding.lanManualAdd.setOnClickListener {
            if(add){
                val intent=Intent(this, ManualInputActivity::class.java)
                intent.putExtra("type", InputType.MANUAL)
                startActivity(intent)
            }else{
                val intent=Intent(this, CoonDeviceWifiActivity::class.java)
                intent.putExtra("device",device)
                startActivity(intent)
                // Closed after starting the next step, unlike the add branch, which stays on the
                // back stack.
                finish()
            }
        }
        mBinding.lanScanAdd.setOnClickListener {
            if(add){
                val intent=Intent(this, ScanCodeActivity::class.java)
                startActivity(intent)
            }else{
                val intent=Intent(this, WlanGetActivity::class.java)
                intent.putExtra("device",device)
                startActivity(intent)
                finish()
            }
        }
        mBinding.scanAgain.setOnClickListener {
            mViewModel.getDevices()
        }
        if(!add){
            // pairing types supported by the device decide which buttons are enabled
            if(device?.types?.contains(DeviceType.WIFI_DEVICE_ADD)==true){
                mBinding.lanScanAddText.text=string(R.string.qrcode_mode)
                mBinding.lanScanAdd.isEnabled=true
            }else{
                mBinding.lanScanAdd.isEnabled=false
            }
            // Either AP type enables the manual button. With a null device or null types, both
            // buttons are disabled.
            if(device?.types?.contains(DeviceType.AP_DEVICE_ADD)==true||device?.types?.contains(DeviceType.AP_LINKLEMO_ADD)==true){
                mBinding.lanManualAddText.text=string(R.string.ap_mode)
                mBinding.lanManualAdd.isEnabled=true
            }else{
                mBinding.lanManualAdd.isEnabled=false
            }
        }
    }

    override fun reload() {

    }
}
