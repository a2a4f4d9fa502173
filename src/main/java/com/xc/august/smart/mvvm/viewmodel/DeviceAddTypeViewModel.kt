/*
 * Drives the add-device screen: it builds the category and device-type list adapters, and runs a
 * continuous discovery scan over Wi-Fi and BLE that fills a popup of found devices. Both scan
 * paths take two model fields from the network or advertised name, look the model up with
 * modelConfigGet, then call deviceAddQuery for its did and pass the first result to addDevice.
 * addDevice de-duplicates into scanDevices on the main thread, and updateScanDevice then publishes
 * mScan and either fires mShow or refreshes the open popup. stopScanDevice clears auto and
 * scaning, which ends both scan loops and lets a later scanDevice call start again.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.util.logE
import com.net.api.base.RpcManager
import com.orhanobut.logger.Logger
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.PermissionsGranted
import com.xc.august.smart.dialog.PermissionsGrantedDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.extension.getDeviceTypes
import com.xc.august.smart.linkelemo.BleHelper
import com.xc.august.smart.mvvm.activity.DeviceConnActivity
import com.xc.august.smart.mvvm.activity.UniformResetDeviceActivity
import com.xc.august.smart.mvvm.activity.WlanGetActivity
import com.xc.august.smart.mvvm.adapter.DeviceCategoryAdapter
import com.xc.august.smart.mvvm.adapter.DeviceTypeAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.pop.AutoScanDevicePop
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceAddTypeViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Holds the permission dialog while it is showing, so permissionsTipDialog opens at most one
     * at a time; it is reset on grant or cancel.
     */
    var grantedDialog: PermissionsGrantedDialog? = null
    /**
     * Re-entry guard for scanDevice; only stopScanDevice sets it back to false.
     */
    var scaning = false
    val mAdapter = MutableLiveData<DeviceTypeAdapter>()
    val mScan = MutableLiveData<Boolean>()
    val mShow = MutableLiveData<Unit>()
    val mLeftAdapter = MutableLiveData<DeviceCategoryAdapter>()
    var manager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Shared list of found devices, newest first; addDevice inserts into it on the main thread,
     * and the popup is shown this same list.
     */
    var scanDevices: MutableList<DeviceAdvinfo> = arrayListOf()
    /**
     * Read by the Wi-Fi loop before each pass and by the BLE end callback, so setting it to false
     * stops both scans.
     */
    var auto = true
    val bleHelper = BleHelper()
    private var dialog: AutoScanDevicePop? = null

    /**
     * getDeviceTypes returns a pair: the first item feeds the left category adapter and the second
     * feeds the right device-type adapter.
     */
    fun getDeviceType() {
        val pair = getDeviceTypes()
        val list = pair.first
        val seclitem = pair.second
        mAdapter.value = DeviceTypeAdapter(R.layout.item_device_type, R.layout.item_device_type_head, seclitem)
        mLeftAdapter.value = DeviceCategoryAdapter(R.layout.item_device_category, list)
    }

    /**
     * Walks every category: the one at position gets its devices pushed to the right adapter and
     * is marked checked, and all others are unchecked. For example, position 2 of four categories
     * gives checked states false, false, true, false, followed by one full refresh.
     */
    fun changeData(position: Int) {
        mLeftAdapter.value?.apply {
            var index = 0
            for (category in data) {
                if (position == index) {
                    mAdapter.value?.setNewData(category.devices)
                }
                category.checked = position == index
                index++
            }
            notifyDataSetChanged()
        }
    }

    /**
     * A second call while a dialog is open is ignored, along with its block; on grant the block
     * runs before the field is cleared.
     */
    fun permissionsTipDialog(fm: FragmentManager, permissions: List<PermissionsGranted>, block: () -> Unit) {
        if (grantedDialog != null) {
            return
        }
        grantedDialog = PermissionsGrantedDialog(permissions)
        grantedDialog?.setGranted {
            block()
            grantedDialog = null
        }
        grantedDialog?.setCancel {
            grantedDialog = null
        }
        grantedDialog?.show(fm, "PermissionsGrantedDialog")
    }

    /**
     * The two launches run side by side: the first polls Wi-Fi when location is granted and gps is
     * true, and the second starts BLE when location is granted and bluetooth is true.
     */
    fun scanDevice(bluetooth: Boolean = true, gps: Boolean = true) {
        if(scaning) return
        "---> sacnDevcie".logE()
        scaning = true
        auto = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Polls Wi-Fi scan results for device access points until auto scanning is turned off
                while (true) {
                    if (!auto) {
                        return@withContext
                    }
                    if (ContextCompat.checkSelfPermission(mApplication,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(mApplication,Manifest.permission.ACCESS_COARSE_LOCATION) ==  PackageManager.PERMISSION_GRANTED
                        && gps
                    ) {
                        // Fresh on each pass, so an SSID seen in two passes is queried twice;
                        // addDevice then drops the repeat by did.
                        val labels = mutableListOf<String>()
                        manager.startScan()
                        // Waits three seconds after starting the scan before reading the results.
                        delay(3000)
                        val scanResults = manager.scanResults
                        Logger.d("scanDevice current ssid  ${manager.connectionInfo.ssid}")
                        if (scanResults != null && scanResults.size > 0) {
                            for (scanResult in scanResults) {
                                if (scanResult.SSID.startsWith("LLM_")) {
                                    Logger.d("scanDevice scan ssid  ${scanResult.SSID}")
                                    // At least three parts are needed so split[1] and split[2]
                                    // exist; for example, "LLM_x_y" splits into LLM, x and y, and
                                    // x and y are sent to modelConfigGet.
                                    if (scanResult.SSID.split("_").size >= 3 && !labels.contains(scanResult.SSID)) {
                                        labels.add(scanResult.SSID)
                                    }
                                }
                            }
                        }
                        for (item in labels) {
                            val split = item.split("_")
                            try {
                                val modelResp =
                                    RpcManager.getInstance().modelConfigGet(
                                        UserCache.INSTANCE.accessToken,
                                        split[1],
                                        split[2],
                                        object:TokenRefreshListener() {
                                        override fun loadAgain() {

                                        }
                                    })
                                // Only a non-empty did leads to deviceAddQuery; if the returned
                                // list is empty, get(0) throws and the catch below logs it, so the
                                // other labels still run.
                                if (modelResp.did != null && !modelResp.did.isEmpty()) {
                                    val kidList: MutableList<String> = mutableListOf(modelResp.did)
                                    val deviceAdd = (object : TokenRefreshListener() {
                                        override fun loadAgain() {
                                        }
                                    })
                                    val queryResp =
                                        RpcManager.getInstance().deviceAddQuery(
                                            UserCache.INSTANCE.accessToken,
                                            kidList,
                                            deviceAdd
                                        )
                                    val ad = queryResp.getDidsList().get(0)
                                    addDevice(ad)
                                }
                                Log.e("modelConfigGet wifi", "did " + modelResp.did)
                            } catch (e: Exception) {
                                Log.e("modelConfigGet wifi ", e.toString())
                            }
                        }
                        // Runs once per polling pass, after all labels, even if nothing new was
                        // found.
                        updateScanDevice()
                    }
                }
            }
        }
        viewModelScope.launch {
            if (ContextCompat.checkSelfPermission(mApplication,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mApplication,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || !bluetooth) return@launch
            // From Android 12 on, BLE scanning also needs BLUETOOTH_SCAN, so the BLE path stops
            // here if it is denied.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(mApplication,Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED) return@launch
            bleHelper.init(mApplication)
            bleHelper.startScan()
            // Runs once for each device the helper reports; unlike the Wi-Fi path, the advertised
            // name is stored as the did note on the added entry.
            bleHelper.setScan {
                withContext(Dispatchers.IO) {
                    val split = it.name!!.split("_")
                    try {
                        val modelResp =
                            RpcManager.getInstance().modelConfigGet(
                                UserCache.INSTANCE.accessToken,
                                split[1],
                                split[2],
                                object : TokenRefreshListener() {
                                    override fun loadAgain() {

                                    }
                                })
                        if (modelResp.did != null && !modelResp.did.isEmpty()) {
                            val kidList: MutableList<String> = mutableListOf(modelResp.did)
                            val deviceAdd = (object : TokenRefreshListener() {
                                override fun loadAgain() {
                                }
                            })
                            val queryResp =
                                RpcManager.getInstance().deviceAddQuery(
                                    UserCache.INSTANCE.accessToken,
                                    kidList,
                                    deviceAdd
                                )
                            val ad = queryResp.getDidsList().get(0)
                            addDevice(ad.toBuilder().setDidNote(it.name).build())
                        }
                        Log.e("modelConfigGet ble", "did " + modelResp.did)
                    } catch (e: Exception) {
                        Log.e("modelConfigGet ble ", e.toString())
                    }
                    updateScanDevice()
                }
            }
            bleHelper.setEnd {
                // Restarts the scan each time a BLE scan ends, for as long as auto is still true.
                if (auto) bleHelper.startScan()
            }
        }
    }

    private fun resetScanFlag() {
    }

    /**
     * Callers are IO threads; viewModelScope posts the LiveData writes to the main thread, where
     * setValue is allowed.
     */
    @Synchronized
    fun updateScanDevice() {
        viewModelScope.launch {
            mScan.value = scanDevices.isNotEmpty()
            if (scanDevices.isNotEmpty()) {
                // Before the popup exists, mShow asks the observer to show it; once it exists,
                // only its data is refreshed.
                if (dialog == null) mShow.value = Unit else dialog?.updateData()
            }
        }
    }

    /**
     * The Wi-Fi loop and BLE callback call this from IO threads; the check and the insert run on
     * the main thread, where the dialog's adapter reads scanDevices.
     */
    fun addDevice(advInfo: DeviceAdvinfo) {
        viewModelScope.launch {
            var has = false
            val uBind = ModeConfigUtil.getUnbind(advInfo.modelConfig)
            var ad = advInfo
            // Matches on bi.did, so a device found over both Wi-Fi and BLE is kept only once, in
            // the form that arrived first.
            for (device in scanDevices) {
                if (device.bi.did == ad.bi.did) {
                    has = true
                    break
                }
            }
            if (!has) {
                // When getUnbind returns 1 for the model config, the owner uid is overwritten
                // before the entry is stored.
                if(uBind == 1) ad = ad.toBuilder().setOwnerUid("").build()
                // Inserting at index 0 puts the newest device first; for example, [A] plus B gives
                // [B, A], and a later A leaves the list as it is.
                scanDevices.add(0, ad)
            }
        }
    }

    override fun onDestroy() {
        // Drops the popup and releases the BLE helper before the base class cleans up.
        dialog = null
        bleHelper.release()
        super.onDestroy()
    }

    /**
     * The popup and its click handler are built once and reused; later calls only show it again
     * over the current scanDevices.
     */
    fun showDeviceDialog(view: View) {
        if (dialog == null) {
            dialog = AutoScanDevicePop(mApplication)
            dialog?.setClick {
                // Pair code 59 or 60 opens WlanGetActivity, 58 opens UniformResetDeviceActivity,
                // and any other code opens DeviceConnActivity in QUERY mode, with the did passed
                // as well.
                if (it.pairCodeList.contains(59) || it.pairCodeList.contains(60)) {
                    mJump.value = Intent(mApplication,WlanGetActivity::class.java).apply {
                        putExtra("device",DeviceType.coverDeviceAdvInfo(it))
                    }
                } else if (it.pairCodeList.contains(58)) {
                    mJump.value =
                        Intent(mApplication, UniformResetDeviceActivity::class.java).apply {
                            putExtra("device", DeviceType.coverDeviceAdvInfo(it))
                        }
                } else {
                    val device = DeviceType.coverDeviceAdvInfo(it)
                    mJump.value = Intent(mApplication, DeviceConnActivity::class.java).apply {
                        putExtra("device", device)
                        putExtra("did", device.did)
                        putExtra("type", DeviceConnActivity.LinkType.QUERY)
                    }
                }
            }
        }
        dialog?.showPop(view, scanDevices) {
        }
    }

    fun stopScanDevice() {
        // The Wi-Fi loop sees this only at the top of its next pass, so a pass already in progress
        // still finishes and may add devices.
        auto = false
        scaning = false
        bleHelper.stopScan()
    }
}
