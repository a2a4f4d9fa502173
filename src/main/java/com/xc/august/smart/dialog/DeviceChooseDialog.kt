/*
 * Bottom dialog listing devices; tapping one passes its ID and name to l and closes the dialog.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogDeviceChooseBinding
import com.xc.august.smart.mvvm.adapter.DeviceChooseAdapter
import com.xc.august.smart.widge.DividerDecoration
import common.device.DeviceAdvinfo

/**
 * 设备选择
 */
class DeviceChooseDialog(val data: MutableList<DeviceAdvinfo>) : BaseDialog<DialogDeviceChooseBinding>() {
    lateinit var mAdapter: DeviceChooseAdapter
    /**
     * Receives the chosen device's bi.did and name; the default ignores both.
     */
    var l: (String,String) -> Unit = { did,name -> }

    override fun initHeight(): Int {
        // More than three devices caps the list at 241 dp so it scrolls, e.g. 723 px at density 3;
        // three or fewer wrap their content.
        return if(data.size > 3) (241 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initData() {
        mAdapter = DeviceChooseAdapter(R.layout.uniform_single_text_checkbox, data)
        mBinding.rvChooseDevice.layoutManager = LinearLayoutManager(activity)
        mBinding.rvChooseDevice.addItemDecoration(DividerDecoration.getDiverDecoration(activity!!))
        mBinding.rvChooseDevice.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, pos ->
            val deviceAdvinfo = mAdapter.getItem(pos)!!
            l(deviceAdvinfo.bi.did, deviceAdvinfo.name)
            dismissAllowingStateLoss()
        }

        mBinding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }


    }

    override fun initGravity(): Int = Gravity.BOTTOM

    override fun initWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

}
