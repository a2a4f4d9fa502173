/*
 * Drives the device-connection screen. initData copies the launch extras into DeviceConnModel and
 * starts one connection routine, chosen by the link type. initObserve reacts to the model's
 * timeout, already-added and countdown results. The toolbar, the back key and the timeout dialog
 * each close a set of earlier setup screens before finishing, so the user leaves the Wi-Fi flow
 * instead of stepping back through it.
 */
package com.xc.august.smart.mvvm.activity

import com.bradalia.lib.base.AppManager
import com.bumptech.glide.Glide
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDeviceConnBinding
import com.xc.august.smart.dialog.DeviceAddedTipDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.isMobile
import com.xc.august.smart.extension.replaceEmail
import com.xc.august.smart.extension.replaceMobile
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DeviceConnModel

class DeviceConnActivity:MiddleActivity<ActivityDeviceConnBinding,DeviceConnModel>() {


    var type = LinkType.SETWIFI



    override fun initObserve() {
        // On timeout, the tip dialog's callback closes this screen and the earlier setup screens,
        // ApGetDidWlanActivity included, and then finishes.
        mViewModel.connTimeout.observe(this){
            showTipDialog(string(R.string.add_device_4g_timeout)){
                AppManager.closeSpecialActivity(DeviceConnActivity::class.java,WlanActivity::class.java,CoonDeviceWifiActivity::class.java,SetDeviceWifiActivity::class.java,ApGetDidWlanActivity::class.java)
                finish()
            }
        }

        mViewModel.deviceAdd.observe(this){
            // Mask the account that already added the device
            val add = if(it.isEmail()){
                string(R.string.add_device_added,it.replaceEmail())
            }else if(it.isMobile()){
                string(R.string.add_device_added,it.replaceMobile())
            }else{
                string(R.string.error_901)
            }
            DeviceAddedTipDialog(add,mViewModel.did){

                finish()
            }.show(supportFragmentManager,"TipDialog")
        }

        mViewModel.countdown.observe(this){
            // Each countdown value is shown in seconds, so 30 gives the connecting text followed
            // by "(30s)".
            mBinding.llLoad.setText(string(R.string.device_connecting) + "(${it}s)")
        }
    }

    override fun reload() {
    }

    override fun initData() {
        // The "type" extra is required: if it is missing, this non-null cast throws before
        // anything else runs.
        type = intent.getSerializableExtra("type") as LinkType
        mViewModel.apply {
            type = intent.getSerializableExtra("type") as LinkType
            did = intent.getStringExtra("did") ?: ""
            deviceType = intent.getSerializableExtra("device") as DeviceType?
            add = intent.getBooleanExtra("add", false)
            val pwd = intent.getStringExtra("pwd") ?: ""
            val ssid = intent.getStringExtra("ssid") ?: ""
            // The local ssid shadows the model's property, so this. is needed to store the value
            // on the model.
            this.ssid = ssid
            ssidPwd = pwd
            mBinding.toolbar.setL {
                // Leave the whole Wi-Fi setup flow
                AppManager.closeSpecialActivity(
                    WlanActivity::class.java, CoonDeviceWifiActivity::class.java,
                    SetDeviceWifiActivity::class.java)
                finish()
            }
            // CHECKCODE, QRCODE and QUERY all call checkWifiSet, while SETWIFI and BLE pass the
            // credentials through setWifi and setBleWifi.
            when(type){
                LinkType.CHECKCODE -> mViewModel.checkWifiSet()
                LinkType.SETWIFI -> mViewModel.setWifi(ssid,pwd)
                LinkType.QRCODE ->{
                    // The code is stored before checkWifiSet starts; a missing extra becomes an
                    // empty string.
                    qrcode_code = intent.getStringExtra("code") ?: ""
                    mViewModel.checkWifiSet()
                }
                LinkType.QUERY->{
                    mViewModel.checkWifiSet()
                }

                LinkType.BLE ->{
                    mViewModel.setBleWifi(ssid,pwd)
                }
            }
        }
        Glide.with(this).load(R.drawable.browser_preview_tmp).into(mBinding.connBrowser)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onBackPressed() {

        // Unlike the timeout path, back closes only three setup screens before the normal back
        // handling runs.
        AppManager.closeSpecialActivity(WlanActivity::class.java,CoonDeviceWifiActivity::class.java,SetDeviceWifiActivity::class.java)
        super.onBackPressed()
    }

    enum class LinkType{
        QRCODE,
        SETWIFI,
        CHECKCODE,
        BLE,
        QUERY
    }
}
