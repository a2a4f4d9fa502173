/*
 * Fills a read-only device information screen from the DeviceAdvinfo passed in the intent, reading
 * every field through null-safe calls so that a missing device leaves fields blank. Model code,
 * firmware version and hardware version each fall back to a second source when the first is empty:
 * the IPC config helper for the model code, and the bi fields after stored preference values for
 * the versions. The firmware version text can later be replaced by the view model's sw LiveData.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import com.bradalia.lib.util.ShareUtil
import com.google.gson.Gson
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.databinding.ActivityDeviceInfoBinding
import com.xc.august.smart.entries.uniform.Manufacturer
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DeviceInfoViewModel
import com.xc.august.smart.utils.LanguageUtils
import common.device.DeviceAdvinfo

//设备信息
class DeviceInfoActivity : MiddleActivity<ActivityDeviceInfoBinding, DeviceInfoViewModel>() {


    override fun initData() {
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?
        mViewModel.firmware.value = intent.getBooleanExtra("upgrade", false)
        mBinding.toolbar.setL {
            finish()
        }
        mBinding.firmwareUpdate.setOnClickListener {

        }

        // A blank modelCode becomes null so the elvis falls through to IpcConfigHelper, which
        // receives an empty did when none is known.
        mBinding.productModel.text = mViewModel.device?.modelCode?.let {
            if (it.isNullOrEmpty()) {
                null
            } else it
        } ?: kotlin.run {
            IpcConfigHelper.INSTANCE.getModelCode(mViewModel.device?.bi?.did ?: "")
        }
        // A missing manufacturer string is parsed as "{}", which gives an object with default
        // fields rather than null.
        val manufacturer_ = Gson().fromJson(mViewModel.device?.manufacturer ?: "{}", Manufacturer::class.java)
        manufacturer_?.let {
            mBinding.deviceManufacturer.text = LanguageUtils.getManufacturer(it)
        }

        try {
            val verKey = "device_ver_${mViewModel.device?.bi?.did}"
            val str = ShareUtil.getString(verKey)
            val buildNumber = str.substringAfterLast(".")
            val swVer = str.substringBeforeLast(".")
            mBinding.firmwareVersion.text = swVer
            mBinding.compileVersion.text = buildNumber
            // An empty stored value falls back to bi.swVer, which is split the same way.
            if (str.isEmpty()) {
                //取bi里的版本号
                val swVer2 = mViewModel.device?.bi?.swVer ?: ""
                val buildNumber2 = swVer2.substringAfterLast(".")
                val swVer3 = swVer2.substringBeforeLast(".")
                mBinding.firmwareVersion.text = swVer3
                mBinding.compileVersion.text = buildNumber2
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val key = "hardware_ver_${mViewModel.device?.bi?.did}"
            val hardwareVer = ShareUtil.getString(key)
            var hwVer = hardwareVer

            if (hardwareVer.isEmpty()) {
                hwVer = mViewModel.device?.bi?.hwVer ?: ""
            }
            // The hardware row and its divider are hidden together when neither the stored value
            // nor bi.hwVer has text.
            if (hwVer.isEmpty()) {
                //隐藏
                mBinding.hardwareVersionRoot.visibility = View.GONE
                mBinding.hardwareVersionDivider.visibility = View.GONE
            } else {
                mBinding.hardwareVersionRoot.visibility = View.VISIBLE
                mBinding.hardwareVersionDivider.visibility = View.VISIBLE
                mBinding.hardwareVersion.text = hwVer
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        mBinding.deviceId.text = mViewModel.device?.bi?.did
        mBinding.imei.text = mViewModel.device?.bi?.imei
        mBinding.iccid.text = mViewModel.device?.bi?.iccid
        mBinding.imsi.text = mViewModel.device?.bi?.imsi
        mBinding.deviceOwner.text = mViewModel.device?.ownerAccount ?: ""

        // otherInfo is visible only when pairCodeList contains 13, and hidden when the list is
        // null.
        mViewModel.device?.pairCodeList?.let {
            if (it.contains(13))
                mBinding.otherInfo.visibility = View.VISIBLE
            else
                mBinding.otherInfo.visibility = View.GONE
        } ?: kotlin.run {
            mBinding.otherInfo.visibility = View.GONE
        }
    }

    override fun initObserve() {
        mViewModel.firmware.observe(this) {
        }
        mViewModel.sw.observe(this) {
            mBinding.firmwareVersion.text = it
        }
    }


    override fun reload() {
    }
}
