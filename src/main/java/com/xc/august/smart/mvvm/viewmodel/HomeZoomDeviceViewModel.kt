/*
 * Loads the devices of one place and area over RPC, fills gaps in their data, caches them, reads
 * the on/off state of switchable devices and shows the result through an adapter held in LiveData.
 * getPlaceInfo does its RPC work in the first block passed to grpc, and the list that block
 * returns reaches the second block as datalist, which builds or refreshes the adapter. switchCtrl
 * reads its device from that adapter, so it does nothing until a load has created it. Both methods
 * repeat themselves from TokenRefreshListener.loadAgain with their original arguments.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.mvvm.adapter.HomeZoomDeviceAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import iotpublic.IotStateGet.Query

class HomeZoomDeviceViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Stays null until the first load, which creates the adapter; later loads only swap its data.
     */
    val mAdapter = MutableLiveData<HomeZoomDeviceAdapter>()

    /**
     * Parses each device's modelConfig JSON into a ModeConfig.
     */
    val g = Gson()

    /**
     * 获取空间下的设备信息
     * @param loadDialog Boolean
     */
    fun getPlaceInfo(
        placeId: String,
        areaId: String,
        loadDialog: Boolean = false
    ) {
        // The whole method reruns from loadAgain after a token refresh, so the device query and
        // the state query are both repeated.
        grpc({
            val placeDeviceList = RpcManager.getInstance().placeDeviceList(
                UserCache.INSTANCE.accessToken, placeId, areaId,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        getPlaceInfo(placeId, areaId, loadDialog)
                    }
                }
            )
        val sortList = placeDeviceList
            .hdisList
        /**
         * deviceinfo 的 areaId 为空时用外层的 areaId 填充
         */
        val sortAfterDeviceList = sortList
            .map {
                // If a device has an empty areaId, it takes the areaId of the entry that wraps it.
                val mDeviceInfo = if (it.deviceInfo.areaId.isEmpty()) {
                    it.deviceInfo.toBuilder().apply {
                        setAreaId(it.areaId)
                    }.build()
                } else {
                    it.deviceInfo
                }
                // 有可能placeid为空
                val modifyPid = if (mDeviceInfo.houseId.isEmpty()) {
                    mDeviceInfo.toBuilder().apply {
                        houseId = placeId
                    }.build()
                } else {
                    mDeviceInfo
                }
                modifyPid
            }

        // Built from the raw hdisList, not from sortAfterDeviceList, so the filled-in areaId and
        // houseId reach only the cache and not these items. A null or blank modelConfig is parsed
        // as "{}".
        val modelList = placeDeviceList.hdisList.map { nit ->
            DeviceList(
                nit.deviceInfo,
                config = g.fromJson(
                    nit.deviceInfo.modelConfig?.takeIf { it.isNotBlank() } ?: "{}",
                    ModeConfig::class.java
                )
            )
        }.filter {
            // Devices of class IPAV are dropped from the shown list but are still written to the
            // cache.
            ModeConfigUtil.getClassCode(it.ownDevice) != "IPAV"
        }

        // Replaces the cached owner devices with every entry, IPAV devices included.
        DeviceCache.INSTANCE.replaceOwnerDevice(sortAfterDeviceList)
        // 取出需要获取状态的设备
        val stateRequestList = modelList.filter {
            ModeConfigUtil.needSwitch(it.ownDevice)
        }.map {
            // Builds one state query per switchable device, keyed by did and sdid.
            Query.newBuilder().apply {
                did = it.did
                sdid = it.ownDevice.bi.sdid
            }.build()
        }
        // With no switchable devices the state RPC is skipped, and every isSwitchOn keeps the
        // default that DeviceList gives it.
        if (stateRequestList.isNotEmpty()) {
            // 查询状态 把状态填到实体
            val getState = RpcManager.getInstance().iotStateGet(
                UserCache.INSTANCE.accessToken, stateRequestList,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        getPlaceInfo(placeId, areaId, loadDialog)
                    }
                }
            )
            // Each returned state goes to the first item with the same did and sdid. States that
            // match no item are ignored.
            getState.stateList.forEach { nget ->
                val existStateModelList =
                    modelList.firstOrNull { it.did == nget.did && it.sdid == nget.sdid }
                val stateCmds = nget.cmdsList

                existStateModelList?.let { readyItem ->
                    val classCode = ModeConfigUtil.getClassCode(readyItem.ownDevice)
                    // A command can only set isSwitchOn to true, never back to false. For example,
                    // a LAMP command with cid 67 and pintList [x, 0] marks the item on.
                    stateCmds.forEach { ncst ->
                        // 不同品类switchon 情况不同 此处根据不同品类归类再做判断
                        when (classCode) {
                            "SDPF" -> {
                                // SDPF reads cid 68 and counts as on when the first value is 5.
                                if (ncst.cid == 68) {
                                    if (ncst.pintList.isNotEmpty()) {
                                        val stateNumber = ncst.pintList.first()
                                        if (stateNumber == 5L) {
                                            readyItem.isSwitchOn = true
                                        }
                                    }
                                }
                            }
                            "LAMP" -> {
                                // LAMP needs at least two values and counts as on when the second
                                // is 128 or 0.
                                if (ncst.cid == 67) {
                                    val openCode = ncst.pintList
                                    if (openCode.isNotEmpty() && ncst.pintList.size > 1) {
                                        val stateNumber = ncst.pintList[1]
                                        if (stateNumber == 128L || stateNumber == 0L) {
                                            readyItem.isSwitchOn = true
                                        }
                                    }
                                }
                            }
                            "SAIR" -> {
                                // SAIR uses the same position as LAMP but accepts only 128.
                                if (ncst.cid == 67) {
                                    val openCode = ncst.pintList
                                    if (openCode.isNotEmpty() && ncst.pintList.size > 1) {
                                        val stateNumber = ncst.pintList[1]
                                        if (stateNumber == 128L) {
                                            readyItem.isSwitchOn = true
                                        }
                                    }
                                }
                            }
                            "SFAN" -> {
                                // SFAN reads the first value instead of the second.
                                if (ncst.cid == 67) {
                                    val openCode = ncst.pintList
                                    if (openCode.isNotEmpty()) {
                                        val stateNumber = ncst.pintList[0]
                                        if (stateNumber == 128L) {
                                            readyItem.isSwitchOn = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This list, with switch states filled in, is what the adapter receives.
        modelList
    }, { datalist ->
        if (mAdapter.value == null) {
            mAdapter.value =
                HomeZoomDeviceAdapter(R.layout.item_home_zoom_device, datalist)
        } else {
            mAdapter.value?.setNewData(datalist)
        }
    }, loadDialog, error = true
    )
}

/**
 * Does nothing when the adapter is missing or has no item at pos.
 */
fun switchCtrl(pos: Int) {
    mAdapter.value?.getItem(pos)?.let { dev ->
        grpc({
            if (ModeConfigUtil.getClassCode(dev.ownDevice) == "SDPF") {
                val switchOn = dev.isSwitchOn
                // SDPF sends 4 when the item is on and 5 when it is off, the same 5 that the state
                // check reads as on.
                val dpfSwtch = if (switchOn) 4 else 5
                RpcManager.getInstance().iotPowerSet(
                    UserCache.INSTANCE.accessToken, dpfSwtch, dev.did, "",
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            switchCtrl(pos)
                        }
                    }
                )
                // Returns the state from before the command so that the success block can flip it.
                return@grpc switchOn
            } else {
                val switchOn = dev.isSwitchOn
                // Other classes send 129 when on and 128 when off. The value 128 is the one the
                // state checks read as on.
                val onOff = if (switchOn) 129L else 128L
                RpcManager.getInstance().iotSwitchCtrl(
                    UserCache.INSTANCE.accessToken, onOff, dev.did, dev.ownDevice.bi.sdid, 0L,
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            switchCtrl(pos)
                        }
                    }
                )
                return@grpc switchOn
            }
        }, { bool ->
            dev.isSwitchOn = !bool
            // Stores the flipped state and redraws only the row at pos.
            mAdapter.value?.setData(pos, dev)
        })
    }
}
}
