/*
 * Keeps the home screen's device list in a LiveData adapter and fills it in one of two ways:
 * through the inherited scope-taking getDeviceList overload, or by a LAN broadcast search for IPAV
 * devices when the network fails. After a list is shown, refreshCover connects to each camera row
 * in the background and saves a screenshot as its cover. It only starts once a NatDetect event has
 * set natDetect_flag and the adapter exists, and refresh_cover_flag lets just one pass run at a
 * time. EventBus subscribers then either patch single rows (cover, firmware, name, private mode,
 * read mark) or reset index to 1 and reload. Switch taps go through switchCtrl, which picks an RPC
 * by class code and then updates the row on the main thread.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.text.format.Formatter
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcAp
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.lib_db.DB
import com.xc.august.lib_db.entries.Device
import com.xc.august.smart.R
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.PrivateModeBus
import com.xc.august.smart.entries.bus.EditDeviceBus
import com.xc.august.smart.entries.bus.FirmwareBus
import com.xc.august.smart.entries.bus.HomeBus
import com.xc.august.smart.entries.bus.NatDetect
import com.xc.august.smart.entries.bus.PointBus
import com.xc.august.smart.entries.bus.ServiceBus
import com.xc.august.smart.entries.bus.WifiConnBus
import com.xc.august.smart.mvvm.activity.AlertMessageActivity
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil
import common.device.DeviceAdvinfo
import common.device.DeviceBaseinfo
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeViewModel(application: Application) : HomePlaceBaseViewModel(application) {
    //第一页是1
    var index: Int = 1

    /**
     * Stays null until the first list arrives, so every event handler reaches it through ?. and
     * does nothing before then.
     */
    val mAdapter = MutableLiveData<DeviceListAdapter>()

    /**
     * Set to false once a LAN search has filled the list.
     */
    val mLocalModel = MutableLiveData<Boolean>()

    /**
     * 设备列表刷新
     */
    fun getDeviceList(load: Boolean = false, hide: Boolean = false) {
        // The overload takes the coroutine scope, then hide, then load, which is the reverse of
        // this method's parameter order.
        viewModelScope.launch(Dispatchers.IO) {
            getDeviceList(this, hide, load)
        }
    }

    /**
     * Shared instance used to parse each discovered device's skill JSON into a ModeConfig.
     */
    val g = Gson()

    /**
     * Only class code "IPAV" gets a stored path from DB; every other class gets an empty string.
     */
    internal fun getDeviceCoverPath(it: DeviceAdvinfo): String {
        return if (ModeConfigUtil.getClassCode(it) == "IPAV") DB.devicePath(mApplication, it.bi.did) else ""
    }

    /**
     * A Handler built without a Looper binds to the calling thread's Looper; here it only
     * schedules the updateFlag reset.
     */
    var handler: Handler = Handler()

    //判断是否有设备正在升级
    var updateFlag: String = ""
    /**
     * Drops any pending updateFlag reset so it cannot run after the view model is gone.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 网络错误，局域网自动搜索
     */
    fun refreshListWhenNetError(refresh: Boolean): Boolean {
        // Only a call with refresh false posts LOADING; a call with refresh true leaves the
        // current load state as it is.
        if (!refresh) {
            mLoad.postValue(LoadState.LOADING)
        }
        // The first block searches and returns the rows, the second receives them, and the
        // trailing block posts NETERROR.
        ipc({
            // Local mode is set before the search so that later code reading UserCache sees it.
            UserCache.INSTANCE.localMode = true
            IpcAp.INSTANCE.initWifiAp()
            // Short pause after initWifiAp before the discovery call is made.
            delay(200)
            val ip = ContextCompat.getSystemService(mApplication, WifiManager::class.java)?.let {
                //当前连接的wifi
                val wifiInfo: WifiInfo? = it.connectionInfo
                if (wifiInfo != null) {
                    val ipAddress = wifiInfo.ipAddress
                    val regex = Regex(pattern = "(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.)\\d{1,3}")
                    regex.find(Formatter.formatIpAddress(ipAddress))?.groups?.get(1)?.value?.plus("255")
                        ?: "255.255.255.255"
                } else {
                    "255.255.255.255"
                }
            } ?: "255.255.255.255"
            val devices = IpcAp.INSTANCE.discovery(null, "IPAV", 1500, ip, 0)

            val deviceLists = arrayListOf<DeviceList>()

            val list = arrayListOf<DeviceAdvinfo>()

            for (device in devices) {
                // Devices without a skill or an lsign are dropped, since both are needed for the
                // model config and the local slat.
                if (device.skill.isNullOrEmpty() || device.lsign.isNullOrEmpty())
                    continue

                val skill = device.skill
                val skill_cmds = device.skill_cmds
                val check_onoff_line_t = device.last_time

                val baseinfo = DeviceBaseinfo.newBuilder().setDid(device.did)
                    .setLocalSlat(device.lsign)
                    .build()
                // Each found device becomes an entry with onoffLine 2, owned by the current user
                // and named by its did, because no name is known locally.
                val deviceAdvinfo = DeviceAdvinfo.newBuilder().setBi(baseinfo).setOnoffLine(2)
                    .setOwnerUid(UserCache.INSTANCE.userId).setName(device.did)
                    .addClassCode("IPAV").setModelConfig(skill).build()

                list.add(deviceAdvinfo)

                // Sets the pool's flag, not this class's natDetect_flag, so refreshCover is still
                // gated until a NatDetect event arrives.
                ConnectPool.INSTANCE.natDetect_flag = true

                //将设备的did与localSlat存放到IpcConfigHelper实例中
                IpcConfigHelper.INSTANCE
                    .addDidSlat(deviceAdvinfo.bi.did, deviceAdvinfo.bi.localSlat)

                // Cached cover at cacheDir/screenShot/<did>.png; it is used only if the file
                // already exists.
                val e = File(
                    mApplication.cacheDir.path + File.separator + "screenShot" + File.separator + deviceAdvinfo.bi.did + ".png"
                )

                var entity = g.fromJson(skill, ModeConfig::class.java)

                val deviceList = DeviceList(deviceAdvinfo, config = entity, isLocalMode = true, cmdInfo = skill_cmds, lastTime = check_onoff_line_t)

                if (e.exists()) {
                    deviceList.coverPath = e.path
                }

                deviceLists.add(deviceList)
            }

            // The cache is replaced only when something was found, so an empty search keeps the
            // previously cached devices.
            if (list.isNotEmpty()) {
                DeviceCache.INSTANCE.replaceOwnerDevice(list)
            }

            deviceLists
        }, {
            // Runs where LiveData.value may be set, which requires the main thread.
            if (it.isNotEmpty()) {
                if (mAdapter.value == null) {
                    // The first result creates the adapter with the list size as its second
                    // argument; later results only swap the data.
                    mAdapter.value = DeviceListAdapter(it, it.size.toLong())
                } else {
                    mAdapter.value?.setNewData(it)
                }

                mLocalModel.value = false
                mLoad.postValue(LoadState.SUCCESS)
            } else {
                // An empty result posts FAIL and leaves any existing adapter untouched.
                mLoad.postValue(LoadState.FAIL)
            }
            if (it.size > 0) {
                // Covers are requested only when rows exist; refreshCover itself still waits for
                // natDetect_flag.
                viewModelScope.launch(Dispatchers.IO) { refreshCover() }
            }
        }) {
            mLoad.postValue(LoadState.NETERROR)
        }
        // Returns true in every case; the outcome is reported through mLoad.
        return true
    }

    /**
     * Gate for refreshCover, set only by natDetect.
     */
    var natDetect_flag = false

    /**
     * Sticky, so a NatDetect posted before this subscriber registered is still delivered. This is
     * when a pass that was skipped earlier gets started.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun natDetect(natDetect: NatDetect) {
        natDetect_flag = true
        if (refresh_cover_flag)
            viewModelScope.launch(Dispatchers.IO) { refreshCover() }
    }

    /**
     * True means no cover pass is running. refreshCover takes it by reading and clearing it under
     * a lock, and sets it back to true after its loop.
     */
    @Volatile
    var refresh_cover_flag = true
    suspend fun refreshCover() {
        val current = mAdapter.value
        // The synchronized read-and-clear is evaluated last, so the flag is not taken when the
        // adapter is null or NAT detection has not happened. A second caller sees false and
        // returns at once.
        if (current != null && natDetect_flag && synchronized(this) { refresh_cover_flag.also { refresh_cover_flag = false } }) {
            refresh_cover_flag = false
            withContext(Dispatchers.IO) {
                val deviceList = ArrayList<DeviceList>()
                // Works on a copy so that a setNewData during the slow network calls cannot change
                // the list being iterated.
                deviceList.addAll(mAdapter.value?.data ?: ArrayList())
                deviceList.forEachIndexed { index, t ->
                    try {
                        // Rows with onoffLine 1, and all non-IPAV rows, get no cover work.
                        if (t.ownDevice.onoffLine == 1) return@forEachIndexed
                        if (ModeConfigUtil.getClassCode(t.ownDevice) != "IPAV") return@forEachIndexed
                        // Data index plus header count gives the adapter position that
                        // getViewByPosition expects; for example, index 2 with one header becomes
                        // position 3.
                        val position = index + (mAdapter.value?.headerLayoutCount ?: 0)
                        var e: File? = null
                        try {
                            // A per-did directory is created if missing; if that fails, only this
                            // row is skipped.
                            e = File(mApplication.cacheDir.path + File.separator + "screenShot" + File.separator + t.did)
                            if (!e.exists()) {
                                e.mkdirs()
                            }
                        } catch (e: Exception) {
                            Log.e("msg", "外层 " + e)
                            return@forEachIndexed
                        }
                        // Both values come from the first mconf entry and default to 0 when it is
                        // absent.
                        val spec = t.config.mconf?.get(0)?.conf?.spec ?: 0
                        val close = t.config.mconf?.get(0)?.conf?.auto_close ?: 0
                        val list = listOf(3, 7, 14, 15, 16, 17)
                        // For spec 3, 7, 14, 15, 16 or 17, or auto_close 1, no connection or
                        // screenshot is made; only the image reload below may run.
                        if (spec in list || close == 1) {

                        } else {
                            // A failed connection skips the row.
                            if (!ConnectPool.INSTANCE.connect(t.did, singleton = false)) return@forEachIndexed
                            val secretGet = ConnectPool.INSTANCE.newIpc(t.did).secretGet(0)
                            // A secretGet result of 1 marks the row secret and shows the overlay
                            // on the main thread, and no screenshot is taken.
                            if (secretGet == 1) {
                                mAdapter.value?.getItem(index)?.secret = secretGet
                                withContext(Dispatchers.Main) { showCover(mAdapter.value?.getViewByPosition(position, R.id.equipment_secret)) }
                                return@forEachIndexed
                            }
                            // A non-null body is written to a millisecond-timestamped png and
                            // recorded in DB, whose callback sets the row's cover. Write errors
                            // are only logged.
                            val screenShot = ConnectPool.INSTANCE.newIpc(t.did).screenshot(0)
                            try {
                                screenShot.body?.also { body ->
                                    val sdFile = File(e, System.currentTimeMillis().toString() + ".png")
                                    FileOutputStream(sdFile).use {
                                        it.write(body)
                                    }
                                    DB.insert(mApplication, t.did, sdFile.path) {
                                        CoverPathSetter(t)(it)
                                    }
                                    Log.e("msg", "保存图片成功 " + t.did)
                                }
                            } catch (e: Exception) {
                                Log.e("msg", "save error " + e)
                            }
                        }

                        // Rows with spec 3 never have their image view reloaded.
                        if (spec != 3) {
                            mAdapter.value?.getViewByPosition(position, R.id.equipment_img)?.let {
                                withContext(Dispatchers.Main) { loadCoverImage(it, t) }
                            }
                        }

                    } catch (e: Exception) {
                        // Catches per-row errors so that the remaining devices are still
                        // processed.
                        Log.e("msg", "外层 " + e)
                    }
                }
                // The flag is released only after every row has been handled.
                refresh_cover_flag = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCover(device: Device) {
        // Only the first row whose did matches is updated; a null path becomes an empty string.
        val current = mAdapter.value ?: return
        for ((index, deviceList) in current.data.withIndex()) {
            if (deviceList.did == device.did) {
                deviceList.coverPath = device.path ?: ""
                current.notifyItemChanged(index + current.headerLayoutCount)
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(bus: HomeBus) {
        Log.e("msg", "refresh " + "HomeBus")
        // Resets paging to the first page before reloading.
        index = 1
        getDeviceList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(bus: WifiConnBus) {
        Log.e("msg", "refresh " + "WifiConnBus")
        index = 1
        getDeviceList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFirmware(bus: FirmwareBus) { //通过bus判断对应的设备所在的位置，通过setData方法进行数据刷新
        mAdapter.value?.also { mAda ->
            for (i in 0 until mAda.data.size) {
                val item = mAda.getItem(i)!!
                if (item.did == bus.did) {
                    item.firmware = false
                    mAda.setData(i, item)
                    break
                }
            }
        }

        // updateFlag is set even if no row matches. Removing all callbacks restarts the timer, so
        // the flag clears 120000 ms after the latest firmware event.
        updateFlag = bus.did
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ updateFlag = "" }, 120000) //2分钟后清除升级标记
    }

    /**
     * 编辑设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editDevice(bus: EditDeviceBus) {
        mAdapter.value?.also { mAda ->
            for (i in 0 until mAda.data.size) {
                val item = mAda.getItem(i)!!
                if (item.did == bus.did) {
                    // Renames the first matching row and rebinds it through setData.
                    item.editDevice(bus.name)
                    mAda.setData(i, item)
                    break
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun read(bus: PointBus) {
        // Marking the row as read is left entirely to the adapter.
        mAdapter.value?.read(bus.did)
    }

    //监听设备是否进入private模式
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun privateMode(bus: PrivateModeBus) {
        mAdapter.value?.also {current ->
            current.data?.forEachIndexed { index, it ->
                if (it.did == bus.did) {
                    it.secret = bus.secret
                    mAdapter.value?.setData(index, it!!)
                    // forEachIndexed is inline, so this return leaves privateMode after the first
                    // match.
                    return
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(bus: ServiceBus) {
        // Same reload as the HomeBus and WifiConnBus handlers.
        index = 1
        getDeviceList()
    }

    /**
     * 开关设备
     */
    fun switchCtrl(pos: Int) {
        (mAdapter.value?.getItem(pos))?.also {
            // LAMP and SFAN switch channel 0. SAIR switches only when its channel count is at most
            // 1, and passes that count as the channel. SDPF goes through changeSleep. Other
            // classes are ignored.
            when (ModeConfigUtil.getClassCode(it.ownDevice)) {
                "LAMP", "SFAN" -> {
                    iotSwitchCtrl(pos)
                }
                "SAIR" -> {
                    val channelNum = ModeConfigUtil.channelNum(it.ownDevice)
                    if (channelNum > 1) return
                    iotSwitchCtrl(pos, channelNum.toLong())
                }
                "SDPF" -> {
                    changeSleep(pos)
                }
                else -> {
                }
            }
        }
    }

    /**
     *  灯 风扇开关控制
     *
     *  @param pos 位置
     */
    private fun iotSwitchCtrl(pos: Int, chanNum: Long = 0) {
        // A null item passes the online check, because null == false is false, so it posts LOADING
        // and then FAIL.
        viewModelScope.launch(Dispatchers.IO) {
            val item = mAdapter.value?.getItem(pos)
            if (item?.isOnline == false) return@launch
            mLoad.postValue(LoadState.LOADING)
            try {
                val v = mAdapter.value?.getViewByPosition(pos, R.id.equipment_switch_img)
                if (v == null || item == null) return@launch mLoad.postValue(LoadState.FAIL)

                val selected = v.isSelected
                // The new state comes from the switch view's current selection: selected sends
                // 129, otherwise 128. The response goes to IotSwitchRespListener, and the row is
                // updated as soon as the call returns.
                val state = if (selected) 129L else 128L

                RpcManager.getInstance().iotSwitchCtrl(UserCache.INSTANCE.accessToken, state, item.did, item.ownDevice.bi.sdid, chanNum, IotSwitchRespListener(this, mApplication))
                withContext(Dispatchers.Main) { iotSwitchUpdate(item, selected, pos) }
            } catch (e: Exception) {
                return@launch mLoad.postValue(LoadState.FAIL)
            }
            // SUCCESS follows any call that did not throw; exceptions post FAIL instead.
            mLoad.postValue(LoadState.SUCCESS)
        }
    }

    private fun changeSleep(pos: Int) {
        // Same flow as iotSwitchCtrl, but it uses iotPowerSet with state 4 when the view is
        // selected and 5 otherwise.
        viewModelScope.launch(Dispatchers.IO) {
            val item = mAdapter.value?.getItem(pos)
            if (item?.isOnline == false) return@launch
            mLoad.postValue(LoadState.LOADING)
            try {
                val v = mAdapter.value?.getViewByPosition(pos, R.id.equipment_switch_img)
                if (v == null || item == null) return@launch mLoad.postValue(LoadState.FAIL)

                val selected = v.isSelected
                val state = if (selected) 4 else 5

                val setResp = ChangeSleepRespListener(this, mApplication)
                RpcManager.getInstance().iotPowerSet(UserCache.INSTANCE.accessToken, state, item.did, "", setResp)
                withContext(Dispatchers.Main) { changeSleepUpdate(item, selected, pos) }
            } catch (e: Exception) {
                return@launch mLoad.postValue(LoadState.FAIL)
            }
            mLoad.postValue(LoadState.SUCCESS)
        }
    }

    /**
     * ipcUI builds the intent via toMsgIntent and hands the result to ToMsgCallback. The trailing
     * block opens AlertMessageActivity directly, with the did and name extras.
     */
    fun toMsg(did: String, name: String, config: ModeConfig) {
        ipcUI({
            toMsgIntent(config, did, this, name)
        }, {
            ToMsgCallback(did, name, this)(it)
        }) {
            mJump.value = Intent(mApplication, AlertMessageActivity::class.java).also {
                it.putExtra("did", did)
                it.putExtra("name", name)
            }
        }
    }

}
