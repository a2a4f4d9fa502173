/*
 * Loads the devices of one place over RPC and shows only the "IPAV" class in a list adapter. The
 * first grpc block fills in any missing area or house id and hands every device to DeviceCache. It
 * returns only the filtered list, which the second block uses to create or refill the adapter in
 * mAdapter. When the token listener asks to load again, it calls getPlaceInfo again with the
 * default loadDialog.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.extension.coverPath
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo

class HomeZoomIpcDeviceViewModel(application: Application) : HomePlaceBaseViewModel(application) {
    val g = Gson()

    val mAdapter: MutableLiveData<DeviceListAdapter> = MutableLiveData()

    fun getPlaceInfo(placeId: String, loadDialog: Boolean = false) {
        grpc({
            val deviceResp = RpcManager.getInstance().let {
                it.placeDeviceList(
                    UserCache.INSTANCE.accessToken,
                    placeId,
                    "",
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            getPlaceInfo(placeId)
                        }
                    })
            }
            val result = mutableListOf<DeviceList>()
            val advlist = mutableListOf<DeviceAdvinfo>()
            deviceResp.hdisList.forEach {
                var deviceAdvinfo = it.deviceInfo
                //构造属性值 为空时手动生成
                if (deviceAdvinfo.areaId.isEmpty()) {
                    // The ids are set through a builder round trip that yields a new message. An
                    // empty areaId takes the list entry's areaId, and an empty houseId takes
                    // placeId.
                    deviceAdvinfo = deviceAdvinfo.toBuilder().setAreaId(it.areaId).build()
                }
                if (deviceAdvinfo.houseId.isEmpty()) {
                    deviceAdvinfo = deviceAdvinfo.toBuilder().setHouseId(placeId).build()
                }
                advlist.add(deviceAdvinfo)
                // The class code, modeConfig and DeviceList below read the unpatched
                // it.deviceInfo. Only the cache copy in advlist gets the filled-in ids.
                val modelId = ModeConfigUtil.getClassCode(it.deviceInfo)
                // A null or empty modelConfig is parsed as "{}", giving an empty ModeConfig rather than
                // null.
                val modeConfig = g.fromJson(it.deviceInfo.modelConfig.orEmpty().ifEmpty { "{}" }, ModeConfig::class.java)
                // The owner flag is true only when the device's ownerUid equals the logged-in
                // userId.
                val deviceList = DeviceList(it.deviceInfo, it.deviceInfo.ownerUid == UserCache.INSTANCE.userId, modeConfig).apply {
                    coverPath = it.deviceInfo.coverPath(mApplication)
                }
                // Any class code other than "IPAV" is left out of the adapter list, though the
                // device still reaches the cache.
                when (modelId) {
                    "IPAV" -> {
                        result.add(deviceList)
                    }
                }
            }
            // Gets every device in the place, not just the filtered ones.
            DeviceCache.INSTANCE.replaceOwnerDevice(advlist)
            return@grpc result
        }, {
            // The first result creates the adapter, and later results reuse it. The total is the
            // list size, so five IPAV devices give a total of 5.
            if (mAdapter.value == null) {
                mAdapter.value = DeviceListAdapter(it, it.size.toLong())
            } else {
                mAdapter.value?.setNewDataAndTotal(it, it.size.toLong())
            }

        },
            loadDialog, null, true)
    }
}
