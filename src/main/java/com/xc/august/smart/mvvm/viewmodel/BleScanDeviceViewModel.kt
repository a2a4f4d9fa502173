/*
 * Checks location permission, GPS and Bluetooth, then scans for BLE devices and turns each
 * advertised name into a device record through two RPC lookups. Found devices go into scanDevices,
 * newest first and unique by did, and that list backs the adapter published in mAdapter. The state
 * LiveData shows LOADING when a scan starts and SUCCESS when the helper reports the scan has
 * ended. scanDevice is the entry point and stopScan ends the scan.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.PermissionsGranted
import com.xc.august.smart.dialog.PermissionsGrantedDialog
import com.xc.august.smart.extension.isBluetoothEnabled
import com.xc.august.smart.extension.isGpsEnabled
import com.xc.august.smart.linkelemo.BleHelper
import com.xc.august.smart.mvvm.adapter.LanDeviceAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import kotlinx.coroutines.launch

class BleScanDeviceViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * Built on the first update and then reused; later updates only call notifyDataSetChanged.
     */
    val mAdapter = MutableLiveData<LanDeviceAdapter>()
    val state = MutableLiveData<LoadState>()
    val bleHelper = BleHelper()
    var auto = true

    /**
     * The adapter is built over this same list, so inserts appear after the next notify.
     */
    var scanDevices: MutableList<DeviceAdvinfo> = ArrayList()

    /**
     * Adds one dialog entry per missing prerequisite and scans at once only if none are missing.
     * Cancelling the dialog does nothing, so no scan starts and state keeps its value.
     */
    fun scanDevice(fm: FragmentManager) {
        val list = mutableListOf<PermissionsGranted>()
        // A denial of either location permission adds a single coarse-location entry.
        if (ContextCompat.checkSelfPermission(mApplication, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED
            || ContextCompat.checkSelfPermission(mApplication, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
        ) {
            list.add(PermissionsGranted(Manifest.permission.ACCESS_COARSE_LOCATION))
        }
        if (!mApplication.isGpsEnabled()) {
            list.add(PermissionsGranted("GPS"))
        }
        if (!mApplication.isBluetoothEnabled()) {
            list.add(PermissionsGranted("Bluetooth"))
        }
        if (list.isEmpty()) {
            scan()
        } else {
            val dialog = PermissionsGrantedDialog(list)
            dialog.setGranted {
                scan()
            }
            dialog.setCancel {
            }
            dialog.show(fm, "PermissionsGrantedDialog")
        }
    }

    /**
     * The duplicate check and the insert run as one step on the main thread, where the adapter reads scanDevices.
     */
    private fun addDevice(advinfo: DeviceAdvinfo) {
        viewModelScope.launch {
            var exits = false
            for (item in scanDevices) {
                // The first advert seen for a did is kept and later ones are ignored.
                if (item.bi.did == advinfo.bi.did) {
                    exits = true
                    break
                }
            }
            if (!exits) {
                // Index 0 puts the newest device at the top.
                scanDevices.add(0, advinfo)
            }
        }
    }

    /**
     * The lock covers only launching the coroutine; the adapter work runs later on the main
     * thread.
     */
    @Synchronized
    private fun updateScanDevice() {
        viewModelScope.launch {
            // The first call creates the adapter over scanDevices and publishes it.
            if (mAdapter.value == null) {
                mAdapter.value =
                    LanDeviceAdapter(R.layout.item_lan_scan_device, scanDevices)
            } else {
                mAdapter.value?.notifyDataSetChanged()
            }
        }
    }

    private fun scan() {
        state.value = LoadState.LOADING
        viewModelScope.launch {
            bleHelper.init(mApplication)
            bleHelper.startScan()
            // Runs once per discovered device.
            bleHelper.setScan {
                val name: String = it.name
                // The advertised name is '_'-separated; fields 1 and 2 identify the model config
                val list = name.split("_")
                try {
                    val resp = RpcManager.getInstance().modelConfigGet(
                        UserCache.INSTANCE.accessToken, list[1], list[2], object : TokenRefreshListener(showToast = false) {
                            override fun loadAgain() {

                            }
                        })
                    // The device is queried only when a did came back, and only the first result
                    // is used, with the BLE name stored as its note.
                    if (!resp.did.isNullOrEmpty()) {
                        val advinfo = RpcManager.getInstance().deviceAddQuery(
                            UserCache.INSTANCE.accessToken, mutableListOf(resp.did)
                        , object : TokenRefreshListener() {
                                override fun loadAgain() {
                                }
                        }).didsList[0].toBuilder().setDidNote(it.name).build()
                        addDevice(advinfo)
                    }
                    Log.e("modelConfigGet ble", "did ${resp.did}")
                } catch (e: Exception) {
                    Log.e("modelConfigGet ble ", e.toString())
                }
                // Refreshes after every callback, even when no device was added.
                updateScanDevice()
            }
            bleHelper.setEnd {
                // postValue lets the end callback report from a thread other than the main one.
                state.postValue(LoadState.SUCCESS)
            }
        }
    }

    fun stopScan() {
        bleHelper.stopScan()
    }
}
