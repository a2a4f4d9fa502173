/*
 * Builds a sectioned time zone picker from a bundled JSON asset, lets the user filter it by name
 * and jump to a letter section, and applies the chosen zone to a device. getTimeZone must run
 * first, because it fills countryList and creates the adapter that searchView and movePos read.
 * Both setters derive the same zone ID and offsets over different transports, and their follow-up
 * blocks set mFinish and post the chosen CountryCode on EventBus.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.CountryCode
import com.xc.august.smart.entries.CountrySection
import com.xc.august.smart.entries.uniform.TimeZone
import com.xc.august.smart.mvvm.adapter.TimeZoneAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

import java.util.Calendar

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class TimeZoneViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Flat list of headers and zone rows in file order, which searchView restores when the query
     * is empty.
     */
    private val countryList = arrayListOf<CountrySection>()

    //适配器数据
    val mAdapter = MutableLiveData<TimeZoneAdapter>()

    //index列表
    val index = MutableLiveData<List<String>>()

    //需要移动的位置
    val move = MutableLiveData<Int>()

    fun getTimeZone() {
        //读取文件，并解析
        viewModelScope.launch {
            // Only the first line is read, so the whole JSON array must sit on one line;
            // viewModelScope runs on the main dispatcher, which is why LiveData is set with value
            // directly.
            mApplication.assets.open("timeZone.txt").bufferedReader().use { it.readLine() }.apply {
                val indexList = ArrayList<String>()
                // Each group adds a header row and then its zones, so a group with index B and two
                // zones adds header B, zone, zone.
                Gson().fromJson<List<TimeZone>>(this, object : TypeToken<List<TimeZone>>() {}.type).forEach {
                    countryList.add(CountrySection(true, it.index))
                    indexList.add(it.index)
                    it.zones.forEach { code ->
                        countryList.add(CountrySection(CountryCode(code.name, code.area)))
                    }
                }
                //主线程更新UI
                mAdapter.value = TimeZoneAdapter(R.layout.uniform_top_text_bottom_text, R.layout.uniform_only_one_text_section, countryList)
                index.value = indexList
            }
        }

    }

    fun searchView(name: String?) {
        if (name.isNullOrEmpty()) {
            mAdapter.value?.setNewData(countryList)
        } else {
            //过滤出数据
            val list = countryList.filterNot { it.isHeader }.map { it.t!! as CountryCode }.filter {
                it.countryName.startsWith(name, true)
            }.map {
                CountrySection(it)
            }.toList()
            mAdapter.value?.setNewData(list)
        }
    }

    fun movePos(it: String) {
        // Scans the adapter's current data, not countryList, so while a filtered list is shown
        // there are no headers and move is not updated.
        for (i in 0 until (mAdapter.value?.data?.size ?: 0)) {
            if (mAdapter.value!!.getItem(i).isHeader && mAdapter.value!!.getItem(i).header == it) {
                move.value = i
                break
            }
        }
    }

    fun setTimeZoneIpc(zone: CountryCode) {
        // With countryCode Asia and countryName Shanghai this gives Asia/Shanghai; Java's
        // getTimeZone falls back to GMT for an ID it does not know.
        val timeZoneId = "${zone.countryCode}/${zone.countryName}"
        val timeZone = java.util.TimeZone.getTimeZone(timeZoneId)
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeZone = timeZone
        // ZONE_OFFSET is in milliseconds and is turned into minutes below, so 28,800,000 ms gives
        // 480; DST_OFFSET is nonzero only if daylight saving applies at the current moment.
        val zoneOffset = calendar.get(Calendar.ZONE_OFFSET)
        val dstOffset = calendar.get(Calendar.DST_OFFSET)
        ipcUI({
            Ipc.INSTANCE.timeSet(0, dstOffset != 0, System.currentTimeMillis(), timeZoneId, zoneOffset / 1000 / 60)
        }) {
            mFinish.value = Unit
            EventBus.getDefault().post(zone)
        }
    }

    fun setTimeZoneGrpc(zone: CountryCode, did: String) {
        ipcUI({
            val timeZoneId = "${zone.countryCode}/${zone.countryName}"
            val timeZone = java.util.TimeZone.getTimeZone(timeZoneId)
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeZone = timeZone
            val zoneOffset = calendar.get(Calendar.ZONE_OFFSET)
            val dstOffset = calendar.get(Calendar.DST_OFFSET)
            RpcManager.getInstance()
                .iotTZSet(UserCache.INSTANCE.accessToken, did, "",
                    timeZoneId, if (dstOffset != 0) 1 else 0,
                    zoneOffset / 1000 / 60, object :
                        TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            // After the token listener calls loadAgain, the whole request is
                            // repeated with the same zone and device.
                            setTimeZoneGrpc(zone, did)
                        }
                    })
        }) {
            mFinish.value = Unit
            EventBus.getDefault().post(zone)
        }
    }
}
