/*
 * Lists the devices of one place in a single-column list built from an adapter the view model
 * publishes through LiveData. Tapping a row requests RECORD_AUDIO through compatibleQPermission
 * and then opens the device page with toDeviceNext, whether the permission is granted directly or
 * after the dialog. Tapping a row's message icon opens AlertMessageActivity for that device.
 */
package com.xc.august.smart.mvvm.fragment

import android.Manifest
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentOnlyRecyclerViewBinding
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.extension.compatibleQPermission
import com.xc.august.smart.extension.obtain
import com.xc.august.smart.extension.permissionDialog
import com.xc.august.smart.extension.toDeviceNext
import com.xc.august.smart.mvvm.activity.AlertMessageActivity
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.HomeZoomIpcDeviceViewModel

class HomeZoomIpcDeviceFragment(private val placeId: String = "") :
    MiddleFragment<FragmentOnlyRecyclerViewBinding, HomeZoomIpcDeviceViewModel>() {

    /**
     * Same request as initData, with the extra true argument passed to the view model.
     */
    override fun reload() {
        mViewModel.getPlaceInfo(placeId, true)
    }

    /**
     * Supplies the view model class explicitly through the obtain extension.
     */
    override fun obtainViewModel(): HomeZoomIpcDeviceViewModel {
        return obtain(HomeZoomIpcDeviceViewModel::class.java)
    }

    override fun initObserve() {
        mViewModel.mAdapter.observe(this) { adapter ->
            mBinding.rv.layoutManager = LinearLayoutManager(requireActivity())
            adapter.setEmptyView(R.layout.empty_view, mBinding.rv)
            mBinding.rv.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                val deviceAdvinfo = adapter.getItem(position) as DeviceList
                requestPermissions(
                    compatibleQPermission(arrayOf(Manifest.permission.RECORD_AUDIO)),
                    {
                        // When the first request is not GRANTED, the same RECORD_AUDIO array is
                        // rebuilt and shown in a dialog, and the dialog's callback still opens the
                        // device page.
                        if (it == PermissionState.GRANTED) {
                            recordAndSd(deviceAdvinfo)
                        } else {
                            val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
                            val ss =
                                compatibleQPermission(
                                    permissions
                                )
                            permissionDialog(ss) {
                                recordAndSd(deviceAdvinfo)
                            }
                        }
                    }
                )
            }
            // The row item is fetched for any child click, but only the equipment_message view
            // leads anywhere.
            adapter.setOnItemChildClickListener { _, view, position ->
                val item = adapter.getItem(position) as DeviceList
                if (view.id == R.id.equipment_message) {
                    val intent = Intent(requireActivity(), AlertMessageActivity::class.java)
                    // The extras use the plain keys "did" and "name", which the receiving activity
                    // has to read under the same names.
                    intent.putExtra("did", item.did)
                    intent.putExtra("name", item.name)
                    startActivity(intent)
                }
            }
        }
    }

    override fun initData() {
        mViewModel.getPlaceInfo(placeId)
    }

    fun recordAndSd(deviceAdvinfo: DeviceList) {
        toDeviceNext(deviceAdvinfo)
    }

}
