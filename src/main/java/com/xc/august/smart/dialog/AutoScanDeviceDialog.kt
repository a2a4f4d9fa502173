/*
 * Shows a full-width, bottom-anchored list of scanned devices from the mutable `devices` list,
 * with a close button and a header giving the device count. Callers can set `click` to react to a
 * tapped row's device. They can also call update after the list changes to redraw the rows and the
 * count.
 */
package com.xc.august.smart.dialog

import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.DialogAutoScanDevicesBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.AutoScanDeviceAdapter
import common.device.DeviceAdvinfo

class AutoScanDeviceDialog(var devices: MutableList<DeviceAdvinfo> = mutableListOf()) :
    BaseDialog<DialogAutoScanDevicesBinding>() {

    /**
     * Called with the device from the clicked row; until a caller assigns it, clicks do nothing.
     */
    var click: (DeviceAdvinfo) -> Unit = {}

    override fun initData() {

        val adapter = AutoScanDeviceAdapter(R.layout.item_audo_scan_device, devices)

        mBinding.rvDevices.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.rvDevices.adapter = adapter

        // The item is looked up by its adapter position; the `!!` throws if that position has no
        // item.
        adapter.setOnItemChildClickListener{_, _, position->
            val device = adapter.getItem(position)!! as DeviceAdvinfo
            click(device)
            Log.e("msg", "device name $device")
        }

        // For three devices the label reads the found-text followed by " (3)".
        mBinding.devicesNum.text =
            requireActivity().string(R.string.add_device_already_found) + " (" + devices.size + ")"

        mBinding.close.setOnClickListener {
            dismiss()
        }
    }


    fun update() {
        // Does nothing while the fragment has no dialog, for example before it is first shown.
        if (dialog == null)
            return
        mBinding.rvDevices.adapter?.let {
            it.notifyDataSetChanged()
            // Here the count comes from the adapter's itemCount rather than devices.size.
            mBinding.devicesNum.text =
                requireActivity().string(R.string.add_device_already_found) + " (" + it.itemCount + ")"
        }

    }

    override fun initGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
