/*
 * Loads a device's GPS track history for a time window and turns it into RouteBean entries for a
 * route map. requestGpsList fetches the points on the IO dispatcher and converts each point's
 * coordinates, time and speed. It then publishes the list through routeList in the reverse of the
 * server's order, and moves the shared mLoad state from LOADING to SUCCESS or FAIL.
 * getNoMoreThanTwoDigits is the speed-trimming helper used during that conversion.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import com.xc.august.smart.widge.map.route.RouteBean
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarRouteDetailModel(application: Application) :
    MiddleViewModel(application) {
    /**
     * Receives only non-empty results; an empty history leaves the previous value in place, so
     * observers should rely on mLoad to learn that loading finished.
     */
    val routeList = MutableLiveData<MutableList<RouteBean>>()

    /**
     * Must be called on the main thread, because mLoad is set with value before the coroutine
     * starts. After a token refresh the listener reruns this whole method with the same arguments,
     * which starts a fresh coroutine.
     */
    fun requestGpsList(did: String, sdid: String, startTime: Long, endTime: Long) {
        mLoad.value = LoadState.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val gpsGetHistoryDateResp = RpcManager.getInstance().gpsGetHistoryDate(
                    UserCache.INSTANCE.accessToken, did, sdid, 1, 1000000,
                    startTime, endTime, object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            requestGpsList(did, sdid, startTime, endTime)
                        }
                    }
                )
                var tempList = gpsGetHistoryDateResp.listList
                val beanList = ArrayList<RouteBean>()
                var lastTime: Long = 0
                if (!tempList.isEmpty()) {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    tempList.forEachIndexed { index, bean ->
                        val routeBean = RouteBean()
                        routeBean.gpsLat = bean.lnglat.lat.toDouble()
                        routeBean.gpsLon = bean.lnglat.lng.toDouble()
                        routeBean.addr = bean.addr
                        // Server times are in China time; convert to the device's time zone
                        var sDate = bean.time
                        // One formatter both parses in Asia/Shanghai and formats in the device
                        // zone, so its zone is switched before and after each parse; 12:00:00
                        // Shanghai time becomes 06:00:00 on a device in a UTC+2 zone.
                        sdf.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                        val date = sdf.parse(sDate)
                        sdf.timeZone = TimeZone.getDefault()
                        // If parse yields null, the server string is kept unchanged; an
                        // unparseable string instead throws and fails the whole request through
                        // the catch block.
                        date?.let {
                            sDate = sdf.format(it)
                        }
                        routeBean.timeString = sDate
                        // The floored two-digit string is parsed back and then truncated, so the
                        // stored speed is only the whole part: 12.987 becomes "12.98", then 12.
                        routeBean.speed = getNoMoreThanTwoDigits(bean.speed.toDouble()).toDouble().toInt()
                        beanList.add(routeBean)
                        // The gap between consecutive points is computed only for the log; the
                        // first point, seen while lastTime is still 0, logs 0.
                        val diff = if (lastTime == 0.toLong()) 0L else routeBean.timeInMill() - lastTime
                        lastTime = routeBean.timeInMill()
                        Log.e("history_route","route diff: $diff === currentTime: ${routeBean.timeString}")
                    }
                }
                // Switching to Main lets mLoad be set directly; routeList still uses postValue, so
                // its update lands after this block has finished.
                withContext(Dispatchers.Main){
                    mLoad.value = LoadState.SUCCESS
                    if (beanList.isNotEmpty())
                        routeList.postValue(beanList.reversed().toMutableList())
                }
            } catch (e: Exception) {
                // Failures are sorted by the exception's exact string text, so any other wording,
                // including a null pointer exception that carries a message, gets the generic
                // network message.
                if (e.toString().equals("go.Universe\$proxyerror: conn is nil") || e.toString()
                        .equals("kotlin.KotlinNullPointerException")
                ) {
                    showToast(
                        MyApp.app,
                        string(MyApp.app, R.string.device_conn_exception)
                    )
                } else {
                    showToast(
                        MyApp.app,
                        string(MyApp.app, R.string.network_exception)
                    )
                }
                Log.e("msg", e.toString())
                // postValue is used here because this block runs on the IO dispatcher.
                mLoad.postValue(LoadState.FAIL)
            }
        }
    }

    fun getNoMoreThanTwoDigits(number: Double): String {
        val df = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))
        df.roundingMode = RoundingMode.FLOOR
        return df.format(number)
    }
}
