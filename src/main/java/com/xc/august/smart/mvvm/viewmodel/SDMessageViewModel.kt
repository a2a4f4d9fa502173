/*
 * Loads a device's SD-card event history in pages into an adapter held in LiveData, and supports
 * filtering by event type, multi-select deletion and building an event-type picker list.
 * getHistoryMsg resolves the device time zone and record mode once through DeviceCache, then
 * requests up to 15 entries using startTime as a cursor. After each page it moves startTime to the
 * end of the last entry, so the next load continues from there. filter and delete reset the cursor
 * with resetStartTime before reloading, and getEvent fills data with the choices that filter
 * accepts.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCHistoryDayListReq
import com.xc.august.ipc.util.HistoryType
import com.xc.august.smart.R
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.HistoryDay
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.OptionPicker
import com.xc.august.smart.entries.bus.SDBus
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.SDMessageAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TimeZone

class SDMessageViewModel(application: Application) : MiddleViewModel(application) {

    var did: String? = null

    /**
     * Never changes; paging moves forward through startTime, not through this page number.
     */
    val page = 1
    val mAdapter = MutableLiveData<SDMessageAdapter>()
    /**
     * Paging cursor. It is 0 when front is empty, otherwise the last second of the front day in
     * zone, and after each page it becomes the last item's start_time plus length.
     */
    private var startTime: Long = 0
    var day: Int = 0
    var type = HistoryType.e_history_record_all.type
    var important = false
    var data: MutableList<OptionPicker>? = null
    var mShow = MutableLiveData<Unit>()

    var zone: TimeZone? = null

    var channel = 0
    val modeChange = MutableLiveData<Boolean>()
    var edit: Boolean = false//if you  are editing message now
        set(value) {
            field = value
            if (mAdapter.value != null) {
                mAdapter.value?.editor = edit
            }
        }
    val mDelete = MutableLiveData<Boolean>()
    var ratio = "16:9"
    var front: String = ""
        set(value) {
            // Computed before the field is assigned and with whatever zone holds at that moment.
            // Setting front does not reload the list by itself.
            startTime = TimeFormat.formatToLong("yyyy-MM-dd HH:mm:ss", "$value 23:59:59", zone)
            field = value
        }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun remove(bus: SDBus) {
        if (mAdapter.value == null) {
            return
        }
        val data = mAdapter.value!!.data
        val size = data.size
        // The loop bound is captured before removing, so the break right after the first match is
        // what keeps the index in range. Only the first item with that file_id is removed.
        for (i in 0 until size) {
            if (data[i].day.file_id == bus.fileId) {
                mAdapter.value!!.remove(i)
                break
            }
        }
    }

    /**
     * fileter
     * @param key  type
     */
    fun filter(key: String) {
        // key must be a numeric string; a non-numeric key makes toInt throw before any reload
        // starts.
        type = key.toInt()
        if (mAdapter.value != null) {
            mAdapter.value!!.editor = false
        }
        resetStartTime()
        getHistoryMsg()
    }

    /**
     * send req to get message list
     */
    fun getHistoryMsg(load: Boolean = false, hide: Boolean = true) {
        // Network work runs on IO. Adapter changes switch to Main, while load state is posted from
        // the background thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (hide) {
                    mLoad.postValue(LoadState.LOADING)
                }
                // Zone and record mode are fetched only while zone is null. On token refresh,
                // loadAgain cancels this coroutine and starts a new call with the same arguments.
                // Lookup failures are swallowed, so history is still requested with a null zone.
                if (zone == null) {
                    try {
                        val advinfo = DeviceCache.INSTANCE.deviceAddQuery(did
                            ?: "", object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                cancel()
                                getHistoryMsg(load, hide)
                            }

                        })
                        zone = TimeFormat.getZone(advinfo.bi.timeZone)
                        // For the IPAV class, record_mode 2 on the first mconf entry turns on
                        // important and signals modeChange. ratio falls back to 16:9 when the
                        // aspect ratio is absent.
                        if (ModeConfigUtil.getClassCode(advinfo) == "IPAV") {
                            val fromJson = Gson().fromJson(advinfo.modelConfig, ModeConfig::class.java)
                            if (fromJson.mconf?.get(0)?.conf?.record_mode == 2) {
                                important = true
                                modeChange.postValue(true)
                            }
                            ratio = fromJson.mconf?.get(0)?.conf?.aspect_ratio ?: "16:9"
                        }
                    } catch (e: Exception) {
                    }
                }

                // The day argument strips hyphens from front, so a front shaped like yyyy-MM-dd
                // becomes the integer yyyyMMdd. The 15 here must match the size checks below that
                // detect the last page.
                val historyDayList = Ipc.INSTANCE.historyDayList(XCHistoryDayListReq(
                    0,
                    if (front.isEmpty()) 0 else front.replace("-", "").toInt(), //day 0 表示不使用 front
                    page,
                    15,
                    1,
                    startTime,
                    intArrayOf(if (type == HistoryType.e_history_record_all.type) {
                        // When the filter is set to all and important is on, 9999 is sent in place
                        // of the all type.
                        if (important) 9999 else type
                    } else type),
                    1
                ))
                val list = ArrayList<HistoryDay>()
                historyDayList.historys?.forEach {
                    list.add(HistoryDay(it))
                }
                withContext(Dispatchers.Main) {
                    // The first successful result always creates the adapter, even for a load-more
                    // call. A load appends items; otherwise the data is replaced. Fewer than 15
                    // items marks the end of paging.
                    if (mAdapter.value == null) {
                        mAdapter.value = SDMessageAdapter(R.layout.item_device_sd_message, list)
                    } else if (load) {
                        mAdapter.value?.addData(list)
                        if (list.size < 15) {
                            mAdapter.value?.loadMoreEnd()
                        } else {
                            mAdapter.value?.loadMoreComplete()
                        }
                    } else {
                        mAdapter.value?.setNewData(list)
                        if (list.size < 15) {
                            mAdapter.value?.loadMoreEnd()
                        }
                    }
                }
                Log.e("msg", "curTime $startTime")
                // An empty page leaves the cursor unchanged. For example, a last item with
                // start_time 1000 and length 30 moves startTime to 1030.
                list.lastOrNull()?.let {
                    startTime = it.day.start_time + it.day.length
                    Log.e("msg", "nextTime $startTime")
                }
                // SUCCESS is posted even when hide is false and LOADING was never posted.
                mLoad.postValue(LoadState.SUCCESS)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("msg", "e==== $e")
                mLoad.postValue(LoadState.FAIL)
                // Only load-more calls report the failure to the adapter; a failed first load just
                // posts FAIL.
                if (load) {
                    withContext(Dispatchers.Main) {
                        mAdapter.value?.loadMoreFail()
                    }
                }
            }
        }
    }

    fun delete(supportFragmentManager: FragmentManager) {
        SureDialog(mApplication.string(R.string.delete_sd_video_tip)).apply {
            setL {
                // Collects the file_id of every checked item. The list can be empty and is still
                // sent.
                val ids = kotlin.collections.ArrayList<Long>()
                mAdapter.value?.data?.forEach {
                    if (it.checked) {
                        ids.add(it.day.file_id)
                    }
                }
                // Deletes the ids, waits 2000 ms, then shows a toast and reloads from the start of
                // the cursor.
                ipcUI({
                    Ipc.INSTANCE.historyDel(0, ids.toLongArray())
                    delay(2000)
                }, {
                    showToast(mApplication, mApplication.string(R.string.delete_success))
                    resetStartTime()
                    getHistoryMsg()
                })
            }
        }.show(supportFragmentManager, "SureDialog")
    }

    /**
     * modify ui state
     */
    fun isDelete() {
        // mDelete is true when at least one item is checked. setValue is used, so this must be
        // called on the main thread.
        var delete = false
        mAdapter.value?.data?.forEach {
            if (it.checked) {
                delete = true
            }
        }
        mDelete.value = delete
    }

    /**
     * get addlyMsgType
     * @param show boolean   if immediately showType
     */
    fun getEvent(show: Boolean = false) {
        // Queries device info for did. onNext reads only the first entry of didsList.
        RpcManager.getInstance().deviceAddQuery(
            UserCache.INSTANCE.accessToken,
            mutableListOf(did
            ), object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getEvent(show)
                }

            },
            object : BaseSubscribe<userdevice.DeviceAddQuery.Resp>(mLoad, !show) {
                override fun onNext(t: userdevice.DeviceAddQuery.Resp) {
                    if (show) {
                        state?.value = LoadState.SUCCESS
                    }
                    // Rebuilds the options each time. The preselected "all" option comes first,
                    // followed by one option per event code in the model config, whose value is
                    // the code as a string and is later fed to filter.
                    data = ArrayList()
                    data?.add(
                        OptionPicker(
                            mApplication.string(R.string.all),
                            true,
                            HistoryType.e_history_record_all.type.toString()
                        )
                    )
                    ModeConfigUtil.getEvent((t.didsList[0] as DeviceAdvinfo).modelConfig).forEach {
                        val i = it.toInt()
                        data?.add(
                            OptionPicker(
                                EventInfo.getExcptionString(mApplication, i),
                                false,
                                i.toString()
                            )
                        )
                    }
                    if (show) {
                        mShow.value = Unit
                    }
                }

                // When show is set, the load state is ended as SUCCESS. data keeps its previous
                // contents.
                override fun onError(e: Throwable) {
                    if (show) {
                        mLoad.value = LoadState.SUCCESS
                    }
                }
            })
    }

    override fun onCleared() {
        // Lets the adapter release its resources before the base class clears the view model.
        mAdapter.value?.onClear()
        super.onCleared()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * @return All checked or not
     */
    fun isAll(): Boolean {
        // Returns false when no adapter has been created yet.
        return if (mAdapter.value == null) {
            false
        } else mAdapter.value!!.all
    }

    fun resetStartTime() {
        // Uses the same formula as the front setter, so the next getHistoryMsg starts again from
        // the end of the selected day, or from 0 when front is empty.
        startTime = if (front.isEmpty()) {
            0
        } else {
            TimeFormat.formatToLong("yyyy-MM-dd HH:mm:ss", "$front 23:59:59", zone)
        }
    }
}
