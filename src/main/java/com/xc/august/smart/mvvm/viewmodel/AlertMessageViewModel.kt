/*
 * Loads and pages one device's alert messages for a list screen, and also handles marking them
 * read, deleting them and renaming lock users. getEventMsg is the main path. While zone is still
 * null it reads the device info once to fill the device settings, the filter pickers and the full
 * event id list. It then fetches the storage config, the cloud service state and one 15-item page
 * of alerts, adds GPS addresses when enabled, and hands the page to the adapter on the main
 * thread. Callers set the filter fields before a call, page advances only after a page reaches the
 * adapter, and a ServiceBus event restarts from page one.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import clouds.CSCfgByUser.ServiceInfo
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.DeviceBiConfig
import com.xc.august.smart.entries.OptionLevel
import com.xc.august.smart.entries.OptionPicker
import com.xc.august.smart.entries.bus.PointBus
import com.xc.august.smart.entries.bus.ServiceBus
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.entries.uniform.ExceptionType
import com.xc.august.smart.extension.ossConfig
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.AlertMessageAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import iotpublic.IotMixList.QueryDevice
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import smartlock.SLProUserList.UserInfo
import userdevice.DeviceAddQuery.Resp

/**
 * Open so that subclasses can override initAdapter and mAdapter. The inherited mLoad, mApplication
 * and grpc members are used throughout.
 */
