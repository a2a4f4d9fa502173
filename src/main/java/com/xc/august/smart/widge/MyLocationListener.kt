/*
 * Handles each fix from the Baidu location client. It passes the coordinates to the map view's
 * showOverlay, logs the fix's details, and animates the map camera to center on that point at zoom
 * level 18.
 */
package com.xc.august.smart.widge

import android.util.Log
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng

/**
 * 位置监听
 */
class MyLocationListener(val mapView: MapView): BDAbstractLocationListener() {

    override fun onReceiveLocation(location: BDLocation) {
        mapView.showOverlay(LatLng(location.latitude, location.longitude))
        Log.e("msg","locType = ${location.locType}")
        Log.e("msg","longitude = ${location.longitude}")
        Log.e("msg","latitude = ${location.latitude}")
        Log.e("msg","address = ${location.address.address}")
        Log.e("msg","city = ${location.address.city}")

        val lng = LatLng(location.latitude, location.longitude)
        // The map moves again on every fix, so with repeated updates the camera keeps following
        // the device.
        val status = MapStatus.Builder()
            .target(lng)
            .zoom(18f)
            .build()
        //改变地图状态
        mapView.map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status))
    }
}
