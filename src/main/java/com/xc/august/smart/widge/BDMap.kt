/*
 * Wraps a Baidu MapView for Compose. Taps on the map or on a POI replace the markers with one at
 * that point, and location() turns on the my-location layer and starts a LocationClient that is
 * built lazily. The owner must forward onResume, onPause and onDestroy to the MapView, and
 * onDestroy also detaches the listener and stops the client.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.xc.august.smart.R

@Composable
fun rememberBDMap(): BDMap {
    val context = LocalContext.current
    // remember keeps the same BDMap, and so the same MapView, across recompositions instead of
    // building a new one each time.
    return remember { BDMap(context) }
}


class BDMap(val context: Context) {
    val map = MapView(context)

    init {
        map.map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(point: LatLng) {
                map.showOverlay(point)
            }

            override fun onMapPoiClick(poi: MapPoi) {
                map.showOverlay(poi.position)
                Log.e("msg", poi.name)
            }
        })
    }
    fun onResume(){
        map.onResume()
    }
    fun onPause(){
        map.onPause()
    }
    fun onDestroy(){
        // The listener is unregistered and the client stopped before the MapView is destroyed;
        // both are null if location() never ran, and then these steps are skipped.
        mLocationListener?.let { mLocationClient?.unRegisterLocationListener(it) }
        mLocationClient?.stop()
        map.onDestroy()
        map.map.isMyLocationEnabled = false
    }

    private var mLocationClient:LocationClient? = null
    private var mLocationListener: MyLocationListener? = null
    fun location(){
        map.map.isMyLocationEnabled = true
        // The client and listener are built only on the first call, and later calls just start the
        // existing client again.
        if (mLocationClient==null){
            LocationClient.setAgreePrivacy(true)
            mLocationClient = LocationClient(context)
            val option = LocationClientOption().apply {
                isOpenGps = true //打开gps
                setCoorType("bd09ll") //设置坐标类型
                setIsNeedAddress(true)
                scanSpan = 0
            }
            mLocationClient?.locOption = option
            val myLocationListener = MyLocationListener(map)
            mLocationListener = myLocationListener
            mLocationClient?.registerLocationListener(myLocationListener)
        }
        mLocationClient?.start()
    }
}

fun MapView.showOverlay(point: LatLng){
    // Clearing first removes every earlier overlay, so right after each call the new marker is the
    // only overlay.
    map.clear()
    val bitmapDescriptor = BitmapDescriptorFactory
        .fromResource(R.drawable.baidu_map_overlay)
    val option = MarkerOptions().position(point).icon(bitmapDescriptor)
    map.addOverlay(option)
}