open class AlertMessageViewModel(application: Application) :
    MiddleViewModel(application) {
    /**
     * The out projection lets an override expose a LiveData of an adapter subclass. For that
     * reason the first assignment in getEventMsg casts back to
     * MutableLiveData<AlertMessageAdapter>.
     */
    open val mAdapter: MutableLiveData<out AlertMessageAdapter> = MutableLiveData<AlertMessageAdapter>()
    var did: String? = null
    /**
     * The 1-based page number sent to iotMixList. It goes up by one only after a page has been
     * handed to the adapter, so a failed request retries the same page.
     */
    var page = 1
    /**
     * Every event id the device supports: the model config ids plus the four lock ids for SMLK
     * devices. It is rebuilt on each device-info load and is the source that resetEventIds
     * restores from.
     */
    val allEventIds: MutableList<Long> = mutableListOf()
    /**
     * The event ids actually sent as the exceptions filter. It starts as a copy of allEventIds and
     * callers narrow it for filtering.
     */
    val eventIds: MutableList<Long> = mutableListOf()
    /**
     * Object ids sent as the objids filter. They come from the face-detect child pickers' values,
     * and resetEventIds empties the list.
     */
    val objIds: MutableList<String> = mutableListOf()

    /**
     * The setter forwards the flag to the current adapter. If no adapter exists yet, only the
     * field changes.
     */
    var edit = false
        set(value) {
            field = value
            mAdapter.value?.editor = value
        }
    /**
     * getEventMsg only ever posts true here, when the device owner uid equals the cached user id.
     * It never posts false.
     */
    var own = MutableLiveData<Boolean>()

    /**
     * Filter options. getEventMsg fills them without an "all" entry, while getEvent rebuilds them
     * with a checked "all" entry first.
     */
    var pickers: MutableList<OptionPicker>? = null

    /**
     * Fires from getEvent only when it was called with show = true, after pickers are rebuilt.
     */
    var mShow = MutableLiveData<Unit>()
    /**
     * Whether the first cloud service expires in the future. It is false when the service list is
     * empty.
     */
    var buy = true
    var deviceName: String? = null
    /**
     * Lock users used to resolve names on alert rows. getEventMsg fetches up to 200 users once
     * while the list is null, and sLPwdEdit replaces the list.
     */
    var openDoorUserCache: MutableList<UserInfo>? = null
    /**
     * Copied from the first model config entry's aspect_ratio, falling back to "16:9".
     */
    var ratio = "16:9"
    /**
     * more = true appends the next page instead of replacing the list. show = true suppresses the
     * LOADING state. Everything runs on the IO dispatcher and switches to Main only to touch the
     * adapter.
     */
    fun getEventMsg(more: Boolean = false, show: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A silent refresh (show = true) skips LOADING but still posts SUCCESS or FAIL at
                // the end.
                if (!show) {
                    mLoad.postValue(LoadState.LOADING)
                }
                // The device-info block runs until zone is assigned at its end. If any step before
                // that throws, the next call runs the whole block again.
                if (zone == null) {
                    val dai = RpcManager.getInstance()
                        .maaDeviceInfoGet(
                            UserCache.INSTANCE.accessToken,
                            did,
                            tkeLv = true,
                            listener = object : TokenRefreshListener(mApplication) {
                                // Cancels the running coroutine and starts getEventMsg over with
                                // the same flags, so the stale request does not continue.
                                override fun loadAgain() {
                                    cancel()
                                    getEventMsg(more, show)
                                }
                            }).dai
                    if (dai.ownerUid == UserCache.INSTANCE.userId) own.postValue(true)

                    spec = ModeConfigUtil.getSpec(dai.modelConfig)
                    UserCache.INSTANCE.temlate_yt =
                        Gson().fromJson(
                            dai.bi.config ?: "{}",
                            DeviceBiConfig::class.java
                        )?.fv_temp
                    deviceName = dai.name
                    // Saved per ViewModel and later handed to initAdapter.
                    isCSEnable = ModeConfigUtil.getClassCode(dai) == "IPAV"
                    val modelConfig = ModeConfigUtil.getModelConfig(dai.modelConfig)
                    // Only the first mconf entry is read. Without entries, channel, gps, _hotIpc,
                    // rotate and cloud keep their earlier values.
                    if (modelConfig.mconf?.isNotEmpty() == true) {
                        channel = modelConfig.mconf[0].conf?.chans ?: 0
                        gps = modelConfig.mconf[0].conf?.gps == 1
                        ratio =
                            modelConfig.mconf[0].conf?.aspect_ratio ?: "16:9"
                        _hotIpc = modelConfig.mconf[0].conf?.spec == 13
                        rotate = modelConfig.mconf[0].conf?.app_rotate ?: 0
                        cloud = modelConfig.mconf[0].conf?.clouds ?: 0
                    }
                    // The pickers are rebuilt from scratch, so a repeat run of this block does not
                    // duplicate entries.
                    pickers = mutableListOf()
                    allEventIds.clear()

                    ModeConfigUtil.getEvent(dai.modelConfig).forEach {
                        allEventIds.add(it.toLong())
                        // Event 83 gets two entries that share the id and differ in the fourth
                        // argument: 2 with the call_received label and 1 with the miss_call label.
                        // Neither entry goes through the generic naming below.
                        if (it == 83) {
                            pickers?.add(
                                OptionPicker(
                                    "${EventInfo.getExcptionString(
                                        mApplication,
                                        it
                                    )}(${string(mApplication, R.string.call_received)})",
                                    false,
                                    it.toString(),
                                    ""+2
                                )
                            )
                            pickers?.add(
                                OptionPicker(
                                    "${EventInfo.getExcptionString(
                                        mApplication,
                                        it
                                    )}(${string(mApplication, R.string.miss_call)})",
                                    false,
                                    it.toString(),
                                    ""+1
                                )
                            )
                            return@forEach
                        }
                        // Exception names come first and state-change names are the fallback. An
                        // id with neither still gets an entry with an empty label and is logged.
                        var name = EventInfo.getExcptionString(mApplication, it)
                        if (name == "") {
                            name = EventInfo.getStateChange(mApplication, it)
                        }
                        if (name.isEmpty()) {
                            Log.e("msg", "Excption id == $it")
                        }
                        // Face detection becomes a parent option. Its children are the device's
                        // named objects, up to 100 from page 1, and each child carries its objid
                        // as the value and the event id as parentValue. Unnamed objects are
                        // dropped.
                        if (it == ExceptionType.FACEDETECT.type) {
                            val list = RpcManager.getInstance()
                                .deviceObjList(
                                    UserCache.INSTANCE.accessToken,
                                    1,
                                    100,
                                    did,
                                    listener = object : TokenRefreshListener() {
                                        override fun loadAgain() {
                                            getEventMsg(more, show)
                                        }
                                    }).objsList.filter { info ->
                                    info.name.isNotEmpty()
                                }.map { info ->
                                    OptionPicker(
                                        info.name,
                                        false,
                                        info.objid.toString(),
                                        parentValue = it.toString()
                                    )
                                }
                            pickers?.add(
                                OptionPicker(
                                    name,
                                    false,
                                    it.toString(),
                                    level = OptionLevel.Parent,
                                    child = list
                                )
                            )
                        } else {
                            pickers?.add(
                                OptionPicker(name, false, it.toString())
                            )

                        }
                    }
                    // Lock devices get four extra state-change events. These go into both the
                    // pickers and allEventIds, so they are part of the default filter.
                    if (dai.classCodeList.contains("SMLK")) {
                        val eve = mutableListOf(128, 129, 131, 132)
                        eve.forEach {
                            pickers?.add(
                                OptionPicker(
                                    EventInfo.getStateChange(
                                        mApplication,
                                        it
                                    ), false, it.toString()
                                )
                            )
                            allEventIds.add(it.toLong())
                        }
                        // The user list is fetched only on the first load. Later runs reuse the
                        // cached list until sLPwdEdit refreshes it.
                        if (openDoorUserCache == null)
                            openDoorUserCache =
                                RpcManager.getInstance().sLProUserList(
                                    UserCache.INSTANCE.accessToken,
                                    did,
                                    start = 1,
                                    pagesize = 200,
                                    listener = object : TokenRefreshListener() {
                                        override fun loadAgain() {
                                            cancel()
                                            getEventMsg(more, show)
                                        }
                                    }).usersList.toMutableList()
                    }
                    // eventIds is appended to here, not cleared, so it starts as the full set.
                    eventIds.addAll(allEventIds)
                    // Assigning zone last marks the device info as loaded. It is also the zone
                    // used when parsing the date filters below.
                    zone = TimeFormat.getZone(dai.bi.timeZone)
                }
                // The storage token is fetched only while IpcConfigHelper reports no storage
                // config. onCleared resets that flag. did must be non-null here.
                if (!IpcConfigHelper.INSTANCE.ossConfig) {
                    RpcManager.getInstance()
                        .getCSTokenByUser(
                            UserCache.INSTANCE.accessToken,
                            1,
                            dids = mutableListOf(did),
                            listener = object : TokenRefreshListener(mApplication) {
                                override fun loadAgain() {
                                    cancel()
                                    getEventMsg(more, show)
                                }
                            }
                        ).ossConfig(did!!)
                }
                val dd = RpcManager.getInstance()
                    .getCSCfgByUser(
                        UserCache.INSTANCE.accessToken,
                        mutableListOf(did),
                        listener = object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                cancel()
                                getEventMsg(more, show)
                            }
                        })

                // Both sides are in seconds. For example, an expiry of 1000500 against a current
                // time of 1000000 gives buy = true.
                buy =
                    if (dd.servicesList.isEmpty()) false else (dd.servicesList[0] as ServiceInfo).serviceExpiredTimesec > System.currentTimeMillis() / 1000L

                // front_start carries minute precision. Appending ":00" makes it fit the seconds
                // pattern, and an empty string means no lower bound (0).
                val fs =
                    if (front_start.isEmpty()) 0L else TimeFormat.formatToLong(
                        "yyyy-MM-dd HH:mm:ss",
                        "$front_start:00",
                        zone
                    )
                // The end gets ":59" so that the whole final minute is included. An empty string
                // sends 0.
                val fe =
                    if (front_end.isEmpty()) 0L else TimeFormat.formatToLong(
                        "yyyy-MM-dd HH:mm:ss",
                        "$front_end:59",
                        zone
                    )
                // Requests 15 items per page for this device alone, filtered by source, the time
                // range (divided by 1000 before sending), event ids and object ids.
                val ms = RpcManager.getInstance()
                    .iotMixList(
                        UserCache.INSTANCE.accessToken,
                        page,
                        15,
                        dids = mutableListOf(QueryDevice.newBuilder().setDid(did).setSdid("").build()),
                        source = pickup,
                        fs / 1000L,
                        fe / 1000L,
                        listener = object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                cancel()
                                getEventMsg(more, show)
                            }
                        },
                        uiEvents = mutableListOf(66, 67),
                        exceptions = eventIds,
                        objids = objIds
                    )
                //需要将当前页大于1的并且data已存的数据剔除
                val alertList: MutableList<AlertMsg> = mutableListOf()
                ms.itemsList.forEach {
                    // When appending, items the adapter already holds are skipped by AlertMsg
                    // equality. This keeps rows from repeating when the data shifted between page
                    // requests.
                    if (more) {
                        val e = AlertMsg(it)
                        if (mAdapter.value?.data?.contains(e) == true) {
                            return@forEach
                        } else {
                            // New rows inherit the adapter's select-all state, so "all selected"
                            // also covers the newly loaded page.
                            e.checked = mAdapter.value?.all == true
                            e.hotIpc = _hotIpc
                            e.updateLockName(openDoorUserCache)
                            alertList.add(e)
                        }
                    } else {
                        val alertMsg = AlertMsg(
                            it,
                            false,
                            mAdapter.value?.all == true
                        )
                        alertMsg.hotIpc = _hotIpc
                        alertMsg.updateLockName(openDoorUserCache)
                        alertList.add(alertMsg)
                    }
                }
                // The GPS query sends the timestamps in row order and matches the addresses back
                // by index. If 15 rows get only 12 points, the last 3 rows get an empty address.
                if (gps) {
                    val times = alertList.map { i ->
                        i.event.timestamp
                    }

                    val gpsList = RpcManager.getInstance()
                        .gpsGetHistoryPoint(UserCache.INSTANCE.accessToken, did, times = times,listener =  object : TokenRefreshListener(){
                                override fun loadAgain(){
                                    getEventMsg(more, show)
                                }
                            })
                    val size = gpsList.listList.size
                    alertList.forEachIndexed { index, msg ->
                        msg.gps = true
                        if (index < size) {
                            msg.addr = gpsList.listList[index].addr
                        } else
                            msg.addr = ""
                    }
                }
                // The adapter is only touched on Main. The first successful load creates it
                // through the overridable initAdapter with the total count, and later loads append
                // or replace.
                withContext(Dispatchers.Main) {
                    if (mAdapter.value == null) {
                        (mAdapter as MutableLiveData<AlertMessageAdapter>).value = initAdapter(
                            alertList,
                            ms.total,
                            zone = zone,
                            isCSEnable
                        )
                    } else {
                        if (more) mAdapter.value?.loadMoreData(alertList) else mAdapter.value?.setNewDataAndTotal(
                            alertList
                        )
                    }
                    // The page counter increments on Main, after the adapter has received the
                    // rows, so the next more-call asks for the following page.
                    page++
                }
                mLoad.postValue(LoadState.SUCCESS)
            } catch (e: Exception) {
                Log.e("msg", "getEventMsg: $e")
                mLoad.postValue(LoadState.FAIL)
                if (more) {
                    withContext(Dispatchers.Main) {
                        mAdapter.value?.loadMoreFail()
                    }
                }
            }
        }
    }

    /**
     * Null until the first device-info load completes, which makes it the flag that gates that
     * block.
     */
    var zone: TimeZone? = null
    var isCSEnable = false
    /**
     * Copied from the model config. Any non-zero value turns on the adapter's last constructor
     * flag.
     */
    var cloud = 0
    /**
     * Copied onto every alert row as hotIpc.
     */
    private var _hotIpc = false
    var channel: Int = 0
    /**
     * When true, every row is marked gps and given an address from the history points.
     */
    private var gps = false
    var spec = 0

    /**
     * Open so that subclasses can supply another adapter. getEventMsg calls it only once, when
     * mAdapter has no value.
     */
    open fun initAdapter(
        eventsList: MutableList<AlertMsg>,
        total: Long,
        zone: TimeZone?,
        isCSEnable: Boolean
    ): AlertMessageAdapter {
        return AlertMessageAdapter(
            R.layout.item_doorbell_cloud_message,
            eventsList,
            total,
            zone,
            isCSEnable,
            cloud != 0
        )

    }


    /**
     * Runs on the main thread for any ServiceBus post, because useEventBus returns true. It
     * reloads the first page as a fresh list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(bus: ServiceBus) {
        page = 1
        getEventMsg()
    }

    /**
     * Rebuilds the pickers from a deviceAddQuery response for the first device in didsList. It
     * leaves allEventIds, eventIds and the device settings unchanged.
     */
    fun getEvent(show: Boolean = false) {
        RpcManager.getInstance()
            .deviceAddQuery(
                UserCache.INSTANCE.accessToken,
                mutableListOf(did),
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        getEvent(show)
                    }
                },
                object : BaseSubscribe<Resp>(if (show) mLoad else null, show.not()) {
                    override fun onNext(t: Resp) {
                        super.onNext(t)
                        // Unlike getEventMsg, this list starts with a checked "all" option. Face
                        // detection here has no child objects.
                        pickers = mutableListOf()
                        pickers?.add(
                            OptionPicker(string(mApplication, R.string.all), true)
                        )
                        ModeConfigUtil.getEvent(
                            (t.didsList[0] as DeviceAdvinfo).modelConfig
                        ).forEach {
                            // The same two-entry split for event 83 as in getEventMsg, with 2 for
                            // call_received and 1 for miss_call.
                            if (it == 83) {
                                pickers?.add(
                                    OptionPicker(
                                        "${EventInfo.getExcptionString(
                                            mApplication,
                                            it
                                        )}(${string(mApplication, R.string.call_received)})",
                                        false,
                                        it.toString(),
                                        2.toString()
                                    )
                                )
                                pickers?.add(
                                    OptionPicker(
                                        "${EventInfo.getExcptionString(
                                            mApplication,
                                            it
                                        )}(${string(mApplication, R.string.miss_call)})",
                                        false,
                                        it.toString(),
                                        1.toString()
                                    )
                                )
                                return@forEach
                            }
                            var name = EventInfo.getExcptionString(mApplication, it)
                            if (name == "") {
                                name = EventInfo.getStateChange(mApplication, it)
                            }

                            pickers?.add(
                                OptionPicker(name, false, it.toString())
                            )

                        }
                        if ((t.didsList[0] as DeviceAdvinfo).classCodeList.contains("SMLK")) {
                            val eve = mutableListOf(128, 129, 131, 132)
                            eve.forEach {
                                pickers?.add(
                                    OptionPicker(
                                        EventInfo.getStateChange(
                                            mApplication,
                                            it
                                        ), false, it.toString()
                                    )
                                )
                            }
                        }
                        // Signals observers only for a shown request, once the pickers are
                        // complete.
                        if (show)
                            mShow.value = Unit
                    }
                })
    }


    /**
     * Marks this device's alerts as read. On success it posts a PointBus for the device, with an
     * empty id if did is null.
     */
    fun setRead() {
        RpcManager.getInstance().alertSetRead(
            UserCache.INSTANCE.accessToken,
            did,
            listener = object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    setRead()
                }
            },
            subscribe = object : BaseSubscribe<iotpublic.IotAlertSetRead.Resp>() {
                override fun onNext(t: iotpublic.IotAlertSetRead.Resp) {
                    super.onNext(t)
                    EventBus.getDefault().post(PointBus(did ?: ""))
                }
            })
    }


    override fun useEventBus(): Boolean {
        return true

    }

    /**
     * Releases the adapter and resets the storage-config flag before the base class cleanup. The
     * next ViewModel will therefore fetch the storage token again.
     */
    override fun onCleared() {
        mAdapter.value?.onClear()
        IpcConfigHelper.INSTANCE.resetOssConfig()
        super.onCleared()
    }

    /**
     * False when there is no adapter yet.
     */
    fun isAll(): Boolean {
        return mAdapter.value?.all ?: false
    }

    val mDelete = MutableLiveData<Boolean>()
    var rotate = 0
    val reset = MutableLiveData<Unit>()
    /**
     * Posts whether at least one loaded row is checked. It posts false when there are no rows or
     * no adapter.
     */
    fun isDelete() {
        var de = false
        mAdapter.value?.data?.forEach {
            if (it.checked) de = true
        }
        mDelete.value = de
    }

    /**
     * Alerts are identified for deletion by their event timestamps. The checked rows are collected
     * before the call, so a retry through loadAgain collects them again.
     */
    fun deleteMsg() {
        val checkedEvents = mutableListOf<Long>()
        mAdapter.value?.data?.forEach {
            if (it.checked) checkedEvents.add(it.event.timestamp)
        }
        grpc({
            RpcManager.getInstance().iotAlertDel(
                UserCache.INSTANCE.accessToken, did, times = checkedEvents,
                listener = object : TokenRefreshListener() {
                    override fun loadAgain() {
                        deleteMsg()
                    }
                })
        }, {
            showToast(mApplication, string(mApplication, R.string.delete_success))
            mAdapter.value?.removeChecked()
        })
    }

    /**
     * Asks for confirmation first. deleteMsg runs only from the dialog's setL callback.
     */
    fun delete(fm: FragmentManager) {
        val dialog = SureDialog(
            string(mApplication, R.string.delete_sd_video_tip)
        ).apply {
            setL {
                deleteMsg()
            }
        }
        dialog.show(fm, "SureDialog")
    }

    var front_start = ""
    var front_end = ""
    var pickup = 0
    /**
     * Restores the filter to every known event and drops object filters. If the device info has
     * not loaded, allEventIds is empty and so is the result.
     */
    fun resetEventIds() {
        eventIds.clear()
        eventIds.addAll(allEventIds)
        objIds.clear()
    }

    /**
     * Renames the lock user whose index the adapter reports, defaulting to 0. It then refreshes
     * the user list and redraws only the visible rows.
     */
    fun sLPwdEdit(name: String, firstVisibleItemPosition: Int, lastVisibleItemPosition: Int) {
        grpc({
            val li = mAdapter.value?.getLockUserIdx()?.toInt() ?: 0
            RpcManager.getInstance().sLPwdEdit(
                UserCache.INSTANCE.accessToken,
                li,
                did,
                visibleName = name,
                listener = object : TokenRefreshListener() {
                    override fun loadAgain() {
                        sLPwdEdit(name, firstVisibleItemPosition, lastVisibleItemPosition)
                    }
                })
            // The cache is replaced with a fresh list of up to 200 users after the rename call.
            RpcManager.getInstance()
                .sLProUserList(
                    UserCache.INSTANCE.accessToken,
                    did,
                    start = 1,
                    pagesize = 200,
                    listener = object : TokenRefreshListener() {
                        override fun loadAgain() {
                            sLPwdEdit(name, firstVisibleItemPosition, lastVisibleItemPosition)
                        }
                    }).usersList.let {

                    openDoorUserCache = it.toMutableList()

                }
            // The matching userIdx entry is overwritten with the new name locally, so rows show
            // the name given here whatever the refreshed list held.
            openDoorUserCache?.forEachIndexed { index, info ->
                if (info.userIdx == li) {
                    openDoorUserCache?.set(
                        index,
                        info.toBuilder()
                            .setName(name)
                            .build()
                    )
                }
            }
            mAdapter.value?.data?.forEach {
                it.updateLockName(openDoorUserCache)
            }
        }, {
            // The count covers both ends. For example, first 3 and last 7 redraw 5 items starting
            // at position 3.
            mAdapter.value?.notifyItemRangeChanged(
                firstVisibleItemPosition,
                lastVisibleItemPosition - firstVisibleItemPosition + 1
            )
        })
    }
}
