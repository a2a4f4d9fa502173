/*
 * Wraps an AMap MapView behind the XCMap contract, drawing a device marker, the phone's own
 * location marker, a dashed guide line between them, and replayable history routes. Device fixes
 * arrive as raw GPS through showMarker and are converted to map coordinates; the phone's fix
 * arrives through the SDK's my-location callback after getCurrentLocation enables it. Camera
 * following is throttled by lastMoveMapTime, so a user who has just dragged the map is not pulled
 * back for five seconds. Route replay flows from showRoute into an XCMovingPointOverlay2 whose
 * move, percent, status and replay-flag events are forwarded to onHistoryRouteMoved. The host must
 * forward the lifecycle calls, and after onDestroy showMarker does nothing.
 */
package com.xc.august.smart.widge.map.base

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.location.Location
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BasePointOverlay
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.autonavi.amap.mapcore.Inner_3dMap_location
import com.xc.august.smart.R
import com.xc.august.smart.extension.color
import com.xc.august.smart.widge.map.MapType
import com.xc.august.smart.widge.map.marker.InfoWindowBean
import com.xc.august.smart.widge.map.marker.OnTimeLapseVideoClickListener
import com.xc.august.smart.widge.map.marker.amap.OnInfoWindowShow
import com.xc.august.smart.widge.map.marker.amap.XCInfoWindowAdapter
import com.xc.august.smart.widge.map.route.RouteBean
import com.xc.august.smart.widge.map.route.amap.XCMovingPointOverlay2
import kotlin.math.abs

/**
 * Implements four SDK listener interfaces itself; init registers each of them on mMap, so those
 * map callbacks land in this instance.
 */
class AMapImply(context: Context) : XCMap(context), AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnCameraChangeListener {

    /**
     * The view handed out by mapView(); its lifecycle is driven by onCreate through onDestroy
     * below.
     */
    private val mMapView: MapView = MapView(context)
    private val mMap: AMap = mMapView.map

    //标记点
    private var mLocationMarker: Marker? = null

    /**
     * Device marker created lazily by showMarker; a removed marker is treated like null and
     * re-created.
     */
    private var mSingleMarker: Marker? = null
    /**
     * Route endpoint pins, replaced on each successful showRoute.
     */
    private var mStartMarker: Marker? = null
    private var mEndMarker: Marker? = null

    //路线相关图层
    private var mPolyline: Polyline? = null
    /**
     * Dashed line from the phone's marker to the device marker, redrawn after each camera settle
     * while showGuidePolyline is true.
     */
    private var mGuidePolyline: Polyline? = null
    /**
     * Replay overlay, created once by initSmoothMaker and reused for later routes.
     */
    private var mSmoothMarker: XCMovingPointOverlay2? = null
    /**
     * Valid route points of the current replay, indexed the same way as the overlay's points, so a
     * move index can look up its RouteBean.
     */
    private var mFinalRouteList: ArrayList<RouteBean>? = null
    /**
     * Previous point reported by the move listener, used to measure time gaps between points.
     */
    private var lastRoute: RouteBean? = null

    /**
     * Milliseconds of route time accumulated since the last progress log; reset on reaching one
     * minute.
     */
    private var updateTimes = 0L

    /**
     * Set only when the adapter asks for an address, so onSearchComplete has a window to deliver
     * it to; null until then.
     */
    private var mInfoWindowAdapter: XCInfoWindowAdapter? = null
    private var myLocationStyle: MyLocationStyle

    /**
     * Time of the last map drag, marker click or phone fix; showMarker only recenters on the
     * device when this is more than 5000 ms old.
     */
    private var lastMoveMapTime = 0L
    /**
     * One-shot request set by showMarker and consumed in onCameraChangeFinish to open the device
     * info window once the camera stops.
     */
    private var isShowCarInfo: Boolean = false
    /**
     * True after a phone fix, false after a device marker update; checkRemoveGuidePolyline removes
     * the guide line while it is false.
     */
    private var showGuidePolyline: Boolean = false
    private var mCurrentLocation: Location? = null
    /**
     * Unconverted GPS coordinates of the last device fix, passed as the GPS position to the
     * navigation dialog.
     */
    private var lastGPSLatLng: LatLng? = null
    /**
     * Set by onDestroy; makes showMarker return early so a destroyed map is not touched.
     */
    private var isDestroy = false

