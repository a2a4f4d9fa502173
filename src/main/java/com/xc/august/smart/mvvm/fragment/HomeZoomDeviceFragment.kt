/*
 * Shows the devices of one place and area in a two-column grid and keeps each row current while
 * the screen is open. The view model publishes the adapter through LiveData, and each time it
 * does, the fragment sets up the grid, the empty view and the click handlers on it. Rows are
 * refreshed in place from two sources: the shared device cache, which swaps a row's device when
 * did and sdid match, and EventBus switch-state events, which update the switch flag. Registration
 * with EventBus happens in initObserve and is undone in onDestroy, so the two calls must stay
 * paired.
 */
package com.xc.august.smart.mvvm.fragment

import android.Manifest
import androidx.recyclerview.widget.GridLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.databinding.FragmentHomeZoomDeviceBinding
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.entries.bus.SwitchStateChangeBus
import com.xc.august.smart.extension.compatibleQPermission
import com.xc.august.smart.extension.permissionDialog
import com.xc.august.smart.extension.toDeviceNext
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.HomeZoomDeviceViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeZoomDeviceFragment(private val placeId: String = "", private val areaId: String = "") :
    MiddleFragment<FragmentHomeZoomDeviceBinding, HomeZoomDeviceViewModel>() {

    /**
     * Asks for the same place and area as initData, but passes the extra true argument to the view
     * model.
     */
    override fun reload() {
        mViewModel.getPlaceInfo(placeId, areaId, true)
    }

    override fun initObserve() {
        EventBus.getDefault().register(this)
        // Each adapter row is matched to the new list by both did and sdid of its ownDevice; rows
        // without a match keep their old device, and an empty adapter list skips the pass
        // entirely.
        DeviceCache.INSTANCE.observableDeviceList.observe(this, { deviceList ->
            mViewModel.mAdapter.value?.apply {
                data?.takeIf {
                    it.isNotEmpty()
                }?.forEachIndexed { index, deviceList1 ->
                    deviceList!!.firstOrNull { advinfo ->
                        advinfo != null && advinfo.bi.did == deviceList1.ownDevice.bi.did && advinfo.bi.sdid == deviceList1.ownDevice.bi.sdid
                    }?.let {
                        deviceList1.ownDevice = it
                        // Writing back at the same index redraws only that row instead of the
                        // whole list.
                        setData(index, deviceList1)
                    }
                }
            }
        })
        // This runs for every adapter the view model publishes, so the layout manager and
        // listeners are attached anew to each one.
        mViewModel.mAdapter.observe(this) { adapter ->
            mBinding.rvHomeZoomDevice.layoutManager =
                GridLayoutManager(requireActivity(), 2)
            adapter.setEmptyView(R.layout.empty_view, mBinding.rvHomeZoomDevice)
            mBinding.rvHomeZoomDevice.adapter = adapter
            // Only the switch image inside a row reacts; its position is handed to the view model
            // to toggle that device.
            adapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.equipment_switch_img) {
                    mViewModel.switchCtrl(position)
                }
            }
            adapter.setOnItemClickListener { _, _, position ->
                val deviceAdvinfo = adapter.getItem(position) as DeviceList
                // The request starts from an empty array run through compatibleQPermission; for
                // any state other than GRANTED a dialog for WRITE_EXTERNAL_STORAGE is shown, and
                // its callback opens the device page as well.
                requestPermissions(
                    compatibleQPermission(arrayOf()),
                    {
                        if (it == PermissionState.GRANTED) {
                            recordAndSd(deviceAdvinfo)
                        } else {
                            permissionDialog(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                recordAndSd(deviceAdvinfo)
                            }
                        }
                    }
                )
            }
        }
    }

    override fun initData() {
        mViewModel.getPlaceInfo(placeId, areaId)
    }

    fun recordAndSd(deviceAdvinfo: DeviceList) {
        toDeviceNext(deviceAdvinfo)
    }

    /**
     * MAIN mode delivers the event on the UI thread, so the adapter can be changed directly. Only
     * the first row with the same did and sdid is used, and it is touched only when needSwitch
     * allows it and the state really differs. Example: event isOn=true, row isSwitchOn=false, so
     * the flag becomes true and that row is redrawn; a repeated true event changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchStateChanged(stateChangeBus: SwitchStateChangeBus) {
        mViewModel.mAdapter.value?.apply {
            data?.takeIf {
                it.isNotEmpty()
            }?.firstOrNull {
                it.did == stateChangeBus.did && it.sdid == stateChangeBus.sdid
            }?.let {
                if (ModeConfigUtil.needSwitch(it.ownDevice)) {
                    if (it.isSwitchOn != stateChangeBus.isOn) {
                        it.isSwitchOn = stateChangeBus.isOn
                        setData(data.indexOf(it), it)
                    }
                }
            }
        }
    }

    /**
     * Unregisters from EventBus to balance the register call made in initObserve.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
