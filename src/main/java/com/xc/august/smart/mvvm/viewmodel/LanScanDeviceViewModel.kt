/*
 * Scans the local network for devices, checks them with the server and publishes the result as an
 * adapter and a load state. getDevices runs three blocks through ipc: the first finds device ids
 * and queries the server, the second fills the adapter with the returned list, and the third marks
 * failure.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.LoadState
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcAp
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.adapter.LanDeviceAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import kotlinx.coroutines.delay

/**
 *  局域网扫描设备
 */
class LanScanDeviceViewModel(application: Application) :
    MiddleViewModel(application) {
    /**
     * Created on the first successful scan, then reused so observers keep one instance.
     */
    val mAdapter = MutableLiveData<LanDeviceAdapter>()

    val state = MutableLiveData<LoadState>()

    fun getDevices(): Unit = ipc({
        state.postValue(LoadState.LOADING)
        IpcAp.INSTANCE.initWifiAp()
        delay(2000)
        val dids = IpcAp.INSTANCE.discovery(prefix = "IPAV").let {
            if (it.isNotEmpty())
                it.map { info -> info.did }.toList()
            else ArrayList()
        }
        // After a token refresh, loadAgain restarts the whole scan, including the AP setup and the
        // wait.
        RpcManager.getInstance().deviceAddQuery(UserCache.INSTANCE.accessToken, dids, object : TokenRefreshListener(mApplication) {
            override fun loadAgain() {
                getDevices()
            }
        }).didsList.let {
            val list : MutableList<DeviceAdvinfo> = ArrayList()
            if (it.isNotEmpty()){
                it.forEach {info ->  list.add(info)}
            }
            // Puts devices without an owner first, since false sorts before true: owners "u1",
            // null, "" become null, "", "u1".
            if (list.size > 1) list.sortedBy { info -> !info.ownerUid.isNullOrEmpty() }
            else list
        }
    }, {
        if (mAdapter.value == null) {
            mAdapter.value = LanDeviceAdapter(R.layout.item_lan_scan_device, it.toMutableList())
        } else {
            mAdapter.value?.setNewData(it)
        }
        state.value = LoadState.SUCCESS
    }, {
        state.value = LoadState.FAIL
    })

}
