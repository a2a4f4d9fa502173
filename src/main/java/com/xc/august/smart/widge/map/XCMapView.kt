/*
 * Hosts one map backend behind a single view: init picks AMapImply or GoogleMapImply by
 * XCMap.useAMap(), adds its map view, then lays a full-size white loading label over it. The label
 * is hidden when the backend reports a location success, or when a marker or route is first shown.
 * Nearly every other method passes its call straight to the backend, so the host calls the
 * lifecycle methods here and they are forwarded unchanged. On the Google backend, marker drawing
 * is posted to the view's queue instead of running at once.
 */
package com.xc.august.smart.widge.map

import android.content.Context
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xc.august.smart.R
import com.xc.august.smart.widge.map.base.AMapImply
import com.xc.august.smart.widge.map.base.GoogleMapImply
import com.xc.august.smart.widge.map.base.XCMap
import com.xc.august.smart.widge.map.marker.InfoWindowBean
import com.xc.august.smart.widge.map.marker.OnTimeLapseVideoClickListener
import com.xc.august.smart.widge.map.route.OnHistoryRouteMoved
import com.xc.august.smart.widge.map.route.RouteBean

/**
 * 封装 amap和googleMap
 */
class XCMapView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Backend chosen once in init; every public method below delegates to it.
     */
    private var mMapView: XCMap
    private lateinit var mLoadingView: TextView

    init {
        mMapView = if (XCMap.useAMap()) AMapImply(context) else GoogleMapImply(context)
        val layoutParams: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The callback hides the loading label once the backend reports a location success.
        mMapView.locationSuccessCallback = { showMapView() }
        addView(mMapView.mapView(), layoutParams)

        // 初始化loading view
        mLoadingView = TextView(context)
        mLoadingView.text = context.getString(R.string.loading)
        mLoadingView.gravity = Gravity.CENTER
        mLoadingView.textSize = 20f
        mLoadingView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        mLoadingView.setBackgroundColor(Color.WHITE)
        // Added after the map view, so it draws on top and covers the map until showMapView hides
        // it.
        addView(mLoadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    companion object {
        const val locationMarker: String = "1"
        const val carMarker: String = "2"
    }

    /**
     * Posting moves the visibility change onto the UI thread even if the callback fires elsewhere.
     * The check makes repeat calls do nothing, and nothing here shows the label again.
     */
    private fun showMapView() {
        post {
            if (mLoadingView.visibility == View.VISIBLE) {
                mLoadingView.visibility = View.GONE
            }
        }
    }

    /**
     * Only stores the value on the backend as zoomPadding; nothing is redrawn here.
     */
    fun changeZoomPadding(padding: Int) {
        mMapView.zoomPadding = padding

    }

    fun getCurrentLocation(): Unit {
        mMapView.getCurrentLocation()
    }

    /**
     * The -1 defaults for rotateAngle, speed and lastOnlineMs are passed on unchanged. A null
     * infoBean skips the offline fields and is passed to the backend as null.
     */
    fun showMarker(
        gpsLatitude: Double,
        gpsLongitude: Double,
        infoBean: InfoWindowBean? = null,
        showInfoWindow: Boolean = false,
        rotateAngle: Float = -1f,
        speed: Int = -1,
        isOffline: Boolean,
        lastOnlineMs: Long = -1,
        type: MapType = MapType.Car
    ) {
        showMapView()
        infoBean?.isOffLine = isOffline
        infoBean?.lastOnlineMs = lastOnlineMs
        // With Google the draw call waits until pending UI work has run; with AMap it runs
        // synchronously on the caller's thread.
        if (mMapView is GoogleMapImply)
            post {
                mMapView.showMarker(
                    gpsLatitude,
                    gpsLongitude,
                    infoBean,
                    showInfoWindow, rotateAngle, speed, type
                )
            }
        else
            mMapView.showMarker(
                gpsLatitude,
                gpsLongitude,
                infoBean,
                showInfoWindow, rotateAngle, speed, type
            )

    }

    fun setOnRouteMoveListener(listener: OnHistoryRouteMoved): Unit {
        mMapView.onHistoryRouteMoved = listener
    }

    /**
     * Hides the loading label, then returns the list the backend builds from routeList and secDur.
     */
    fun showRoute(routeList: List<RouteBean>, secDur: Int): ArrayList<RouteBean> {
        showMapView()
        return mMapView.showRoute(routeList, secDur)
    }

    /**
     * The Boolean is the backend's result and is not interpreted here.
     */
    fun startMove(): Boolean {
        return mMapView.startMove()
    }

    fun stopMove(): Boolean {
        return mMapView.stopMove()
    }

    fun addReplayFlag() = mMapView.addReplayFlag()

    fun routeMoveToCurrentPosition() = mMapView.routeMoveToCurrentPosition()

    /**
     * percent is forwarded without any range check in this class.
     */
    fun routeSetMovePosition(percent: Double) = mMapView.routeSetMovePosition(percent)

    fun routeSetMovePositionForward() = mMapView.routeSetMovePositionForward()
    fun routeSetMovePositionBackward() = mMapView.routeSetMovePositionBackward()
    fun zoomIn() = mMapView.zoomIn()
    fun zooOut() = mMapView.zooOut()
    fun updateDeviceLocation(location: Location?) =
        mMapView.updateDeviceLocation(location)

    fun currentDeviceLocation() = mMapView.currentDeviceLocation()

    /**
     * This and the methods below forward one to one to the backend; the host calls each from its
     * own matching lifecycle callback.
     */
    fun onCreate(bundle: Bundle?) {
        mMapView.onCreate(bundle)
    }

    fun onStart() {
        mMapView.onStart()
    }

    fun onResume() {
        mMapView.onResume()
    }


    fun onPause() {
        mMapView.onPause()
    }


    fun onStop() {
        mMapView.onStop()
    }


    fun onDestroy() {
        mMapView.onDestroy()
    }


    fun onSaveInstanceState(bundle: Bundle) {
        mMapView.onSaveInstanceState(bundle)
    }


    fun onLowMemory() {
        mMapView.onLowMemory()
    }

    fun setTimeLapseVideoClickListener(listener: OnTimeLapseVideoClickListener) {
        mMapView.onTimeLapseVideoClickListener = listener
    }
    /**
     * Replaces any earlier callback; the Int code is supplied by the backend.
     */
    fun setLocationErrorCallback(callback:(type:Int)->Unit) { mMapView.locationErrorCallback = callback }

}
