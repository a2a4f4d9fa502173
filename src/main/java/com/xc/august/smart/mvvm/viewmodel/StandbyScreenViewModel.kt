/*
 * Lists the standby-screen resources for one device, lets the user pick one, and sends it to the
 * device as config 3122. Setting device copies its did into the UI state, and every later query
 * reads it from there, so device must be set before standByScreenGet or Sure. standByScreenGet
 * reads the stored resource id, fetches the screen resources and checks the matching item. Sure
 * sends the checked item and then signals mFinish.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log

import androidx.compose.runtime.mutableStateOf

import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

import common.device.DeviceAdvinfo
import common.device.QueryDevice
import common.iot.BaseCmd
import common.iot.PpiotCmd

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import resources.ResourcesList.Info

class StandbyScreenViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * The item list inside is a snapshot list that is changed in place, so item edits do not emit
     * a new state value.
     */
    private val _standbyScreenUiState = MutableStateFlow(StandbyScreenUiState())
    val uiState: StateFlow<StandbyScreenUiState> = _standbyScreenUiState.asStateFlow()

    var device: DeviceAdvinfo? = null
        set(value) {
            // When the device or its bi is null, did becomes empty, and later requests send that
            // empty did.
            _standbyScreenUiState.update {
                it.copy(did = value?.bi?.did ?: "")
            }
            field = value
        }

    fun standByScreenGet() {
        // The pair returned by the first block arrives as it in the second block: first is the
        // resource list and second is the stored id.
        grpc({
            val gConf =
                RpcManager.getInstance().dSGetConfigByUser(UserCache.INSTANCE.accessToken, QueryDevice.newBuilder()
                    .setDid(_standbyScreenUiState.value.did)
                    .build(), listOf(3122), object : TokenRefreshListener() {
                    override fun loadAgain() {
                    }
                })
            // standByScreenSet writes pint as [0, resId], so index 1 holds the resource id; if any
            // level is missing, the result is 0L.
            val resourceId = gConf.confsList.firstOrNull()?.cmdsList?.firstOrNull()?.pintList?.getOrNull(1)?: 0L
            Log.e("msg","resourceId $resourceId")
            val resourceList = RpcManager.getInstance().resourceList(
                UserCache.INSTANCE.accessToken,
                1, 50, 2, "",
                IpcConfigHelper.INSTANCE.getModelCode(_standbyScreenUiState.value.did), listOf("screen"), 0,
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                    }
                })

            resourceList to resourceId
        }, {
            // A stored id of 0 means none is set: fall back to the first resource
            val resourceId: Number? = it.second.takeIf { second -> second != 0L } ?: it.first.infosList.firstOrNull()?.resId
            // For example, a stored id of 0 and a first resId of 7 give screenId 7. With no
            // resources at all, screenId is null and nothing is checked.
            val screenId = resourceId?.toInt()
            // This appends to the existing list instead of replacing it, so each call adds another
            // full set of items.
            _standbyScreenUiState.value.data.addAll(it.first.infosList.map { info ->
                val checked = mutableStateOf(screenId == info.resId)
                StandbyScreenItem(info, checked)
            })
        })
    }

    private fun standByScreenChecked() {
        //设置项处理
        _standbyScreenUiState.value.data.find { it.checked.value }?.checked?.value = false
    }

    private fun standByScreenSet(screen: Info) {
        grpc({
            val did = _standbyScreenUiState.value.did
            val sendCmd = BaseCmd.newBuilder()
                .setCid(3122)
                .addAllPint(listOf(0L, screen.resId.toLong()))
                .addAllPstr(listOf(screen.md5, screen.downUrl))
                .build()
            val ppiot = PpiotCmd.newBuilder()
                .setAns(false)
                .setSeq(0)
                .setDid(did)
                .setSdid("")
                .setTimestamp(System.currentTimeMillis())
                .setT(0)
                .addAllCmds(listOf(sendCmd))
                .build()

            RpcManager.getInstance().iotConfigSet(
                UserCache.INSTANCE.accessToken,
                _standbyScreenUiState.value.did, ppiot,
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                    }
                })
        }, {
            // mFinish is set only in the second block, after the config call returns.
            mFinish.value = Unit
        })
    }

    fun handleAction(action: StandbyScreenAction) {
        when (action) {
            is StandbyScreenAction.Click -> {
                standByScreenChecked()
            }

            is StandbyScreenAction.Sure -> {
                // Only the first checked item is sent; when none is checked, Sure does nothing.
                val selected = _standbyScreenUiState.value.data.find { it.checked.value }
                selected?.let {
                    standByScreenSet(it.info)
                }
            }
        }
    }
}
