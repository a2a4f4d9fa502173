/*
 * Feeds a loaded device list to the home screen state and then marks loading as succeeded.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.util.Log

import com.bradalia.lib.base.LoadState
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter

internal fun HomeViewModel.applyDeviceList(
    devices: MutableList<DeviceList>,
    load: Boolean
) {
    mLocalModel.value = true
    // The adapter is built only once; later calls just replace its data, and the load flag is only
    // logged.
    if (mAdapter.value == null) {
        mAdapter.value = DeviceListAdapter(devices, 0L)
    } else {
        Log.e("msg", "load state $load")
        (mAdapter.value as? DeviceListAdapter)?.setNewData(devices)
    }
    mLoad.value = LoadState.SUCCESS
}
