/*
 * Keeps device records in memory, keyed by device id and sub-device id. cacheInit must run before
 * any other call. The replace methods merge owner, admin and shared lists into one map, and
 * refreshDeviceList parses protobuf bytes, merges them and posts every cached device as LiveData.
 * Lookups either return serialized bytes or fall back to an RPC query. None of these methods
 * remove entries.
 */
package com.xc.august.smart.cache

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo

class DeviceCache {

    companion object {
        /**
         * The lazy holder creates only one instance, but its fields stay unset until cacheInit.
         */
        val INSTANCE: DeviceCache by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DeviceCache() }
    }

    /**
     * Keys look like "A1#" for device A1 with no sub-device, or "A1#2" with sub-device 2.
     */
    private lateinit var deviceMap: MutableMap<String, DeviceAdvinfo>

    /** gson解析 */
    private lateinit var gson: Gson

    /** 可观测数据 */
    lateinit var observableDeviceList: MutableLiveData<List<DeviceAdvinfo>>

    /** 相应存储数据初始化 */
    fun cacheInit() {
        deviceMap = mutableMapOf()
        gson = Gson()
        observableDeviceList= MutableLiveData()
    }

    /** 刷新共享设备信息 */
    fun replaceShareDevice(devices: List<DeviceAdvinfo>) {
        replaceDeviceList(devices)
    }

    /** 刷新设备信息 */
    private fun replaceDeviceList(advinfoList: List<DeviceAdvinfo>) {
        advinfoList.forEach { replaceDevice(it) }
    }

    /** 存储设备信息 */
    private fun replaceDevice(advinfo: DeviceAdvinfo?) {
        // Null records and records without bi or did are dropped. A missing sdid becomes "", so
        // its key ends in "#".
        if (advinfo != null) {
            val did = advinfo.bi?.did
            val sdid = advinfo.bi?.sdid ?: ""
            if (null != did) {
                deviceMap[createCacheKey(did, sdid)] = advinfo
            }
        }
    }

    private fun createCacheKey(did: String, sdid: String): String {
        return "${did}#${sdid}"
    }

    /** 刷新用户所有设备列表信息 */
    fun replaceOwnerDevice(devices: List<DeviceAdvinfo>) {
        replaceDeviceList(devices)
    }

    /** 刷新管理的设备信息 */
    fun replaceAdminDevice(devices: List<DeviceAdvinfo>) {
        replaceDeviceList(devices)
    }

    /**
     * 刷新设备列表，支持增量数据
     * @param byteAry 刷新设备列表列表
     */
    @Synchronized
    fun refreshDeviceList(byteAry: List<ByteArray>) {
        for (item in byteAry) {
            if (item.isEmpty()) continue
            // A bad item is logged and skipped, so the other items are still merged.
            try {
                replaceDevice(DeviceAdvinfo.parseFrom(item))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Posts every cached device, not just this batch, so observers always get the full merged
        // list.
        val itemList = arrayListOf<DeviceAdvinfo>()
        deviceMap.forEach {
            if (null != it.value) {
                itemList.add(it.value)
            }
        }

        // postValue works from any thread; if several posts come before the main thread runs, only
        // the latest reaches observers.
        observableDeviceList.postValue(itemList)
    }

    /**
     * 查询设备
     * @param did 设备id
     * @param sdid 子设备id
     */
    @Synchronized
    fun queryDevice(did: String, sdid: String): ByteArray? {
        val cacheKey = createCacheKey(did, sdid)
        return if (deviceMap.containsKey(cacheKey)) {
            // Returns the record as protobuf bytes, or null when the key is absent.
            deviceMap[cacheKey]?.toByteArray()
        } else {
            null
        }
    }

    /**
     * 先查询，没有再添加
     */
    @Throws(java.lang.Exception::class)
    fun deviceAddQuery(did: String,listener: TokenRefreshListener,sdid: String=""): DeviceAdvinfo {
        // A cached record is returned without a network call. Otherwise the RPC result's first
        // entry is returned without being stored, and RPC exceptions pass to the caller.
        val cacheKey = createCacheKey(did, sdid)
        return if (deviceMap.containsKey(cacheKey)) {
            val advinfo = deviceMap[cacheKey]
            if (null != advinfo) {
                Log.e("msg","有缓存")
                advinfo
            } else {
                 RpcManager.getInstance().deviceAddQuery(UserCache.INSTANCE.accessToken, mutableListOf(did),listener).didsList[0]
            }
        } else {
             RpcManager.getInstance().deviceAddQuery(UserCache.INSTANCE.accessToken, mutableListOf(did),listener).didsList[0]
        }
    }
}
