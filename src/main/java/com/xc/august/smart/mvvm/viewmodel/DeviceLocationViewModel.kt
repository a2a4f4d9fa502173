/*
 * Takes a single location fix from the Baidu location SDK, sends it to the device identified by
 * did as a cid 3001 config command, and reads that command back to show the stored address. One
 * LocationClient is held in mLocationClient and shared by location(), the listener and
 * onCleared(). location() starts the client; the listener receives the fix, hands it to
 * setDeviceLocation() and tears the client down. mLoad goes to LOADING when location() starts,
 * then to SUCCESS once the fix is written, or to FAIL if starting the client throws.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.QueryDevice
import common.iot.BaseCmd
import common.iot.PpiotCmd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DeviceLocationViewModel(application: Application) : MiddleViewModel(application) {

    private var mLocationClient: LocationClient? = null

    private val _uiState = MutableStateFlow(DeviceLocationUiState())
    val uiState: StateFlow<DeviceLocationUiState> get() = _uiState

    /**
     * Both the write and the read use whatever did holds at call time, so it must be set before
     * location() or curDeviceLocation() is called.
     */
    var did = ""

    private val locationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            Log.e(
                "msg",
                "${location.address?.address}   --  ${location.city}  ${location.cityCode}  ${location.district}"
            )
            setDeviceLocation(location)
            // The listener detaches, stops and drops the client after its first callback, so each
            // location() call uploads at most one fix.
            mLocationClient?.unRegisterLocationListener(this)
            mLocationClient?.stop()
            mLocationClient = null
        }
    }


    fun handleAction(action: DeviceLocationAction) {
        when (action) {
            // SyncLocation is the only action and starts a fresh location request.
            DeviceLocationAction.SyncLocation -> location()
        }
    }

    fun location() {
        viewModelScope.launch {
            mLoad.value = LoadState.LOADING
            runCatching {
                //设置百度SDK同意隐私协议（首次调用SDK前需调用setAgreePrivacy设置同意隐私协议）
                LocationClient.setAgreePrivacy(true)
                // Any client left over from an earlier call is detached and stopped before it is
                // replaced, so two clients never feed the shared listener at once.
                mLocationClient?.unRegisterLocationListener(locationListener)
                mLocationClient?.stop()
                mLocationClient = LocationClient(mApplication)
                val option = LocationClientOption().apply {
                    setOpenGps(true)
                    coorType = "gcj02"
                    setIsNeedAddress(true)
                    // Sets the scan interval to 0; the listener still stops the client itself
                    // after the first fix.
                    scanSpan = 0
                }
                mLocationClient?.locOption = option
                mLocationClient?.registerLocationListener(locationListener)
                mLocationClient?.start()
            }.onFailure {
                showToast(mApplication, "定位失败")
                mLoad.value = LoadState.FAIL
            }
        }
    }

    fun setDeviceLocation(location: BDLocation) {
        ipc(
            {
                val deviceInfo = QueryDevice.newBuilder()
                    .setDid(did)
                    .build()
                // Coordinates are stored as integers scaled by 100000 and truncated, e.g. latitude
                // 31.234567 becomes 3123456. The strings go in the order city, cityCode, district,
                // address; curDeviceLocation() reads the address back at index 3. Null strings
                // become empty.
                val cmd = BaseCmd.newBuilder()
                    .setCid(3001)
                    .addAllPint(arrayOf(
                        (location.latitude * 100000).toLong(),
                        (location.longitude * 100000).toLong()
                    ).toMutableList())
                    .addAllPstr(
                        arrayOf(
                            location.city ?: "",
                            location.cityCode ?: "",
                            location.district ?: "",
                            location.address?.address ?: ""
                        ).toMutableList()
                    )
                    .build()

                val ps = PpiotCmd.newBuilder()
                    .setAns(false)
                    .setSeq(0)
                    .setDid(did)
                    .setSdid("")
                    .setTimestamp(System.currentTimeMillis())
                    .setT(0)
                    .addAllCmds(mutableListOf(cmd))
                    .build()
                RpcManager.getInstance().dSSetConfigByUser(
                    UserCache.INSTANCE.accessToken, //token
                    deviceInfo, //DeviceInfo
                    mutableListOf(ps), //ppiot指令, 需要携带 did  seq  cmds内容
                    object : TokenRefreshListener() {
                        override fun loadAgain() {
                            // When the token is refreshed, the same fix is sent again with a new
                            // request.
                            setDeviceLocation(location)
                        }
                    }
                )
                // The block ends with the address string, which the second block writes into the
                // UI state as it.
                location.address?.address ?: ""
            },
            {
                _uiState.update { currentState -> currentState.copy(address = it) }
                mLoad.value = LoadState.SUCCESS
            }
        )
    }

    fun curDeviceLocation() {
        grpc(
            {
                val deviceInfo = QueryDevice.newBuilder()
                    .setDid(did)
                    .build()

                RpcManager.getInstance().dSGetConfigByUser(
                    UserCache.INSTANCE.accessToken, //token
                    deviceInfo, //DeviceInfo
                    listOf(3001), //查询指令cid列表
                    object : TokenRefreshListener() {
                        override fun loadAgain() {
                            // When the token is refreshed, the whole query is repeated.
                            curDeviceLocation()
                        }
                    }
                )

            },
            {
                // Only the first config and its first command are read. If any of these lists is
                // empty, the UI state is left unchanged.
                it.confsList.takeIf { it.isNotEmpty() }?.let {
                    it.first().let {
                        it.cmdsList?.takeIf { it.isNotEmpty() }?.first()?.let {
                            Log.e("msg", "pintList ${it.pintList}")
                            // Without ?. before let, an empty pstrList gives a null res, which
                            // clears the address to an empty string.
                            it.pstrList?.takeIf { it.isNotEmpty() }?.get(3).let { res ->
                                _uiState.update { it.copy(address = res ?: "") }
                            }
                            Log.e("msg", "pstrList ${it.pstrList}")
                        }
                    }

                }
            }
        )
    }

    override fun onCleared() {
        // Releases the client, so a fix still pending is not delivered after the view model has
        // been cleared.
        mLocationClient?.unRegisterLocationListener(locationListener)
        mLocationClient?.stop()
        mLocationClient = null
        super.onCleared()
    }
}