    init {
        mMap.setOnMyLocationChangeListener(this)
        mMap.setOnMarkerClickListener(this)
        mMap.setOnMapClickListener(this)
        val infoWindowAdapter = XCInfoWindowAdapter(context).apply {
            // Navigation gets three positions: the device's raw GPS, its converted marker
            // position, and the phone's last fix; it expects a phone fix to have been received.
            setOnGuideButtonClick {
                showNavigateDialog(
                    gpsPos = XCLatLng.create(lastGPSLatLng?.latitude, lastGPSLatLng?.longitude),
                    mapPos = XCLatLng.create(mSingleMarker?.position?.latitude, mSingleMarker?.position?.longitude),
                    currentPos = mCurrentLocation!!.let { location -> XCLatLng(location.latitude, location.longitude) }
                )
            }
            setOnInfoWindowShow(object : OnInfoWindowShow {
                // Keeps the adapter so the asynchronous address result in onSearchComplete is
                // shown in the same window.
                override fun onSearchAddress(adapter: XCInfoWindowAdapter, marker: Marker) {
                    mInfoWindowAdapter = adapter
                    searchAddressByLatLon(marker.position.latitude, marker.position.longitude)
                }

                // Pans the map just enough to bring an overflowing info window inside the map
                // view, with a 10 px margin on each side that overflowed.
                override fun onInfoWindowShow(infoWindow: View) {
                    val invoWindowLeft = infoWindow.left
                    val invoWindowTop = infoWindow.top
                    val invoWindowRight = infoWindow.right
                    val invoWindowBottom = infoWindow.bottom

                    val mapLeft = mMapView.left
                    val mapTop = mMapView.top
                    val mapRight = mMapView.right
                    val mapBottom = mMapView.bottom

                    //当前地图中心点
                    val cameraCenter = mMap.cameraPosition.target
                    // Works in screen pixels: shifting the centre point by the overflow and
                    // converting it back to a LatLng moves the whole map by that many pixels.
                    val mapCenterScreenPoint = mMap.projection.toScreenLocation(cameraCenter)

                    val newPoint = Point(mapCenterScreenPoint.x, mapCenterScreenPoint.y)

                    // Example: a window with left = -30 against a map left of 0 moves the centre
                    // 40 px left, which shifts the window 40 px right to x = 10. Sides are checked
                    // independently, so a window wider than the map gets both a left and a right
                    // shift that partly cancel.
                    if (invoWindowLeft < mapLeft) {
                        newPoint.x -= abs(invoWindowLeft)
                        newPoint.x -= 10
                    }

                    if (invoWindowTop < mapTop) {
                        newPoint.y -= abs(invoWindowTop)
                        newPoint.y -= 10
                    }

                    // Example: right = 1100 against a map right of 1080 moves the centre 30 px
                    // right.
                    if (invoWindowRight > mapRight) {
                        newPoint.x += abs(invoWindowRight - mapRight)
                        newPoint.x += 10
                    }

                    if (invoWindowBottom > mapBottom) {
                        newPoint.y += abs(invoWindowBottom - mapBottom)
                        newPoint.y += 10
                    }

                    // The camera only moves when some side overflowed; fixZoom false keeps the
                    // current zoom and the pan is animated.
                    if (newPoint.x != mapCenterScreenPoint.x || newPoint.y != mapCenterScreenPoint.y) {
                        val newCenterLatlng = mMap.projection.fromScreenLocation(newPoint)
                        moveMapCenter(
                            newCenterLatlng!!,
                            false,
                            true
                        )
                    }

                    dPrint("")
                }
            })
            // Relays the adapter's time-lapse toggle to the listener held by the base class, if
            // one is set.
            setLapseVideoClickListener(object : OnTimeLapseVideoClickListener {
                override fun onTimeLapseVideoClicked(isTimeLapseVideoOn: Boolean) {
                    onTimeLapseVideoClickListener?.onTimeLapseVideoClicked(isTimeLapseVideoOn)
                }
            })
        }
        mMap.setInfoWindowAdapter(infoWindowAdapter)
        mMap.setOnCameraChangeListener(this)
        // Style for the SDK's location layer: a fix every 5000 ms, its own dot hidden so only the
        // marker from updateDeviceLocation is drawn, and a translucent blue accuracy circle.
        myLocationStyle = MyLocationStyle().apply {
            val border = Color.argb(100, 22, 150, 243)
            val fill = Color.argb(100, 3, 168, 244)
            interval(5000)
            showMyLocation(false)
            strokeColor(border)
            radiusFillColor(fill)
            strokeWidth(4f)
            anchor(0.5f, 0.5f)
        }
        mMap.setMyLocationStyle(myLocationStyle)

        mMap.uiSettings.isMyLocationButtonEnabled = false//设置默认定位按钮是否显示，非必需设置。
        // Location stays off until getCurrentLocation turns it on.
        mMap.isMyLocationEnabled = false// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        mMap.uiSettings.isZoomControlsEnabled = false//设置默认放大缩小按钮是否显示，非必需设置。

        // Only ACTION_MOVE events count as dragging; a plain tap does not suspend auto-following.
        mMap.setOnMapTouchListener { motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                lastMoveMapTime = System.currentTimeMillis()
            }
        }
    }

    override fun mapView(): View = mMapView
    /**
     * Forwards to the MapView, which needs these lifecycle calls from its host to render and
     * release its resources.
     */
    override fun onCreate(bundle: Bundle?) {
        mMapView.onCreate(bundle)
    }

    override fun onStart() {

    }

    override fun onResume() {
        mMapView.onResume()
    }

    override fun onPause() {
        mMapView.onPause()
    }

    override fun onStop() {
    }

    /**
     * Detaches the move listener before destroying the overlay so no replay callback reaches this
     * object afterwards; isDestroy is set last so showMarker ignores later fixes.
     */
    override fun onDestroy() {
        destroyMarker(mSingleMarker)
        mSmoothMarker?.setMoveListener(null)
        mSmoothMarker?.destroy()
        destroyMarker(mStartMarker)
        destroyMarker(mEndMarker)
        removeGuideline()
        mMapView.onDestroy()
        isDestroy = true
    }

    /**
     * Removes the marker from the map and then releases it; a null marker is skipped.
     */
    private fun destroyMarker(marker: Marker?) {
        marker?.remove()
        marker?.destroy()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        mMapView.onSaveInstanceState(bundle)
    }

    override fun onLowMemory() {
        mMapView.onLowMemory()
    }

    /**
     * Returns whether another zoom-out is still possible; reaching the minimum level returns
     * false, so a caller can disable its button.
     */
    override fun zooOut(): Boolean {
        mMap.moveCamera(CameraUpdateFactory.zoomOut())
        return mMap.cameraPosition.zoom > mMap.minZoomLevel
    }

    /**
     * Mirror of zooOut for the maximum level.
     */
    override fun zoomIn(): Boolean {
        mMap.moveCamera(CameraUpdateFactory.zoomIn())
        return mMap.cameraPosition.zoom < mMap.maxZoomLevel
    }

    /**
     * False when no route is loaded; otherwise steps the replay back through the overlay and
     * returns its result.
     */
    override fun routeSetMovePositionBackward(): Boolean {
        return if (mFinalRouteList.isNullOrEmpty()) {
            false
        } else {
            mSmoothMarker?.moveBackward()!!
        }
    }

    override fun routeSetMovePositionForward(): Boolean {
        return if (mFinalRouteList.isNullOrEmpty()) {
            false
        } else {
            mSmoothMarker?.moveForward()!!
        }
    }

    /**
     * Jumps the replay to a fraction of the route; percent is passed through unchanged, so its
     * range is whatever the overlay accepts.
     */
    override fun routeSetMovePosition(percent: Double): Boolean {
        return if (mSmoothMarker == null || mFinalRouteList.isNullOrEmpty()) {
            false
        } else {
            mSmoothMarker?.setMovePosition(percent)
            true
        }
    }

    /**
     * Centres the map on the replay marker at the current zoom, raised to minZoom if lower; false
     * when no overlay exists or it has no position yet.
     */
    override fun routeMoveToCurrentPosition(): Boolean {
        return if (mSmoothMarker == null) {
            false
        } else {
            val position = mSmoothMarker?.position
            position?.let {
                moveMapCenter(it)
            }
            position != null
        }
    }

    /**
     * Delegates to the overlay, which reports the resulting flag through the replay-flag listener
     * set in initSmoothMaker.
     */
    override fun addReplayFlag() {
        mSmoothMarker?.updateTotalDurationWithFlag()
    }


    /**
     * The polyline and the overlay exist only after a successful showRoute, so stop and start
     * return false before any route has been shown.
     */
    override fun stopMove(): Boolean {
        return if (mPolyline != null && mSmoothMarker != null) {
            mSmoothMarker?.stopMove()
            true
        } else {
            false
        }
    }

    override fun startMove(): Boolean {
        return if (mPolyline != null && mSmoothMarker != null) {
            mSmoothMarker?.startSmoothMove()
            true
        } else {
            false
        }
    }

    /**
     * Resets replay state before checking input, so even a rejected route leaves the previous
     * replay stopped and its list cleared. A route needs at least two points with valid locations;
     * three RouteBeans of which two are invalid yield an empty list and nothing new is drawn. On
     * success the line, start and end pins and overlay are set, the camera animates to fit the
     * path, and the returned list holds only the valid points, matching the overlay's indices.
     */
    override fun showRoute(routeList: List<RouteBean>, secDur: Int): ArrayList<RouteBean> {
        mSmoothMarker?.stopMove()
        mSmoothMarker?.resetIndex()
        mSmoothMarker?.resetReplayFlag()
        mFinalRouteList?.clear()

        return if (routeList.isNullOrEmpty() || routeList.size <= 1) {
            arrayListOf()
        } else {
            val amapPositionList = getLatLngFromRouteList(routeList)
            if (amapPositionList.isNullOrEmpty() || amapPositionList.size <= 1) {
                arrayListOf()
            } else {
                showRoutePolyline(amapPositionList)
                addStartAndEndMarker(amapPositionList.first(), amapPositionList.last())
                zoomToSpan(amapPositionList, true)
                val finalRouteList = initSmoothMaker(routeList, secDur)
                mFinalRouteList = finalRouteList
                finalRouteList
            }
        }
    }

    override fun showMarker(
        gpsLatitude: Double,
        gpsLongitude: Double,
        infoBean: InfoWindowBean?,
        showInfoWindow: Boolean,
        rotateAngle: Float,
        speed: Int,
        type: MapType
    ) {
        if (isDestroy) {
            return
        }

        // Stored raw for the navigation dialog; only the converted position is drawn.
        lastGPSLatLng = LatLng(gpsLatitude, gpsLongitude)
        isShowCarInfo = showInfoWindow
        val convertLatlng = convertGPS(gpsLatitude, gpsLongitude)

        // First fix, or after the marker was removed: create it and fit the camera; later fixes
        // update it in place.
        if (mSingleMarker == null || mSingleMarker?.isRemoved!!) {
            // Type LERIpc shows a person icon, every other type a car.
            val drawableId = if (type == MapType.LERIpc) R.drawable.ic_map_person else R.drawable.ic_map_car
            val markerOption = MarkerOptions()
                .position(convertLatlng)
                .zIndex(-1f)
                .icon(BitmapDescriptorFactory.fromResource(drawableId))
                .anchor(0.5f, 0.5f)
                .snippet("2")//用于区别当前Marker点是否是设备位置 ，1：自身位置，2：设备位置
            // Info window data travels as JSON in the marker title, with the map type attached,
            // for the info window adapter to read.
            infoBean?.let { info ->
                info.type = type
                markerOption.title(gson.toJson(info))
            }
            mSingleMarker = mMap.addMarker(markerOption)
            // Heading is applied only when it is not -1 and speed is above 5; the marker angle is
            // 360 minus the heading, so a heading of 90 becomes 270.
            if (rotateAngle != -1f && speed > 5) mSingleMarker?.rotateAngle = 360f - rotateAngle
            zoomToSpanWithSingleMarkerCurrentLocation()
        } else {
            // A device update drops the guide line; it returns after the next phone fix sets
            // showGuidePolyline again.
            showGuidePolyline = false
            checkRemoveGuidePolyline()

            mSingleMarker?.position = convertLatlng

            //只有device定位才更新角度
            if (rotateAngle != -1f && speed > 5) mSingleMarker?.setRotateAngle(360f - rotateAngle)
            infoBean?.let {
                mSingleMarker?.options?.title(gson.toJson(it))
            }
            // Refreshes an open window with the new title and position only when the caller asked
            // for it.
            if (showInfoWindow) {
                mInfoWindowAdapter?.updateWindowInfo(mSingleMarker)
            }

            mInfoWindowAdapter?.setQueryInfo(true)

            // Auto-follow is skipped if the map was dragged, a marker clicked or a phone fix
            // received within the last 5000 ms; otherwise the device window is closed unless
            // requested, and the camera pans to the device keeping its zoom.
            if (System.currentTimeMillis() - lastMoveMapTime > 5000) {
                if (!showInfoWindow) {
                    hideSingleMarkerInfoWindow()
                }
                mSingleMarker?.let {
                    moveMapCenter(it.position, fixZoom = false, animMove = true)
                }
            }
        }
    }

    /**
     * Enables the SDK location layer with LOCATION_TYPE_SHOW; fixes then arrive through
     * onMyLocationChange at the style's interval.
     */
    override fun getCurrentLocation() {
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
        mMap.setMyLocationStyle(myLocationStyle)
        mMap.isMyLocationEnabled = true
    }

    /**
     * Delivers an address to the adapter last captured in onSearchAddress; ignored if no window
     * has asked yet.
     */
    override fun onSearchComplete(address: String?, rCode: Int) {
        mInfoWindowAdapter?.showLocationInfo(address, rCode)
    }

    /**
     * Centres on the device marker with animation, raising zoom to minZoom if lower; false before
     * the first showMarker.
     */
    override fun currentDeviceLocation(): Boolean {
        if (mSingleMarker != null) {
            moveMapCenter(mSingleMarker!!.position, animMove = true)
            return true
        }
        return false

    }

    /**
     * Converts a raw GPS coordinate into the map's coordinate system with the SDK converter;
     * device positions and route points pass through here, the phone fix in updateDeviceLocation
     * does not.
     */
    private fun convertGPS(gpsLatitude: Double, gpsLongitude: Double): LatLng {
        val converter = CoordinateConverter(context)
        converter.from(CoordinateConverter.CoordType.GPS)
        converter.coord(LatLng(gpsLatitude, gpsLongitude))
        return converter.convert()
    }

    /**
     * Only Inner_3dMap_location fixes are handled, as only that type is read for errorCode; 0 is a
     * success, any other code goes to locationErrorCallback, and other Location types are ignored.
     */
    override fun onMyLocationChange(location: Location?) {
        if (location is Inner_3dMap_location) {
            dPrint("位置发生变化: 高度- ${location.altitude}  经度- ${location.longitude} 纬度- ${location.latitude}")
            if (location.errorCode == 0) {
                updateDeviceLocation(location)
            } else {
                locationErrorCallback.invoke(location.errorCode)
            }
        }
    }

    /**
     * Places the marker for the phone's own fix (snippet 1), not the device marker, and reports
     * success before drawing.
     */
    override fun updateDeviceLocation(location: Location?) {
        if (location == null) return
        locationSuccessCallback.invoke()

        // Arms the guide line; onCameraChangeFinish draws it once both markers exist.
        showGuidePolyline = true

        mCurrentLocation = location
        //添加设备位置标记
        location?.let { loca ->
            val curLatlng = LatLng(loca.latitude, loca.longitude)
            // The pin is anchored at bottom-centre so its tip sits on the fix.
            if (mLocationMarker == null || mLocationMarker?.isRemoved!!) {
                val markerOptions = MarkerOptions()
                    .position(curLatlng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_position_marker))
                    .anchor(0.5f, 1f)
                    .snippet("1")//用于区别当前Marker点是否是设备位置 ，1：自身位置，2：设备位置
                mLocationMarker = mMap.addMarker(markerOptions)
            } else {
                mLocationMarker?.position = curLatlng
            }
        }

        // Counts as recent map activity, so device updates during the next 5000 ms do not pan away
        // from the fitted view.
        lastMoveMapTime = System.currentTimeMillis()
        // Fits phone and device together when both are known.
        zoomToSpanWithSingleMarkerCurrentLocation()

    }

    /**
     * 根据包围盒移动地图视角，animMove 为 true 时动画过渡
     */
    private fun zoomWithBounds(boundsBuilder: LatLngBounds, animMove: Boolean) {
        // Any failure of the bounds update is printed and the camera is left where it was;
        // zoomPadding from the base class is the pixel margin around the box.
        try {
            if (animMove)
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder, zoomPadding))
            else
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder, zoomPadding))
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Builds a bounding box around every point; an empty list leaves the camera untouched.
     */
    private fun zoomToSpan(locationList: List<LatLng>, animMove: Boolean) {
        if (!locationList.isNullOrEmpty()) {
            val boundsBuilder = LatLngBounds.builder()
            locationList.forEach { latlng ->
                boundsBuilder.include(LatLng(latlng.latitude, latlng.longitude))
            }
            val bounds = boundsBuilder.build()
            zoomWithBounds(bounds, animMove)
        }
    }

    /**
     * Picks the camera target from what is known: with device and phone both known, they are
     * fitted together with any extra points; with only one of them, it is fitted with extra points
     * if there are any, otherwise the map just centres on it, since a single point gives no span.
     * With neither, nothing happens.
     */
    private fun zoomToSpanWithSingleMarkerCurrentLocation(infoWindowLocation: List<LatLng> = arrayListOf(), animMove: Boolean = false) {
        //已同时拥有设备位置和自身位置
        when {
            mSingleMarker != null && mCurrentLocation != null ->
                ArrayList<LatLng>()
                    .apply {
                        // 把人当前的位置点添加进来
                        add(mSingleMarker?.position!!)
                        // The phone fix is taken from the Location as is, without conversion.
                        add(mCurrentLocation?.let { location -> LatLng(location.latitude, location.longitude) }!!)
                        // 该方法只支持List<LatLng>参数,也可以将多个经纬度封装到List<LatLng>中
                        if (infoWindowLocation.isNotEmpty()) {
                            addAll(infoWindowLocation)
                        }
                        zoomToSpan(this, animMove)
                    }
            mSingleMarker != null -> {
                if (infoWindowLocation.isNotEmpty()) {
                    ArrayList<LatLng>()
                        .apply {
                            add(mSingleMarker?.position!!)
                            addAll(infoWindowLocation)
                            zoomToSpan(this, animMove)
                        }
                } else {
                    // Centring keeps the current zoom unless it is below minZoom.
                    moveMapCenter(mSingleMarker?.position!!)
                }
            }
            mCurrentLocation != null -> {
                if (infoWindowLocation.isNotEmpty()) {
                    ArrayList<LatLng>()
                        .apply {
                            add(mCurrentLocation?.let { location -> LatLng(location.latitude, location.longitude) }!!)
                            addAll(infoWindowLocation)
                            zoomToSpan(this, animMove)
                        }
                } else {
                    moveMapCenter(mCurrentLocation?.let { location -> LatLng(location.latitude, location.longitude) }!!)
                }
            }
        }
    }

    /**
     * Keeps tilt, bearing and normally the zoom; with fixZoom a zoom below minZoom is raised to it
     * and higher zooms are kept. animMove chooses an animated or immediate move.
     */
    private fun moveMapCenter(latLng: LatLng, fixZoom: Boolean = true, animMove: Boolean = false) {
        var zoom = mMap.cameraPosition.zoom
        if (fixZoom) zoom = Math.max(minZoom, zoom)
        val newCameraPosition = CameraPosition(latLng, zoom, mMap.cameraPosition.tilt, mMap.cameraPosition.bearing)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraPosition)
        if (animMove)
            mMap.animateCamera(cameraUpdate)
        else
            mMap.moveCamera(cameraUpdate)
    }

    /**
     * Toggles the info window only for the device and phone markers, and counts as map activity to
     * pause auto-follow; returns true for any non-null marker, telling the SDK the click was
     * handled.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        marker?.let { nMarker ->
            if (nMarker == mSingleMarker || nMarker == mLocationMarker) {
                lastMoveMapTime = System.currentTimeMillis()
                dPrint("标记点被点击")
                if (nMarker.isInfoWindowShown) {
                    nMarker.hideInfoWindow()
                } else {
                    nMarker.showInfoWindow()
                }
            }
        }
        return marker != null
    }

    /**
     * A tap on empty map closes whichever of the two info windows is open.
     */
    override fun onMapClick(latLng: LatLng?) {
        hideSingleMarkerInfoWindow()
        mLocationMarker?.let {
            if (it.isInfoWindowShown) {
                it.hideInfoWindow()
            }
        }
    }

    private fun hideSingleMarkerInfoWindow() {
        mSingleMarker?.let {
            if (it.isInfoWindowShown) {
                it.hideInfoWindow()
            }
        }
    }

    override fun onCameraChange(position: CameraPosition?) {
    }

    /**
     * Runs after every camera settle, including those caused by this class.
     */
    override fun onCameraChangeFinish(position: CameraPosition?) {
        dPrint("onCameraChangeFinish---" + if (position != null) position.toString() else "null")
        // Opens the device window requested by showMarker now that the camera is still, then
        // clears the request so it happens once.
        if (isShowCarInfo) {
            if (mSingleMarker?.isInfoWindowShown == false) {
                mSingleMarker?.showInfoWindow()
            }
            isShowCarInfo = false
        }
        checkRemoveGuidePolyline()

        // Redraws the guide line from the current positions; the old one is removed first so at
        // most one exists, and zIndex -3 draws it beneath the device marker at -1.
        if (mSingleMarker != null && mLocationMarker != null && showGuidePolyline) {
            val latlngList = ArrayList<LatLng>()
            latlngList.add(mLocationMarker!!.position)
            latlngList.add(mSingleMarker!!.position)
            removeGuideline()

            mGuidePolyline = mMap.addPolyline(
                PolylineOptions()
                    .useGradient(true)
                    .color(context.color(R.color.blue_2798EB))
                    .addAll(latlngList)
                    .setDottedLine(true)
                    .setDottedLineType(1)
                    .zIndex(-3f)
                    .width(18f)
            )
        }
    }

    /**
     * Called after device updates and camera settles; the line is removed only while the flag is
     * off.
     */
    private fun checkRemoveGuidePolyline() {
        if (!showGuidePolyline) {
            removeGuideline()
        }
    }

    /**
     * Creates the overlay once, wiring its status and replay-flag callbacks to
     * onHistoryRouteMoved; each call then loads new points and speeds and replaces the move and
     * percent listeners.
     */
    private fun initSmoothMaker(routeList: List<RouteBean>, secDur: Int): ArrayList<RouteBean> {
        if (mSmoothMarker == null) {
            val markerOptions = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_car))
                .anchor(0.5f, 0.5f)
                .zIndex(-1f)
                .infoWindowEnable(false)
            val marker = mMap.addMarker(markerOptions) as BasePointOverlay
            mSmoothMarker = XCMovingPointOverlay2(mMap, marker) { status ->
                onHistoryRouteMoved?.onStatusChanged(status!!)
            }
            mSmoothMarker?.setReplayFlagChangeListener { replayFlag ->
                onHistoryRouteMoved?.onReplayFlagUpdated(replayFlag)
            }
        }
        val finalRouteList = ArrayList<RouteBean>()
        // Filtered with the same isLocationValid test as the points and speeds given to the
        // overlay, so index i in every list refers to the same route point.
        finalRouteList.addAll(routeList.filter { it.isLocationValid() })
        mSmoothMarker?.setPoints(getLatLngFromRouteList(routeList), getSpeedFromRouteList(routeList))
        // The listener reads mFinalRouteList, which showRoute assigns from this method's result,
        // so move indexes refer to the valid points; an index past the list is ignored.
        mSmoothMarker?.setMoveListener { dt: Double, index: Int ->
            if (mFinalRouteList != null && index < mFinalRouteList!!.size) {
                val currRoute = mFinalRouteList!![index]
                if (lastRoute != null) {
                    // Example: points 20 s apart add 20000 ms each, so the third move reaches
                    // 60000, logs the previous point's time and resets. The absolute difference
                    // keeps the count growing even if timestamps run backwards.
                    val timeInMillIntervel = abs(lastRoute!!.timeInMill() - currRoute.timeInMill())
                    updateTimes += timeInMillIntervel
                    if (updateTimes >= 1000 * 60) {
                        updateTimes = 0
                        dPrint("历史轨迹数据更新: ${lastRoute!!.timeString}")
                    }

                }
                lastRoute = currRoute
                dPrint("第 ${index} 个数据 -- 距离终点还有: ${dt} 米 -- 位置: ${currRoute.addr} 时间: ${currRoute.timeString} 时速: ${currRoute.speed}")
                onHistoryRouteMoved?.onMoved(currRoute)
            }
        }
        mSmoothMarker?.setPercentChangeListener { percent: Double ->
            onHistoryRouteMoved?.onPercentChanged(percent)
        }
        // showRoute stores this copy as mFinalRouteList and also returns it to its caller.
        val finalList = ArrayList<RouteBean>()
        finalList.addAll(finalRouteList)
        return finalList
    }

    /**
     * Skips invalid points exactly like getLatLngFromRouteList, keeping each speed aligned with
     * its position.
     */
    private fun getSpeedFromRouteList(routeList: List<RouteBean>): ArrayList<Int> {
        val speedList = arrayListOf<Int>()
        routeList.forEach {
            if (it.isLocationValid()) {
                speedList.add(it.speed)
            }
        }
        return speedList
    }

    /**
     * The result can be shorter than the input; callers check that at least two points remain.
     */
    private fun getLatLngFromRouteList(routeList: List<RouteBean>): ArrayList<LatLng> {
        val amapLatLngList = arrayListOf<LatLng>()
        routeList.forEach {
            if (it.isLocationValid()) {
                amapLatLngList.add(
                    convertGPS(it.gpsLat, it.gpsLon)
                )
            }
        }
        return amapLatLngList
    }

    /**
     * Removes the previous route line first so only one is drawn.
     */
    private fun showRoutePolyline(latLngList: List<LatLng>) {
        mPolyline?.remove()
        mPolyline = mMap.addPolyline(
            PolylineOptions()
                .useGradient(true)
                .color(context.color(R.color.blue_2798EB))
                .addAll(latLngList)
                .width(18f)
        )
    }

    /**
     * Removes earlier pins before adding, so repeated showRoute calls keep one start and one end
     * pin; the bottom-centre anchor puts each pin's tip on its point.
     */
    private fun addStartAndEndMarker(startPoint: LatLng, endPoint: LatLng) {
        // start 点标记
        if (mStartMarker != null && !mStartMarker!!.isRemoved)
            mStartMarker!!.remove()
        mStartMarker = mMap.addMarker(
            MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_start))
                .infoWindowEnable(false)
                .anchor(0.5f, 1f)
        )

        //end点标记
        if (mEndMarker != null && !mEndMarker!!.isRemoved)
            mEndMarker!!.remove()
        mEndMarker = mMap.addMarker(
            MarkerOptions()
                .position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_end))
                .infoWindowEnable(false)
                .anchor(0.5f, 1f)
        )
    }

    /**
     * Removes the guide line from the map; the field keeps the removed object until the next line
     * is drawn.
     */
    private fun removeGuideline() {
        mGuidePolyline?.remove()
    }

}
