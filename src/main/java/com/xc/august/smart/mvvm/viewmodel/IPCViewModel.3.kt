package com.xc.august.smart.mvvm.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.protobuf.Message
import com.net.api.base.IPCCHeader
import com.net.api.base.OnHeaderRespListener
import com.net.api.base.RespEventEx
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.IpcUtils
import com.xc.august.smart.utils.ModeConfigUtil
import common.device.DeviceAdvinfo
import iotpublic.IotStateGet.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IPCViewModel : MiddleViewModel() {
    var config: ModeConfig? = null
    var did: String? = null
    val mTitle: MutableLiveData<String> = MutableLiveData<String>()
    var device: DeviceAdvinfo? = null
    val otherConfig: MutableLiveData<Array<Any?>> = MutableLiveData<Array<Any?>>()
    private var _cmds: MutableList<Int>? = null

    /**
     * 获取IPAV的CMD列表
     */
    private fun getCmds() {
        // The list is set to empty before the query, so a failed or filtered query still leaves it
        // non-null and the query is not repeated for this view model.
        if (_cmds == null) {
            _cmds = mutableListOf()
            try {
                // The result is read from the return value; any exception is swallowed and leaves
                // the list empty.
                val ret = RpcManager.getInstance().modelGetCmdSet(
                    UserCache.INSTANCE.accessToken,
                    mutableListOf(device?.modelCode ?: ""),
                    mutableListOf("IPAV"),
                    object : OnHeaderRespListener {
                        override fun onHeaderResp(
                            context: Context?,
                            seq: Int,
                            header: IPCCHeader?,
                            resp: Message?
                        ) {

                        }

                        override fun onErr(context: Context?, ex: RespEventEx?) {

                        }
                    })
                // Commands are kept only when lastTime is above this threshold; otherwise the list
                // stays empty.
                if (ret.lastTime > 1657779337) {
                    for (cmdSets in ret.cmdsList) {
                        // Only sets whose classCode is "IPAV" are taken; other classes in the
                        // response are ignored.
                        if (cmdSets.classCode == "IPAV") {
                            for (cmd in cmdSets.cmdsList) {
                                _cmds?.add(cmd)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    // Loads the device, its state and battery, its permissions, and then starts the connection.
    fun sdkConnect() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (device == null) {
                    // Only the first entry of didsList is used; an empty list throws, and the
                    // outer catch then calls autoReconnect().
                    device = RpcManager.getInstance().deviceAddQuery(
                        UserCache.INSTANCE.accessToken,
                        mutableListOf(did),
                        sdkConnectDidListener(this@IPCViewModel,mApplication)
                    ).didsList[0]
                }
                osd.postValue(ModeConfigUtil.getOsd(config))
                try {
                    val v = RpcManager.getInstance().iotStateGet(
                        UserCache.INSTANCE.accessToken,
                        mutableListOf(Query.newBuilder().setDid(did).build()),
                        emptyList(),
                        64,
                        sdkConnectDataLastListener(this@IPCViewModel)
                    )
                    // Each state entry with commands sets the battery again, so the last such
                    // entry wins.
                    for (pp in v.stateList) {
                        val stateProp = pp.cmdsList
                        if (stateProp.isNotEmpty()) {
                            val prop = stateProp.first()
                            Log.e("msg", "iotStateGet success ${device?.bi?.buttery}")
                            //设置电池等级
                            val level = (prop.pintList[0]).toInt()
                            //各种状态,充电,待机...
                            val state = (prop.pintList[1]).toInt()
                            // Either state 1 or state 139 counts as charging.
                            val charging = state == 1 || state == 139
                            setCurrentBattery(Battery(level, charging))
                        }
                    }
                } catch (e: Exception) {
                    // The fallback uses the cached device battery, with 0 when it is absent, and
                    // counts as charging only when powerState is 1.
                    Log.e("msg", "iotStateGet eroor ${device?.bi?.buttery}")
                    //设置电池等级
                    setCurrentBattery(
                        Battery(
                            device?.bi?.buttery ?: 0,
                            device?.bi?.powerState == 1
                        )
                    )
                } finally {
                    // Runs on the main thread whether the state query succeeded or failed.
                    withContext(Dispatchers.Main) {
                        sdkConnectBattery(this@IPCViewModel)
                    }
                }
                getCmds()
                // If device is still null, device!! throws here and the outer catch calls
                // autoReconnect(); zoom is 0 when config has no conf.
                otherConfig.postValue(arrayOf(config?.mconf?.get(0)?.conf?.zoom ?: 0, (device!!.classCodeList)))
                zoom =  config?.mconf?.get(0)?.conf?.zoom ?: 0
                // B users are always treated as owners.
                setOwn(device!!.ownerUid == UserCache.INSTANCE.userId || UserCache.isB)
                //B设备获取权限
                if (UserCache.isB) {
                    try {
                        val acl = RpcManager.getInstance().tBUserDidAclQuery(
                            UserCache.INSTANCE.accessToken,
                            did, "", sdkConnectAclListener()
                        )
                        // A permission is denied only when all of its listed ids are in the deny
                        // list; if the query throws, no setter runs.
                        val list = acl.denyCmdidsList
                        //双向对讲权限
                        setTalkBackPermissionB(!list.containsAll(listOf(2616, 2617)))
                        //声音权限
                        setAudioPermissionB(!list.containsAll(listOf(2657)))
                        //控制权限
                        setControlPermissionB(!list.containsAll(listOf(2664)))
                    } catch (e: Exception) {
                    }
                }
                mTitle.postValue(device?.name)  //设置主标题
                permission.postValue(Unit)  // 更新权限
                IpcUtils.syncInit(mApplication)
                val deviceSpec = config?.mconf?.get(0)?.conf?.spec
                if (isBle()) { ble.postValue(Unit) }
                // Spec 15 replaces the device loaded above, so the online check below uses the new
                // query result.
                if (deviceSpec == 15) {
                    //重新获取设备信息
                    device = RpcManager.getInstance().deviceAddQuery(
                        UserCache.INSTANCE.accessToken,
                        mutableListOf(did),
                        sdkConnectDidListener(this@IPCViewModel, mApplication)
                    ).didsList[0]
                }
                //连接
                if (device == null || device!!.onoffLine != 1) {
                    if (UserCache.INSTANCE.debugMode) {
                        Log.e("debugTest", "开始连接设备")
                    }
                    ConnectPool.INSTANCE
                        .connect(device?.bi?.did, deviceSpec) { sdkConnectCallback(this@IPCViewModel)(it) }
                } else {
                    if (UserCache.INSTANCE.debugMode) {
                        debugMode.postValue(Unit)
                        Log.e("debugTest", "设备离线,停止连接")
                    }
                    Log.e(
                        "msg",
                        "hb_interval = ${config?.base?.hb_interval}"
                    )
                    Log.e("msg", "lastOnlinems = ${device?.lastOnlinems}")
                    ConnectPool.INSTANCE.ipc = did
                    // With spec 15 this path calls autoReconnect() instead of posting
                    // VideoState.CONFIG.
                    if (
                        deviceSpec != null
                        &&
                        deviceSpec == 15
                    ) {
                        //直接重连
                        autoReconnect()
                    } else success.postValue(VideoState.CONFIG)
                }
            } catch (e: Exception) {
                Log.d("ConnectPool", "device_______ fail")
                e.printStackTrace()
                autoReconnect()
            }
        }
    }
}
