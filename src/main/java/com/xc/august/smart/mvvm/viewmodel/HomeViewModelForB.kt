/*
 * Loads a paged device list for the selected tree node over RPC and feeds it to two adapters: a
 * list adapter exposed as LiveData and a grid adapter held directly. getDeviceList runs on the IO
 * dispatcher and builds one DeviceList item per device, sorts online devices first, then switches
 * to Main to create the adapters or update them, and advances page. EventBus handlers reset the
 * node state and reload, patch cover paths, and apply switch-state changes. Control methods read
 * the toggle view's selected state, send an RPC, then store the inverse in isSwitchOn. toMsg
 * chooses a target activity from a service query and emits it through mJump.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.logE
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.orhanobut.logger.Logger
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.lib_db.DB
import com.xc.august.lib_db.entries.Device
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.bus.SwitchStateChangeBus
import com.xc.august.smart.entries.bus.TreeCodeBus
import com.xc.august.smart.mvvm.activity.AlertMessageActivity
import com.xc.august.smart.mvvm.activity.CloudPlaybackActivity
import com.xc.august.smart.mvvm.adapter.DeviceGridAdapter
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeViewModelForB(application: Application) : MiddleViewModel(application) {

    /**
     * Grid adapter; stays null until the first successful load creates it together with mAdapter.
     */
    var mAdapter2: DeviceGridAdapter? = null
    var treeId = 0L//选中的节点
    /**
     * Next page to request; it only advances after a successful load, and only updateTreeCode
     * resets it to 1. For example, the first load asks for page 1 and leaves page at 2, so the
     * next load-more asks for page 2.
     */
    var page = 1
    /**
     * Observers receive the list adapter once the first load has created it.
     */
    val mAdapter = MutableLiveData<DeviceListAdapter>()
    val g = Gson()
    var nodeTreeName = ""
    var treeCode = ""//树节点code
    /**
     * Set load to append the result as the next page, and set hide to skip posting LOADING.
     */
    fun getDeviceList(load: Boolean = false, hide: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!hide) {
                mLoad.postValue(LoadState.LOADING)
            }
            try {
                val deviceList = ArrayList<DeviceList>()
                // Requests 15 items per page for the current treeCode, treeId and nodeTreeName;
                // the listener's loadAgain reruns the whole load with the same flags.
                val treeNodeListDeviceResp =
                    RpcManager.getInstance().treeNodeListDevice(
                        UserCache.INSTANCE.accessToken,
                        treeCode, treeId, 0, page, 15,
                        nodeTreeName,
                        "", 0, object :
                            TokenRefreshListener(this@HomeViewModelForB.mApplication, false) {
                            override fun loadAgain() {
                                getDeviceList(load, hide)
                                cancel()
                            }
                        })

                treeNodeListDeviceResp.didsList.forEach {
                    Log.e("msg", "device name " + it.getName())
                    var localCoverPath = getDeviceCoverPath(it)
                    // A null or empty modelConfig falls back to "{}", so Gson builds a ModeConfig
                    // with default fields instead of returning null.
                    var config = "{}"
                    if (it.modelConfig != null && it.modelConfig.length > 0) {
                        config = it.modelConfig
                    }
                    var picList: ipcindex.IpcPicList.Resp? = null
                    //文件存在不获取图片了
                    var filePath = mApplication.cacheDir.path + File.separator + "screenShot" +
                            File.separator + it.bi.did + ".png"
                    // A picture is fetched only when no cached screenshot exists at
                    // cacheDir/screenShot/<did>.png. Otherwise picList stays null and picForB ends
                    // up as "".
                    if (!File(filePath).exists()) {
                        picList = RpcManager.getInstance().ipcPicList(
                            UserCache.INSTANCE.accessToken,
                            mutableListOf(it.bi.did), object :
                                TokenRefreshListener() {
                                override fun loadAgain() {
                                    getDeviceList(load, hide)
                                    cancel()
                                }
                            })
                    }

                    var modelConfig = g.fromJson(config, ModeConfig::class.java)
                    var deviceListItem = DeviceList(it, false, modelConfig, false, 3)
                    deviceListItem.coverPath = localCoverPath
                    // Takes the first picture's URL, or an empty string when there is no response
                    // or the list is empty.
                    deviceListItem.picForB = picList?.itemsList?.firstOrNull()?.picUrl ?: ""
                    deviceList.add(deviceListItem)

                    // Registers each device's localSlat with IpcConfigHelper, keyed by its did.
                    IpcConfigHelper.INSTANCE.addDidSlat(it.bi.did, it.bi.localSlat)
                }
                if (deviceList.size > 1) {
                    // The Boolean key puts false before true, so online devices come first. sortBy
                    // is stable, so server order is kept within each group.
                    deviceList.sortBy { it.isOnline.not() }
                }
                logE("device size " + deviceList.size)
                withContext(Dispatchers.Main) {
                    //adapter不存在时创建，否则加载更多或刷新数据
                    if (mAdapter.value == null) {
                        // The grid adapter gets deviceList and the list adapter gets a copy, so
                        // the two never hold the same list instance at creation.
                        mAdapter2 = DeviceGridAdapter(deviceList, treeNodeListDeviceResp.total)
                        val secondList = ArrayList<DeviceList>()
                        secondList.addAll(deviceList)
                        mAdapter.value =
                            DeviceListAdapter(secondList, treeNodeListDeviceResp.total)
                    } else {
                        Log.e("msg", "load state $load")
                        if (load) {
                            // Load-more passes the current page to both adapters before page is
                            // incremented below.
                            mAdapter.value?.loadMoreData(deviceList, page)
                            mAdapter2?.loadMoreData(deviceList, page)
                        } else {
                            // A refresh replaces the data and total; the grid again gets its own
                            // copy.
                            mAdapter.value?.setNewDataAndTotal(
                                deviceList,
                                treeNodeListDeviceResp.total
                            )
                            val secondList = ArrayList<DeviceList>()
                            secondList.addAll(deviceList)
                            mAdapter2?.setNewDataAndTotal(
                                secondList,
                                treeNodeListDeviceResp.total
                            )
                        }
                    }
                    // setValue is valid here because this block runs on Main; page only increments
                    // on this success path.
                    mLoad.setValue(LoadState.SUCCESS)
                    page++
                }
            } catch (e: Exception) {
                Logger.e("getDeviceList " + e)
                // Reflection-wrapped exceptions also log their underlying target exception.
                if (e is InvocationTargetException) {
                    e.targetException.logE()
                }
                // A failed load-more is reported to both adapters. A failed first load or refresh
                // posts NETERROR instead.
                if (load) {
                    withContext(Dispatchers.Main) {
                        //之后的页，直接调用loadMoreFail
                        mAdapter.value?.loadMoreFail()
                        mAdapter2?.loadMoreFail()
                    }
                } else {
                    mLoad.postValue(LoadState.NETERROR)
                }
            }
        }
    }

    /**
     * Only devices whose class code is "IPAV" get a cover path from DB.devicePath; all others get
     * "".
     */
    private fun getDeviceCoverPath(it: DeviceAdvinfo) = if (ModeConfigUtil.getClassCode(
            it
        ) == "IPAV"
    ) DB.devicePath(mApplication, it.bi.did) else {
        ""
    }


    //选择了不同的节点
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTreeCode(bus: TreeCodeBus) {
        // Takes the new node from the event and resets page to 1, so the reload (load false)
        // replaces the data rather than appending.
        treeCode = bus.treeCode
        treeId = bus.treeId.toLong()
        page = 1
        getDeviceList()
    }

    //更新封面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCover(device: Device) {
        // Updates the first item with a matching did in each adapter. The notified position is
        // shifted by headerLayoutCount, so with one header the data index 2 is notified at 3.
        mAdapter.value?.apply {
            for (i in data.indices) {
                val item = data[i]
                if (item.did == device.did) {
                    item.coverPath = device.path ?: ""
                    notifyItemChanged(i + headerLayoutCount)
                    break
                }
            }
        }
        mAdapter2?.apply {
            for (i in data.indices) {
                val item = data[i]
                if (item.did == device.did) {
                    item.coverPath = device.path ?: ""
                    notifyItemChanged(i + headerLayoutCount)
                    break
                }
            }
        }
    }


    //开关状态变更刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchStateChanged(stateChangeBus: SwitchStateChangeBus) {
        // Ignored until the list adapter exists; only that adapter is checked here.
        val adapter = mAdapter.value ?: return
        val data = adapter.data
        if (!data.isNullOrEmpty()) {
            // An item must match both did and sdid. It is rewritten only if its device needs a
            // switch and its stored state differs, which avoids redundant rebinds.
            val item = data.find {
                it.did == stateChangeBus.did && it.sdid ==
                        stateChangeBus.sdid
            }
            if (item != null && ModeConfigUtil.needSwitch(item.ownDevice)) {
                if (item.isSwitchOn != stateChangeBus.isOn) {
                    //开关状态变更
                    item.isSwitchOn = stateChangeBus.isOn
                    adapter.setData(data.indexOf(item), item)
                }
            }
        }
    }


    /**
     * pos is a position in the list adapter; it is looked up again inside each control method.
     */
    fun switchCtrl(pos: Int) {//开关状态控制
        val item = mAdapter.value?.getItem(pos)
        item ?: return
        // Dispatches on class code; any other code leaves the tap without effect.
        when (ModeConfigUtil.getClassCode(item.ownDevice)) {
            "LAMP", "SFAN" -> {//灯具控制,风扇
                iotSwitchCtrl(pos)
            }
            "SAIR" -> {//空调控制
                val channelNum = ModeConfigUtil.channelNum(item.ownDevice)
                // Only a channel count of 0 or 1 is controlled, and that count is passed as the
                // channel argument. Air conditioners with more channels are ignored.
                if (channelNum <= 1) {
                    //只有一个开关就可以开或者关
                    iotSwitchCtrl(pos, channelNum.toLong())
                }
            }
            "SDPF" -> {
                changeSleep(pos)
            }
        }
    }

    private fun iotSwitchCtrl(pos: Int, chanNum: Long = 0L) { //开关控制
        viewModelScope.launch(Dispatchers.IO) {
            //设备离线时不做任何响应
            val item = this@HomeViewModelForB.mAdapter.value?.getItem(pos)
            // Offline items return silently before LOADING is posted. A null item passes this
            // check and is reported as FAIL below.
            if (item != null && true != item.isOnline) {
                return@launch
            }
            mLoad.postValue(LoadState.LOADING)
            try {
                // The current state is read from the switch image's selected flag; a null view,
                // meaning none is bound at that position, ends in FAIL.
                val view = this@HomeViewModelForB.mAdapter.value?.getViewByPosition(
                    pos,
                    R.id.equipment_switch_img
                )
                if (view == null || item == null) {//视图或设备不存在
                    mLoad.postValue(LoadState.FAIL)
                    return@launch
                }
                val isSelected = view.isSelected
                // The command code sent depends only on isSelected, that is, on the state the view
                // shows right now.
                RpcManager.getInstance().iotSwitchCtrl(
                    UserCache.INSTANCE.accessToken,
                    if (isSelected)
                        129L
                    else
                        128L,
                    item.did, item.ownDevice.bi.sdid, chanNum, object :
                        TokenRefreshListener(this@HomeViewModelForB.mApplication) {
                        override fun loadAgain() {
                            // A token refresh here does not resend the command; loadAgain only
                            // cancels.
                            cancel()
                        }
                    })
                withContext(Dispatchers.Main) {//更新开关状态
                    // The new state is the inverse of the view's state, applied only after the RPC
                    // returns without throwing; setData rebinds that row.
                    item.isSwitchOn = !isSelected
                    mAdapter.value?.setData(pos, item)
                }
                mLoad.postValue(LoadState.SUCCESS)
            } catch (e: Exception) {
                mLoad.postValue(LoadState.FAIL)
            }
        }
    }

    private fun changeSleep(pos: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            //设备离线时不做任何响应
            val item = this@HomeViewModelForB.mAdapter.value?.getItem(pos)
            if (item !=null &&  true != item.isOnline){
                return@launch
            }
            mLoad.postValue(LoadState.LOADING)
            try {
                val view = this@HomeViewModelForB.mAdapter.value?.getViewByPosition(
                    pos,
                    R.id.equipment_switch_img
                )
                if (view == null || item == null) {//视图或设备不存在
                    mLoad.postValue(LoadState.FAIL)
                    return@launch
                }
                val isSelected = view.isSelected
                // Same flow as iotSwitchCtrl, but it uses iotPowerSet with a value picked from
                // isSelected and an empty string argument.
                RpcManager.getInstance().iotPowerSet(
                    UserCache.INSTANCE.accessToken, if (isSelected) {
                        4
                    } else {
                        5
                    },
                    item.did, "", object :
                        TokenRefreshListener(this@HomeViewModelForB.mApplication) {
                        override fun loadAgain() {
                            cancel()
                        }
                    })
                withContext(Dispatchers.Main) {
                    item.isSwitchOn = !isSelected
                    mAdapter.value?.setData(pos, item)
                }
                mLoad.postValue(LoadState.SUCCESS)
            } catch (e: Exception) {
                mLoad.postValue(LoadState.FAIL)
            }
        }

    }

    //消息
    fun toMsg(did:String,name:String) {
        // The first lambda queries the service config for this single did; the listener retries
        // the whole toMsg call after a token refresh.
        ipcUI({
            RpcManager.getInstance().getCSCfgByUser(
                UserCache.INSTANCE.accessToken,
                mutableListOf(did),
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                        toMsg(did,name)
                    }
                })
        }, {
            val intent: Intent = if (it.servicesList.isEmpty()) {
                Intent(mApplication, AlertMessageActivity::class.java)
            } else {
                // Only when the first service's serviceType is 200 does it open
                // CloudPlaybackActivity. An empty list or any other type opens
                // AlertMessageActivity.
                if (it.servicesList[0].serviceType == 200) {
                    Intent(mApplication, CloudPlaybackActivity::class.java)
                } else {
                    Intent(mApplication, AlertMessageActivity::class.java)
                }
            }
            intent.putExtra("did", did)
            intent.putExtra("name", name)
            // Every path sets the did and name extras before emitting the intent through mJump.
            mJump.value = intent
        },{
            // The third block also opens AlertMessageActivity with the same extras, so the user
            // still lands on a message screen.
            val intent = Intent(mApplication, AlertMessageActivity::class.java)
            intent.putExtra("did", did)
            intent.putExtra("name", name)
            mJump.value = intent
        })
    }

    //需要用到eventbus
    override fun useEventBus() = true


}
