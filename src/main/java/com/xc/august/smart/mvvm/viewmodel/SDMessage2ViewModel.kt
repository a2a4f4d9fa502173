/*
 * Loads one device's SD-card recording history page by page and exposes it through an adapter held
 * in LiveData. Before the first query, getHistoryMsg fetches the device's time zone, record mode
 * and aspect ratio once. It then builds a request from page, type and front, and creates, appends
 * to or replaces the adapter data on the main thread. filter and delete set page back to 1 and
 * reload, while remove drops items when SDBus events arrive. getEvent separately builds the
 * event-type options in data and signals mShow.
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
import userdevice.DeviceAddQuery.Resp
import java.util.TimeZone

class SDMessage2ViewModel(application: Application) : MiddleViewModel(application) {
    val mAdapter = MutableLiveData<SDMessageAdapter>()
    /**
     * Null until device info is fetched; getHistoryMsg uses it for the day's start timestamp.
     */
    var zone: TimeZone? = null
    var did: String? = null
    /**
     * One-based page index; it advances after each successful load, so a following load=true call
     * fetches the next page.
     */
    var page = 1
    var type = HistoryType.e_history_record_all.type
    var day: Int = 0
    var mShow = MutableLiveData<Unit>()
    var data: MutableList<OptionPicker>? = null
    var channel = 0
    var important = false
    val modeChange = MutableLiveData<Boolean>()
    val mDelete = MutableLiveData<Boolean>()
    /**
     * Day filter as "yyyy-MM-dd"; empty means no day filter and sends zero for both date fields.
     */
    var front = ""
    var ratio = "16:9"

    var edit = false
        set(value) {
            field = value
            // The adapter's editor mode follows this flag when an adapter exists.
            mAdapter.value?.setEditor(value)
        }

    /**
     * load=true appends the next page and skips duplicates; hide=false skips posting LOADING.
     */
    fun getHistoryMsg(load: Boolean = false, hide: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (hide) mLoad.postValue(LoadState.LOADING)
                if (zone == null) {
                    try {
                        val advinfo = DeviceCache.INSTANCE.deviceAddQuery(did ?: "", object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                // After a token refresh, this coroutine is cancelled and the whole
                                // call restarts with the same arguments.
                                this@launch.cancel()
                                getHistoryMsg(load, hide)
                            }
                        })
                        // Any failure in this block is swallowed, leaving zone null so the next
                        // call tries again.
                        zone = TimeFormat.getZone(advinfo.bi.timeZone)
                        val classCode = ModeConfigUtil.getClassCode(advinfo)
                        if (classCode == "IPAV") {
                            val config: ModeConfig = Gson().fromJson(advinfo.modelConfig, ModeConfig::class.java)
                            // record_mode 2 switches the view to important-only and tells
                            // observers through modeChange.
                            if (config.mconf?.get(0)?.conf?.record_mode == 2) {
                                important = true
                                modeChange.postValue(true)
                            }
                            ratio = if (config.mconf?.get(0)?.conf?.aspect_ratio == null) "16:9" else config.mconf?.get(0)?.conf?.aspect_ratio!!
                        }
                    } catch (e: Exception) {
                    }
                }
                // The date goes in as yyyyMMdd, e.g. "2023-05-07" becomes 20230507; pages hold 15
                // items. The start is midnight in the device zone, and "all" maps to 9999 in
                // important mode.
                val req = XCHistoryDayListReq(0,
                        if (front.isEmpty()) 0 else front.replace("-", "").toInt(),
                        page, 15, 1,
                        if (front.isEmpty()) 0 else TimeFormat.formatToLong("yyyy-MM-dd HH:mm:ss", "$front 00:00:00", zone),
                        intArrayOf(if (type == HistoryType.e_history_record_all.type && important) 9999 else type), 1)
                val resp = Ipc.INSTANCE.historyDayList(req)
                val list = mutableListOf<HistoryDay>()
                resp.historys?.forEach {
                    // Zero-length entries are dropped.
                    if (it.length != 0) {
                        if (load) {
                            // When appending, entries already in the adapter are skipped by
                            // HistoryDay equality, and new ones copy the adapter's select-all
                            // state.
                            if (mAdapter.value?.data?.contains(HistoryDay(it)) != true) {
                                list.add(HistoryDay(it)
                                        .apply {
                                            checked = mAdapter.value?.all
                                                    ?: false
                                        })
                            }
                        } else list.add(HistoryDay(it))
                    }
                }
                withContext(Dispatchers.Main) {
                    // The first result creates the adapter, whatever load is.
                    if (mAdapter.value == null) {
                        mAdapter.value = SDMessageAdapter(R.layout.item_device_sd_message, list)
                    } else if (load) {
                        if (list.isNotEmpty()) mAdapter.value?.addData(list)
                        // An empty appended page ends load-more; otherwise the footer is reset for
                        // further loads.
                        if (list.isEmpty()) mAdapter.value?.loadMoreEnd()
                        else mAdapter.value?.loadMoreComplete()
                    } else {
                        mAdapter.value?.setNewData(list)
                    }
                }
                // The page advances even when the result was empty.
                page++
                mLoad.postValue(LoadState.SUCCESS)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("msg", "e==== $e")
                // The page is not advanced on failure, so a retry requests the same page.
                mLoad.postValue(LoadState.FAIL)
                if (load) {
                    withContext(Dispatchers.Main) {
                        mAdapter.value?.loadMoreFail()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun remove(bean: SDBus) {
        mAdapter.value?.run {
            // Only the first item with a matching file_id is removed.
            for (i in data.indices) {
                if (data [i].day.file_id == bean.fileId) {
                    mAdapter.value?.remove(i)
                    return
                }
            }
        }
    }

    fun filter(key: String) {
        page = 1
        // key must parse as an integer, or NumberFormatException reaches the caller.
        type = key.toInt()
        mAdapter.value?.setEditor(false)
        getHistoryMsg()
    }

    fun delete(supportFragmentManager: FragmentManager) {
        val dialog = SureDialog(mApplication.string(R.string.delete_sd_video_tip))
        dialog.setL {
            // Checked ids are collected only when the user confirms, not when the dialog opens.
            val ids = mutableListOf<Long>()
            mAdapter.value?.data?.forEach {
                if (it.checked) ids.add(it.day.file_id)
            }
            ipcUI({
                Ipc.INSTANCE.historyDel(0, ids.toLongArray())
                // The reload starts only after this pause.
                delay(2000)
            }, {
                showToast(mApplication, mApplication.string(R.string.delete_success))
                page = 1
                getHistoryMsg()
            })
        }
        dialog.show(supportFragmentManager, "SureDialog")

    }

    fun isDelete() {
        var isDelete = false
        mAdapter.value?.data?.forEach {
            if (it.checked) isDelete = true
        }
        // True when at least one item is checked, false with no adapter.
        mDelete.value = isDelete
    }

    override fun onCleared() {
        // Releases the adapter's resources before the ViewModel is torn down.
        mAdapter.value?.onClear()
        super.onCleared()
    }

    fun getEvent(show: Boolean = false) {
        RpcManager.getInstance()
            .deviceAddQuery(UserCache.INSTANCE.accessToken, mutableListOf(did), object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getEvent(show)
                }

            }, object : BaseSubscribe<Resp>(mLoad, !show) {
                override fun onNext(t: Resp) {
                    // BaseSubscribe gets !show, so the loading state is handled here only when
                    // show is true.
                    if (show) state?.value = LoadState.SUCCESS
                    data = mutableListOf()
                    // "All" comes first and is selected, followed by one option per event type in
                    // the first returned device's model config.
                    data?.add(OptionPicker(mApplication.string(R.string.all), true, HistoryType.e_history_record_all.type.toString()))
                    ModeConfigUtil.getEvent((t.didsList[0] as DeviceAdvinfo).modelConfig)
                        .forEach {
                            data?.add(OptionPicker(EventInfo.getExcptionString(mApplication, it), false, it.toString()))
                        }
                    // Observers are told to show the picker only for show=true calls.
                    if (show) mShow.value = Unit
                }

                override fun onError(e: Throwable) {
                    // An error leaves data unchanged and only clears the loading state.
                    if (show) mLoad.value = LoadState.SUCCESS
                }
            })


    }

    override fun useEventBus(): Boolean {
        return true
    }

    fun isAll(): Boolean {
        // False when no adapter exists yet.
        return mAdapter.value?.all ?: false
    }
}
