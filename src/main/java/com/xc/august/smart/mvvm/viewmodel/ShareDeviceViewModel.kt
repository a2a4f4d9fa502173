/*
 * Loads every device the user owns by fetching pages of 15 on an IO coroutine until the collected
 * count reaches the reported total. It then hands the list to a reused adapter on the main thread.
 * Load state goes through mLoad: LOADING unless refreshing, SUCCESS when done, and NETERROR on any
 * exception.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.adapter.ShareDeviceAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareDeviceViewModel(application: Application) : MiddleViewModel(application) {
    val mAdapter = MutableLiveData<ShareDeviceAdapter>()
    
    fun getOwnDevice(load: Boolean = false, refresh: Boolean = false) {
        // When refresh is true, no LOADING state is set before the fetch.
        if (!refresh) mLoad.value = LoadState.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var page: Int = 1
                var first: userdevice.DeviceListByOwner.Resp
                var deviceList = ArrayList<DeviceAdvinfo>()
                do {
                    first = RpcManager.getInstance().deviceListByOwner(UserCache.INSTANCE.accessToken, page, 15, 2, 0, object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            getOwnDevice()
                        }
                    })
                    deviceList.addAll(first.didsList)
                    page++
                } while (deviceList.size < first.total)
                withContext(Dispatchers.Main) {
                    if (mAdapter.value == null) mAdapter.value = ShareDeviceAdapter(R.layout.item_share_device, deviceList)
                    else mAdapter.value?.setNewData(deviceList)
                    mLoad.value = LoadState.SUCCESS
                }
            } catch (e: Exception) {
                // postValue is used because the catch block runs on the IO dispatcher, not the
                // main thread.
                mLoad.postValue(LoadState.NETERROR)
            }
        }
    }
    
}
