/*
 * Adds a device to a place. getPlaceZoom loads the place's areas into a PlaceAreaAdapter, and
 * addDevice later reads the chosen area from it. addDevice runs several RPCs in order inside one
 * grpc block: query, add, time zone, then area assignment. When that block succeeds it navigates
 * to MainActivity, and placeId must be set before either call.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.goToAssignActivity
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.mvvm.adapter.PlaceAreaAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ErrorCode
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import java.util.Calendar
import java.util.TimeZone

class PlaceAddDeviceViewModel(application: Application): MiddleViewModel(application) {

    /**
     * Created once by getPlaceZoom; its areaId decides whether addDevice assigns the device to an
     * area.
     */
    val placeAreaAdapter = MutableLiveData<PlaceAreaAdapter>()

    /**
     * Posted with the queried device info when the add call reports
     * ErrorCode.checkLasttimeTimeoutIn4g, instead of the default head-error handling.
     */
    val timeout = MutableLiveData<DeviceAdvinfo>()

    var placeId: String? = null

    var type: InputType = InputType.DEVICE

    fun getPlaceZoom() {
        // Without a place there is nothing to list, so the screen is told to finish.
        if (placeId.isNullOrEmpty()) {
            mFinish.value = Unit
            return
        }

        grpc({
            // Page 1 with size Int.MAX_VALUE requests every area in one response.
            RpcManager.getInstance().placeAreaList(
                UserCache.INSTANCE.accessToken,
                placeId,
                1,
                Int.MAX_VALUE,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        // After a token refresh the whole load is retried.
                        getPlaceZoom()
                    }
                })
        }, {
            val areasList = it.areasList!!
            // The first area is preselected; with no areas the default is an empty string.
            val default = if (areasList.isNotEmpty()) areasList.first().areaId else ""
            // The adapter is built only on the first load, and later loads replace its data.
            if (placeAreaAdapter.value == null) {
                placeAreaAdapter.value = PlaceAreaAdapter(
                    R.layout.uniform_single_text_checkbox,
                    it.areasList, default
                )
            } else {
                placeAreaAdapter.value?.setNewData(it.areasList)
            }
        })
    }

    fun addDevice(deviceId: String?, deviceName: String, code: String?, bleName: String?) {
        grpc({
            // A null deviceId is queried as an empty string; only the first returned entry is
            // used, and it is captured for the timeout case below.
            val didsList = RpcManager.getInstance().deviceAddQuery(UserCache.INSTANCE.accessToken,
                mutableListOf(deviceId?: ""),
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        // Every loadAgain in this method restarts addDevice from the query step,
                        // so the earlier requests are sent again.
                        addDevice(deviceId, deviceName, code, bleName)
                    }
                }).didsList
            val deviceInfo: DeviceAdvinfo = didsList[0]

            RpcManager.getInstance().addDevice(UserCache.INSTANCE.accessToken, deviceId, deviceName, code
                ?: "", bleName
                ?: "",
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        addDevice(deviceId, deviceName, code, bleName)
                    }

                    override fun onHeadResp(errorCode: Int) {
                        if (ErrorCode.checkLasttimeTimeoutIn4g == errorCode) {
                            timeout.value = deviceInfo
                        } else super.onHeadResp(errorCode)
                    }
                })

            // Only the first two "/" segments are sent: "America/Argentina/Buenos_Aires" gives
            // "America/Argentina". An id without "/" is sent whole.
            val tzArray = TimeZone.getDefault().id.split("/")
            val calendar = Calendar.getInstance()
            val dstOffset = calendar.get(Calendar.DST_OFFSET)
            // For example, a zone at UTC+8 with no daylight saving gives ZONE_OFFSET 28800000 ms,
            // sent as 480 minutes with DST flag 0.
            val zoneOffset = calendar.get(Calendar.ZONE_OFFSET)

            // DST flag and zone offset in minutes
            RpcManager.getInstance().iotTZSet(UserCache.INSTANCE.accessToken,
                deviceId,
                "",
                tzArray.take(2).joinToString("/"),
                if (dstOffset != 0) 1 else 0, zoneOffset / 1000 / 60,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        addDevice(deviceId, deviceName, code, bleName)
                    }
                })

            // An empty area id, from no adapter or no selection, skips the area assignment step.
            val areaId = placeAreaAdapter.value?.areaId?: ""
            // 是否可以直接添加
            if (areaId.isNotEmpty()) {
                RpcManager.getInstance().placeDeviceSet(
                    UserCache.INSTANCE.accessToken,
                    placeId,
                    areaId,
                    deviceId,
                    "",
                    1,
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            addDevice(deviceId, deviceName, code, bleName)
                        }
                    }
                )
            }
        }, {
            // Runs only after the whole request block above has completed.
            mApplication.goToAssignActivity(MainActivity::class.java)
        })
    }
}
