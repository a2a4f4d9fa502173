/*
 * Builds the home screen's device list by paging through the device-list RPC and merging owned,
 * shared and admin devices into one list of DeviceList entries. getDeviceList calls
 * requestDeviceList once per page, using the view model's index as the page number, and keeps
 * going until it has collected as many entries as the response's total. After each page it
 * replaces DeviceCache with every device gathered so far. Once all pages are in, it sorts the
 * list, adds a statistical header entry and hands the result to applyDeviceList on the main
 * thread. Any exception switches the view model to local mode and reports the failure through
 * either the load-more path or the load state.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.util.Log
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.logE
import com.net.api.base.RpcManager
import com.orhanobut.logger.Logger
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.bus.PointBus
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.Persistence
import common.device.DeviceAdvinfo
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mobappapi.MaaDeviceList.Resp
import org.greenrobot.eventbus.EventBus

/**
 * 获取设备列表
 */
internal suspend fun HomeViewModel.getDeviceList(scope: CoroutineScope, hide: Boolean, load: Boolean) {
    // A hidden refresh never posts LOADING, so the screen shows no loading state while it runs.
    if (!hide) {
        mLoad.postValue(LoadState.LOADING)
    }
    try {
        // Local mode is turned off before the request; the catch block turns it back on if
        // anything fails.
        UserCache.INSTANCE.setLocalMode(false)
        val deviceLists = mutableListOf<DeviceList>()
        var hasPoint = false
        // The stored kShowSub flag defaults to true and is read once, so every page is requested
        // with the same value.
        val showSub = Persistence.getBoolean("kShowSub", true)
        var resp = requestDeviceList(scope, showSub, load, hide)
        val shareDais = mutableListOf<DeviceAdvinfo>()
        val ownerDais = mutableListOf<DeviceAdvinfo>()
        val adminDais = mutableListOf<DeviceAdvinfo>()
        // Each pass handles one response page; shareDais, ownerDais and adminDais live outside the
        // loop and keep growing across pages.
        while (true) {
            val dids = mutableListOf<String>()
            for (list in resp.ownerDidsList) {
                val hasUpdate = list.rom.isUpdate == 1
                val url = getDeviceCoverPath(list.dai)
                // An empty or null modelConfig is parsed as "{}", so fromJson gets an empty object
                // instead of an empty string.
                val deviceListConfig = if (list.dai.modelConfig.isNullOrEmpty()) {
                    "{}"
                } else {
                    list.dai.modelConfig
                }
                val modelConfig = g.fromJson(deviceListConfig, ModeConfig::class.java)
                val deviceList =
                    DeviceList(list.dai, config = modelConfig, firmware = hasUpdate && list.dai.bi.did != updateFlag, cloud = 3).apply {
                        coverPath = url
                        if (ModeConfigUtil.isGY(list.dai)) {
                            alertInfo = list.alerts
                        }
                        state(mApplication,list.state)
                        data(list.data)
                        unreadTotal = list.unreadTotal
                        // car_state and car_time are set to placeholders only when car_state is
                        // missing, so values already present are kept.
                        if (map["car_state"] == null) {
                            map["car_state"] = "todo"
                            map["car_time"] = "todo"
                        }
                    }
                deviceLists.add(deviceList)
                IpcConfigHelper.INSTANCE.addDidSlat(list.dai.bi.did, list.dai.bi.localSlat)
                dids.add(list.dai.bi.did)
                ConnectPool.INSTANCE.addIpc(list.dai.bi.did)
                if (list.unreadTotal > 0) {
                    hasPoint = true
                }
            }
            for (shareList in resp.shareDidsList) {
                val url = getDeviceCoverPath(shareList.dai)
                val deviceListConfig = if (shareList.dai.modelConfig.isNullOrEmpty()
                ) {
                    "{}"
                } else {
                    shareList.dai.modelConfig
                }
                val modelConfig = g.fromJson(deviceListConfig, ModeConfig::class.java)
                val deviceList = DeviceList(shareList.dai, false, modelConfig).apply {
                    coverPath = url
                    if (ModeConfigUtil.isGY(shareList.dai)) {
                        alertInfo = shareList.alerts
                    }
                    state(mApplication,shareList.state)
                    data(shareList.data)
                    unreadTotal = shareList.unreadTotal
                    if (map["car_state"] == null) {
                        map["car_state"] = "todo"
                        map["car_time"] = "todo"
                    }
                }
                deviceLists.add(deviceList)
                // A shared device's did goes into dids only when it has cloud permission or is a
                // GY model, unlike owned devices, which are always added.
                if (deviceList.cloudPermission() || ModeConfigUtil.isGY(shareList.dai)) {
                    dids.add(shareList.dai.bi.did)
                }
                IpcConfigHelper.INSTANCE.addDidSlat(shareList.dai.bi.did, shareList.dai.bi.localSlat)
                ConnectPool.INSTANCE.addIpc(shareList.dai.bi.did)
                if (shareList.unreadTotal > 0) {
                    hasPoint = true
                }
            }
            for (adminList in resp.adminDidsList) {
                // An admin device is matched to an existing entry only when both did and sdid are
                // equal.
                val isContain = deviceLists.find {
                    it.did == adminList.dai.bi.did && it.ownDevice.bi.sdid == adminList.dai.bi.sdid
                }
                if (isContain == null) {
                    val deviceListConfig = if (adminList.dai.modelConfig.isNullOrEmpty()
                    ) {
                        "{}"
                    } else {
                        adminList.dai.modelConfig
                    }
                    val modelConfig = g.fromJson(deviceListConfig, ModeConfig::class.java)
                    val deviceList = DeviceList(adminList.dai, false, modelConfig, isAdmin = true).apply {
                        if (ModeConfigUtil.isGY(adminList.dai)) {
                            alertInfo = adminList.alerts
                        }
                    }
                    deviceLists.add(deviceList)
                    if (adminList.unreadTotal > 0) {
                        hasPoint = true
                    }
                } else {
                    // On a match, no second entry is added; the existing entry is marked as admin
                    // and its device info is replaced with the admin copy.
                    isContain.isAdmin = true
                    isContain.ownDevice = adminList.dai
                }
            }
            shareDais.addAll(resp.shareDidsList.map { it.dai })
            ownerDais.addAll(resp.ownerDidsList.map { it.dai })
            adminDais.addAll(resp.adminDidsList.map { it.dai })
            // Copies of the lists gathered so far are written to the cache, so after page two it
            // holds pages one and two.
            DeviceCache.INSTANCE.replaceShareDevice(shareDais.toMutableList())
            DeviceCache.INSTANCE.replaceOwnerDevice(ownerDais.toMutableList())
            DeviceCache.INSTANCE.replaceAdminDevice(adminDais.toMutableList())
            Log.e("msg", "device size = ${deviceLists.size}")
            // The page index goes up after each page, so the next request asks for the following
            // page.
            index += 1
            // With a total of 45 and pages of 20, the list reaches 20, then 40, then 45, so three
            // requests are made before the loop breaks.
            if (deviceLists.size < resp.total) {
                resp = requestDeviceList(scope, showSub, load, hide)
            } else {
                break
            }
        }
        if (deviceLists.size > 1) {
            deviceLists.sortWith(OnlineFirstComparator())
        }
        if (hasPoint) {
            EventBus.getDefault().post(PointBus(""))
        }
        if (deviceLists.isNotEmpty()) {
            // The statistical header is added after sorting, at position 0, so it always stays
            // first; an empty result gets no header.
            deviceLists.add(0, DeviceList(DeviceAdvinfo.getDefaultInstance(), config = ModeConfig(), statistical = true))
        }
        // applyDeviceList runs on the main thread, and the cover refresh only starts after it
        // returns.
        withContext(Dispatchers.Main) {
            applyDeviceList(deviceLists, load)
        }
        // 在这之后更新封面
        if (deviceLists.size > 0) {
            refreshCover()
        }
    } catch (e: Exception) {
        // Every failure sets local mode, whatever kind of exception it was.
        mLocalModel.postValue(true)
        Logger.e("getDeviceList $e")
        // For reflection failures, the wrapped target exception is logged as well, since it
        // carries the real cause.
        if (e is InvocationTargetException) {
            e.targetException.logE()
        }
        // A load-more failure is reported through loadMoreFailure on the main thread; any other
        // failure posts NETERROR.
        if (load) {
            withContext(Dispatchers.Main) {
                loadMoreFailure()
            }
        } else {
            mLoad.postValue(LoadState.NETERROR)
        }
    }
}

/**
 * Fetches one page of the device list, using the view model's current index and a page size of 20.
 */
private suspend fun HomeViewModel.requestDeviceList(
    scope: CoroutineScope,
    showSub: Boolean,
    load: Boolean,
    hide: Boolean
): Resp {
    // The sub-device argument is 2 when showSub is true and 0 otherwise; the listener gets the
    // load, hide and scope values from the caller.
    val resp = RpcManager.getInstance().maaDeviceList(
        UserCache.INSTANCE.accessToken,
        index,
        20,
        if (showSub) 2 else 0,
        0,
        DeviceListRespListener(this, load, hide, scope, mApplication)
    )
    Log.e("msg", "devicelist end")
    // When natDetect_flag is false, each page waits 2000 ms before returning, so a three-page list
    // adds six seconds.
    if (!ConnectPool.INSTANCE.natDetect_flag) {
        delay(2000)
    }
    return resp
}
