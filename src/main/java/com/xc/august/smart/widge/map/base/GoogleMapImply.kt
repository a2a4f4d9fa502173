/*
 * Wraps a Google Maps MapView behind the XCMap interface to show a vehicle marker, the device's
 * location marker, a dotted guide line between them, and an animated replay of a history route.
 * The GoogleMap object arrives asynchronously in init, so until it does, mGoogleMap is null and
 * most operations return false or do nothing. The host forwards lifecycle calls, which go to the
 * MapView and become no-ops after onDestroy. Raw GPS coordinates pass through convertGPS before
 * they reach the map. Marker-click, map-click, camera-idle and info-window callbacks share
 * selectedMarker, lastMoveMapTime, isShowCarInfo and showGuidePolyline, which decide when the
 * camera follows the vehicle and when the guide line is drawn.
 */
package com.xc.august.smart.widge.map.base

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View

import com.amap.api.maps.CoordinateConverter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.xc.august.smart.R
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.googleServiceEnable
import com.xc.august.smart.widge.map.MapType
import com.xc.august.smart.widge.map.marker.InfoWindowBean
import com.xc.august.smart.widge.map.marker.googleMap.OnGoogleInfoWindowShow
import com.xc.august.smart.widge.map.marker.googleMap.XCGoogleInfoWindowAdapter
import com.xc.august.smart.widge.map.route.RouteBean
import com.xc.august.smart.widge.map.route.googleMap.XCGoogleMovingOverlay2

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * With useAsTool set to true, getMapAsync is never called, so mGoogleMap stays null and every
 * map-dependent method returns early. Only helpers such as searchAddress and convertGPS stay
 * usable.
 */
class GoogleMapImply(context: Context, useAsTool: Boolean = false) : XCMap(context),
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener {
    private var mGoogleMap: GoogleMap? = null
    /**
     * Created eagerly with the given context; it renders only after the host places mapView() in a
     * layout and forwards onCreate and the later lifecycle calls.
     */
    private val mGoogleMapView: MapView = MapView(context)
    /**
     * Set only in onDestroy and never cleared; every lifecycle forwarder checks it so the MapView
     * is not called again after destruction.
     */
    private var isDestroy = false

    /**
     * Vehicle marker, created by the first showMarker call and moved on later calls.
     */
    private var mSingleMarker: Marker? = null
    /**
     * Device position in map coordinates, written by updateDeviceLocation. It is set before
     * mLocationMarker is created, so it is non-null whenever that marker exists.
     */
    private var mCurrentLocation: LatLng? = null
    private var mPolyline: Polyline? = null
    /**
     * Same list instance that showRoute returns; the replay move listener uses its index to report
     * the current RouteBean.
     */
    private var mFinalRouteList: ArrayList<RouteBean>? = null
    private var mSmoothMarker: XCGoogleMovingOverlay2? = null
    private var mStartMarker: Marker? = null
    private var mEndMarker: Marker? = null
    /**
     * Set to true by updateDeviceLocation and to false when showMarker moves an existing vehicle
     * marker; onCameraIdle draws the guide line only while it is true.
     */
    private var showGuidePolyline = false
    private var mGuidePolyline: Polyline? = null
    /**
     * Time of the last map tap, marker click or device-location update; showMarker recentres on
     * the vehicle only when more than 5000 ms have passed since then.
     */
    private var lastMoveMapTime = 0L
    /**
     * Last vehicle fix as raw GPS, before conversion; it is passed to the navigation dialog.
     */
    private var lastGPSLatLng: LatLng? = null
    /**
     * Captured on the adapter's first onSearchAddress callback; until then every call made through
     * it is skipped.
     */
    private var mInfoWindowAdapter: XCGoogleInfoWindowAdapter? = null
    /**
     * Marker whose info window this class last opened; onMarkerClick compares against it to toggle
     * the window.
     */
    private var selectedMarker: Marker? = null
    /**
     * One-shot request set by showMarker; the next onCameraIdle consumes it by opening the
     * vehicle's info window and then clearing it.
     */
    private var isShowCarInfo = false
    private var mLocationMarker: Marker? = null


    init {
        // 在 google map 的情况下，作为坐标工具使用时，不需要显示地图
        if (!useAsTool) {
            // Listeners are registered only inside this callback, because the GoogleMap instance
            // does not exist before it runs.
            mGoogleMapView.getMapAsync { googleMap ->
                Log.d("地图", "获取地图成功")
                mGoogleMap = googleMap

                mGoogleMap?.setOnMarkerClickListener(this);

                mGoogleMap?.setOnCameraIdleListener(this)

                mGoogleMap?.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
                    override fun onInfoWindowClick(marker: Marker) {
                        // Only the location marker's info window opens the navigation dialog, with
                        // the raw vehicle fix, the converted vehicle position and the device
                        // position; clicks on other windows do nothing.
                        if (marker == mLocationMarker) {
                            showNavigateDialog(
                                XCLatLng.create(lastGPSLatLng?.latitude, lastGPSLatLng?.longitude),
                                XCLatLng.create(
                                    mSingleMarker?.position?.latitude, mSingleMarker?.position?.longitude
                                ),
                                XCLatLng(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude)
                            )
                            return
                        }
                    }
                })
                // The adapter asks this class to resolve addresses and reports when a window is
                // shown, so the camera can be panned to fit it.
                val infoWindowAdapter = XCGoogleInfoWindowAdapter(context)
                infoWindowAdapter.setOnInfoWindowShow(object : OnGoogleInfoWindowShow {
                    override fun onSearchAddress(
                        adapter: XCGoogleInfoWindowAdapter,
                        marker: Marker
                    ) {
                        // Kept so that onSearchComplete can push the resolved address back into
                        // the same adapter.
                        mInfoWindowAdapter = adapter
                        searchAddressByLatLon(
                            marker.position.latitude,
                            marker.position.longitude
                        )
                    }

                    // The window is treated as centred horizontally above the marker: its box
                    // spans w/2 on each side of the marker pixel and h above it. Every edge that
                    // crosses the MapView bounds shifts the target centre pixel outward by the
                    // overshoot plus an offset.
                    override fun onInfoWindowShow(infoWindow: View, marker: Marker) {
                        val markerPos = marker.position
                        val map = mGoogleMap!!
                        val point = map.projection.toScreenLocation(markerPos)
                        val w = infoWindow.width
                        val h = infoWindow.height
                        val pointLeft = point.x - w / 2
                        val pointTop = point.y - h
                        val pointRight = point.x + w / 2
                        val pointBottom = point.y

                        val mapLeft = mGoogleMapView.left
                        val mapTop = mGoogleMapView.top
                        val mapRight = mGoogleMapView.right
                        val mapBottom = mGoogleMapView.bottom

                        val center = map.cameraPosition.target
                        val centerPx = map.projection.toScreenLocation(center)
                        val newCenterPx = Point(centerPx.x, centerPx.y)
                        // inJustDecodeBounds reads only the car icon's size without allocating a
                        // bitmap; its height plus 10 px becomes the extra margin.
                        val opts = BitmapFactory.Options()
                        opts.inJustDecodeBounds = true
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.ic_map_car,
                            opts
                        )
                        val offset = opts.outHeight + 10
                        // Example: pointLeft = -40 with offset 60 moves the centre x 100 px left,
                        // which shifts the map content right so the window's left edge comes into
                        // view.
                        if (pointLeft <= mapLeft) {
                            newCenterPx.x -= Math.abs(pointLeft)
                            newCenterPx.x -= offset
                        }
                        if (pointTop <= mapTop) {
                            newCenterPx.y -= Math.abs(pointTop)
                            newCenterPx.y -= offset
                        }
                        // Example: pointRight 1100, mapRight 1080 and offset 60 move the centre x
                        // 80 px right.
                        if (pointRight >= mapRight) {
                            newCenterPx.x += Math.abs(pointRight - mapRight)
                            newCenterPx.x += offset
                        }
                        if (pointBottom >= mapBottom) {
                            newCenterPx.y += Math.abs(pointBottom - mapBottom)
                            newCenterPx.y += offset
                        }
                        // Animates only when some edge crossed. The new centre pixel is projected
                        // back to a LatLng, and the zoom is kept unchanged.
                        if (newCenterPx.x != centerPx.x || newCenterPx.y != centerPx.y) {
                            val newCenterLatLng =
                                map.projection.fromScreenLocation(newCenterPx)
                            moveMapCenter(newCenterLatLng, false, true)
                        }
                    }
                })
                mGoogleMap?.setInfoWindowAdapter(infoWindowAdapter)
                // A tap on the map clears the selection and counts as interaction, which pauses
                // the vehicle auto-follow in showMarker for 5 s.
                mGoogleMap?.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
                    override fun onMapClick(latLng: LatLng) {
                        Log.d("点击", "------地图点击")
                        selectedMarker = null
                        lastMoveMapTime = System.currentTimeMillis()
                    }

                })
            }
        }
    }

    /**
     * Most public operations check this first and return false or do nothing when the context
     * extension reports Google services as unavailable.
     */
    fun googleServiceEnable(): Boolean {
        return context.googleServiceEnable()
    }

    override fun mapView(): View {
        return mGoogleMapView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (isDestroy) return
        Log.d("地图", "onCreate")
        mGoogleMapView.onCreate(savedInstanceState)
    }

    override fun onStart() {
        if (isDestroy) return
        Log.d("地图", "onStart")
        mGoogleMapView.onStart()
    }

    override fun onResume() {
        if (isDestroy) return
        Log.d("地图", "onResume")
        mGoogleMapView.onResume()
    }

    override fun onPause() {
        if (isDestroy) return
        Log.d("地图", "onPause")
        mGoogleMapView.onPause()
    }

    override fun onStop() {
        if (isDestroy) return
        Log.d("地图", "onStop")
        mGoogleMapView.onStop()
    }

    /**
     * Markers, the replay overlay and the guide line are removed before the flag is set, because
     * later calls return early. The route polyline and the location marker are not removed here.
     */
    override fun onDestroy() {
        if (isDestroy) return
        Log.d("地图", "onDestroy")
        destroyMarker(mSingleMarker)
        mSmoothMarker?.setMoveListener(null)
        mSmoothMarker?.destroy()
        destroyMarker(mStartMarker)
        destroyMarker(mEndMarker)
        removeGuideline()
        isDestroy = true
        mGoogleMapView.onDestroy()
    }

    private fun destroyMarker(mMarker: Marker?) {
        if (mMarker != null) {
            mMarker.remove()
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        if (isDestroy) return
        mGoogleMapView.onSaveInstanceState(bundle)
    }

    override fun onLowMemory() {
        if (isDestroy) return
        mGoogleMapView.onLowMemory()
    }

    /**
     * Zooms out one level around the camera target only when the result stays strictly above the
     * minimum. Example: zoom 3.0 with a minimum of 2.0 gives 2.0, which is not greater than 2.0,
     * so it returns false.
     */
    override fun zooOut(): Boolean {
        if (!googleServiceEnable()) return false
        if (mGoogleMap == null) return false
        val zoom: Float = mGoogleMap!!.cameraPosition.zoom
        val newZoom = zoom - 1
        if (newZoom > mGoogleMap!!.minZoomLevel) {
            val projection = mGoogleMap!!.projection
            val screenPoint = projection.toScreenLocation(mGoogleMap!!.cameraPosition.target)
            mGoogleMap!!.moveCamera(CameraUpdateFactory.zoomBy(-1f, screenPoint))
            return true
        }
        return false
    }

    /**
     * Mirror of zooOut. Example: zoom 20 with a maximum of 21 gives 21, which is not below 21, so
     * it returns false.
     */
    override fun zoomIn(): Boolean {
        if (!googleServiceEnable()) return false
        if (mGoogleMap == null) return false
        val zoom = mGoogleMap!!.cameraPosition.zoom
        val newZoom = zoom + 1
        if (newZoom < mGoogleMap!!.maxZoomLevel) {
            val projection = mGoogleMap!!.projection
            val screenPoint = projection.toScreenLocation(mGoogleMap!!.cameraPosition.target)
            mGoogleMap!!.moveCamera(CameraUpdateFactory.zoomBy(1f, screenPoint))
            return true
        }
        return false
    }

    /**
     * A non-empty mFinalRouteList implies mSmoothMarker exists, because showRoute stores the list
     * only after initSmoothMaker has created the overlay.
     */
    override fun routeSetMovePositionBackward(): Boolean {
        if (!googleServiceEnable()) return false
        return if (mFinalRouteList.isNullOrEmpty()) {
            false
        } else mSmoothMarker!!.moveBackward()
    }

    override fun routeSetMovePositionForward(): Boolean {
        if (!googleServiceEnable()) return false
        return if (mFinalRouteList.isNullOrEmpty()) {
            false
        } else mSmoothMarker!!.moveForward()
    }

    /**
     * The percent value is handed to the overlay as given; nothing is clamped here.
     */
    override fun routeSetMovePosition(percent: Double): Boolean {
        if (!googleServiceEnable()) return false
        if (mSmoothMarker != null && mFinalRouteList != null && mFinalRouteList!!.isNotEmpty()) {
            mSmoothMarker!!.setMovePosition(percent)
            return true
        }
        return false
    }

    /**
     * Centres on the animated car with the default fixZoom, so the zoom is raised to at least
     * minZoom.
     */
    override fun routeMoveToCurrentPosition(): Boolean {
        if (!googleServiceEnable()) return false
        val position = mSmoothMarker?.position
        position?.let { moveMapCenter(position) }
        return position != null
    }

    override fun addReplayFlag() {
        if (!googleServiceEnable()) return
        if (mSmoothMarker != null) {
            mSmoothMarker!!.updateTotalDurationWithFlag()
        }
    }

    /**
     * Requires a drawn route polyline, which exists only once showRoute has accepted a route with
     * at least two valid points.
     */
    override fun stopMove(): Boolean {
        if (!googleServiceEnable()) return false
        if (mPolyline == null) return false
        if (mSmoothMarker != null) {
            mSmoothMarker!!.stopMove()
            return true
        }
        return false
    }


    /**
     * Same preconditions as stopMove; starts the overlay's smooth movement along the points set in
     * initSmoothMaker.
     */
    override fun startMove(): Boolean {
        if (!googleServiceEnable()) return false
        if (mPolyline == null) return false
        if (mSmoothMarker != null) {
            mSmoothMarker!!.startSmoothMove()
            return true
        }
        return false
    }

    /**
     * Replay is stopped and reset, and the stored list is cleared, before the input is validated.
     * That clear also empties the list the previous call returned, since the same instance is
     * kept. If fewer than two valid points remain, an empty list is returned and the earlier
     * polyline and markers stay as they are.
     */
    override fun showRoute(routeList: List<RouteBean>, secDur: Int): ArrayList<RouteBean> {
        if (!googleServiceEnable() || mGoogleMap == null) return arrayListOf()
        mSmoothMarker?.stopMove()
        mSmoothMarker?.resetIndex()
        mSmoothMarker?.resetReplayFlag()
        mFinalRouteList?.clear()
        if (routeList.isEmpty() || routeList.size <= 1) {
            return arrayListOf()
        }
        val finalLatLngList = getLatLngFromRouteList(routeList)
        if (finalLatLngList.isEmpty() || finalLatLngList.size <= 1) {
            return arrayListOf()
        }

        // 画线
        showRoutePolyline(finalLatLngList)
        // 画起点和终点
        addStartAndEndMarker(finalLatLngList.first(), finalLatLngList.last())
        // Animates the camera so every converted route point fits inside the padded bounds.
        zoomToSpan(finalLatLngList, true)
        // 初始化平滑小车
        val readyList = initSmoothMaker(routeList, secDur)
        // Stored only after initSmoothMaker returns, so the move listener reads this list from the
        // next move onward.
        mFinalRouteList = readyList
        return readyList
    }

    // 初始化平滑移动的小车并设置轨迹点
    private fun initSmoothMaker(routeList: List<RouteBean>, secDur: Int): ArrayList<RouteBean> {
        // 初始化
        if (mSmoothMarker == null) {
            // The car marker and overlay are created once and reused for later routes. zIndex -1
            // places the car below markers with the default zIndex.
            val obj = routeList.first()
            val latLng = convertGPS(obj.gpsLat, obj.gpsLon)
            val mMarker = mGoogleMap!!.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_car))
                    .anchor(0.5f, 0.5f)
                    .zIndex(-1f)
            )
            // Overlay status changes are forwarded to onHistoryRouteMoved, if one is set.
            mSmoothMarker = XCGoogleMovingOverlay2(
                mGoogleMap,
                mMarker
            ) { status -> onHistoryRouteMoved?.onStatusChanged(status) }
            mSmoothMarker!!.setReplayFlagChangeListener { flag ->
                onHistoryRouteMoved?.onReplayFlagUpdated(flag)
            }
        }
        val finalRoutes = arrayListOf<RouteBean>()
        // finalRoutes, latLngList and speedList all use the same isLocationValid filter in the
        // same order, so index i means the same point in all three.
        finalRoutes.addAll(routeList.filter { it.isLocationValid() })
        val latLngList = getLatLngFromRouteList(routeList)
        val speedList = getSpeedFromRouteList(routeList)
        mSmoothMarker?.setPoints(latLngList, speedList)
        // The index is checked against the list size before use, because the list can be cleared
        // or replaced by a later showRoute call.
        mSmoothMarker?.setMoveListener { distanceWithEnd, index ->
            mFinalRouteList?.let { list ->
                if (index < list.size) {
                    val routeBean = list[index]
                    dPrint("第 $index 个数据 -- 距离终点还有: $distanceWithEnd 米 -- 位置: ${routeBean.addr} 时间: ${routeBean.timeString} 时速: ${routeBean.speed}")
                    onHistoryRouteMoved?.onMoved(routeBean)
                }
            }
        }
        mSmoothMarker?.setPercentChangeListener { percent ->
            onHistoryRouteMoved?.onPercentChanged(percent)
        }
        // A second copy is returned, so callers do not hold finalRoutes itself.
        val readyList = arrayListOf<RouteBean>()
        readyList.addAll(finalRoutes)
        return readyList
    }

    /**
     * 添加起点和终点的Marker
     */
    private fun addStartAndEndMarker(startPoint: LatLng, endPoint: LatLng) {
        // The previous start and end markers are removed only when visible; each call then adds
        // new markers anchored at their bottom centre.
        if (mStartMarker?.isVisible == true) {
            mStartMarker?.remove()
        }
        mStartMarker = mGoogleMap!!.addMarker(
            MarkerOptions()
                .position(startPoint)
                .icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.ic_map_start
                    )
                )
                .anchor(0.5f, 1f)
        )
        if (mEndMarker?.isVisible == true) {
            mEndMarker?.remove()
        }
        mEndMarker = mGoogleMap!!.addMarker(
            MarkerOptions()
                .position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_end))
                .anchor(0.5f, 1f)
        )
    }

    private fun showRoutePolyline(latLngList: List<LatLng>) {
        // Each call replaces the previous route line with one drawn from the given points.
        mPolyline?.remove()
        mPolyline = mGoogleMap!!.addPolyline(
            PolylineOptions()
                .color(context.color(R.color.blue_2798EB))
                .addAll(latLngList)
                .width(18f)
        )
    }

    /**
     * Speeds are collected with the same filter as getLatLngFromRouteList, so they match the
     * converted points one for one.
     */
    private fun getSpeedFromRouteList(routeList: List<RouteBean>): java.util.ArrayList<Int> {
        val speedList = arrayListOf<Int>()
        routeList.forEach { bean ->
            if (bean.isLocationValid()) {
                speedList.add(bean.speed)
            }
        }
        return speedList
    }

    private fun getLatLngFromRouteList(routeList: List<RouteBean>): java.util.ArrayList<LatLng> {
        val finalLatLngList = arrayListOf<LatLng>()
        routeList.forEach { bean ->
            if (bean.isLocationValid()) {
                finalLatLngList.add(convertGPS(bean.gpsLat, bean.gpsLon))
            }
        }
        return finalLatLngList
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
        // The first call creates the vehicle marker; later calls move it. The marker title holds
        // the InfoWindowBean serialized to JSON, for the info-window adapter.
        if (!googleServiceEnable() || mGoogleMap == null) return
        if (isDestroy) return
        lastGPSLatLng = LatLng(gpsLatitude, gpsLongitude)
        this.isShowCarInfo = showInfoWindow
        val location = convertGPS(gpsLatitude, gpsLongitude)
        // Moving an existing vehicle marker turns the guide line off and removes it at once.
        if (mSingleMarker?.isVisible == true) {
            showGuidePolyline = false
            checkRemoveGuidePolyline()
            mSingleMarker?.position = location
            // Heading changes only when an angle is given (anything other than -1) and speed is
            // above 5, so a slow or stopped vehicle keeps its last rotation.
            if (rotateAngle != -1f) {
                if (speed > 5) {
                    // 具有速度时 才改变角度
                    mSingleMarker?.rotation = rotateAngle
                }
            }
            if (infoBean != null) {
                mSingleMarker?.title = gson.toJson(infoBean)
            }
            if (showInfoWindow) {
                mInfoWindowAdapter?.updateWindowInfo(mSingleMarker)
            }
            // 主动强制更新 最新定位图标
            mInfoWindowAdapter?.setLocationUpdate(true)
            // Auto-follow. Example: a tap at time t followed by an update at t+3 s leaves the
            // camera alone; an update at t+6 s animates to the vehicle without changing the zoom.
            if (System.currentTimeMillis() - lastMoveMapTime > 5000) {
                // Closes the vehicle's window when the caller does not want it shown but it is
                // currently selected.
                if (!showInfoWindow && mSingleMarker == selectedMarker) {
                    // 要主动隐藏不展示的窗口
                    unSelectMarker(mSingleMarker)
                }
                val position = mSingleMarker!!.position
                moveMapCenter(position, false, true)
            }
        } else {
            // zIndex 100 keeps the vehicle above the route markers. Snippet "2" tells it apart
            // from the location marker, which gets "1".
            val options = MarkerOptions()
                .position(location)
                .zIndex(100f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_car))
                .anchor(0.5f, 0.5f)
                .snippet("2")
            if (infoBean != null) {
                options.title(gson.toJson(infoBean))
            }
            mSingleMarker = mGoogleMap!!.addMarker(options)
            if (rotateAngle != -1f) {
                if (speed > 5) {
                    mSingleMarker?.rotation = rotateAngle
                }
            }
            // On first creation, frames both the vehicle and the device location when both are
            // known, otherwise centres on the vehicle.
            zoomToSpanWithSingleMarkerCurrentLocation()
        }
    }


    /**
     * Ignores null locations. Each accepted location shows or moves the location marker and turns
     * the guide line on for the next camera idle.
     */
    override fun updateDeviceLocation(location: Location?) {
        if (!googleServiceEnable() || mGoogleMap == null) return
        if (location == null) return
        // locationSuccessCallback is a function, invoked right away.
        locationSuccessCallback()
        showGuidePolyline = true
        mCurrentLocation = convertGPS(location.latitude, location.longitude)
        if (mCurrentLocation != null) {
            if (mLocationMarker?.isVisible == true) {
                mLocationMarker?.position = mCurrentLocation!!
            } else {
                val options = MarkerOptions()
                    .position(mCurrentLocation!!)
                    .icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.ic_map_position_marker
                        )
                    )
                    .anchor(0.5f, 1f)
                    .snippet("1")
                mLocationMarker = mGoogleMap!!.addMarker(options)
            }
        }
        // Counts as interaction, so vehicle auto-follow pauses for 5 s after each device-location
        // update.
        lastMoveMapTime = System.currentTimeMillis()
        zoomToSpanWithSingleMarkerCurrentLocation()
    }

    /**
     * Blocking: OkHttp's execute runs the request on the calling thread, and Android forbids
     * network calls on the main thread, so it must run off the main thread. It returns the first
     * result's formatted_address when the status is "OK", otherwise null, and network failures
     * propagate as exceptions.
     */
    @Throws(Exception::class)
    fun searchAddress(lat: Double, lon: Double): String? {
        val url =
            "https://maps.googleapis.com/maps/api/geocode/json?latlng=${lat},${lon}&key=YOUR_GOOGLE_MAPS_API_KEY"
        val client = OkHttpClient()
        val request: Request = Request.Builder()
            .get()
            .url(url)
            .build()
        val response: Response = client.newCall(request).execute()
        val s = response.body?.string()
        if (!s.isNullOrEmpty()) {
            val obj = gson.fromJson(s, GoogleGeoObject::class.java)
            if (obj.getStatus() == "OK") {
                return obj.results.firstOrNull()?.formatted_address
            }
        }
        return null
    }


    /**
     * The lookup runs on the IO dispatcher. The finally block always posts to the main thread, so
     * onSearchComplete runs even after a failure, with null as the address.
     */
    override fun searchAddressByLatLon(latitude: Double, longitude: Double) {
        GlobalScope.launch(context = Dispatchers.IO) {
            var result: String? = null
            try {
                result = searchAddress(latitude, longitude)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                GlobalScope.launch(context = Dispatchers.Main) {
                    onSearchComplete(result, -1)
                }
            }
        }
    }

    /**
     * The second argument is ignored. The address goes to the adapter, then the vehicle marker is
     * selected so its window shows it.
     */
    override fun onSearchComplete(address: String?, rCode_unUse: Int) {
        mInfoWindowAdapter?.showLocationInfo(address)
        selectMarker(mSingleMarker)
    }

    /**
     * Centres on the vehicle with no animation, raising the zoom to at least minZoom; returns
     * false when no vehicle marker exists yet.
     */
    override fun currentDeviceLocation(): Boolean {
        if (mSingleMarker != null) {
            val position = mSingleMarker!!.position
            moveMapCenter(position, animMove = false)
            return true
        }
        return false
    }
    /**
     * 地图视野自适应到车辆、当前位置及传入的点
     */
    private fun zoomToSpanWithSingleMarkerCurrentLocation(infoWindowLocation: List<LatLng> = arrayListOf(), animMove: Boolean = false) {
        // Frames every known point. Vehicle and device give bounds over both plus any extra
        // points. A single known source with no extra points is only centred, because bounds of
        // one point give no useful span.
        if (mSingleMarker != null && mCurrentLocation != null) {
            val startAndEndLocation: MutableList<LatLng> = arrayListOf()
            startAndEndLocation.add(mSingleMarker!!.position)
            startAndEndLocation.add(LatLng(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude))
            if (infoWindowLocation.isNotEmpty()) {
                startAndEndLocation.addAll(infoWindowLocation)
            }
            zoomToSpan(startAndEndLocation, animMove)
        } else if (mSingleMarker != null) {
            if (infoWindowLocation.isNotEmpty()) {
                val startAndEndLocation: MutableList<LatLng> = arrayListOf()
                startAndEndLocation.add(mSingleMarker!!.position)
                startAndEndLocation.addAll(infoWindowLocation)
                zoomToSpan(startAndEndLocation, animMove)
            } else {
                // 没有可参考的传递
                val position = mSingleMarker!!.position
                moveMapCenter(position, animMove = animMove)
            }
        } else if (mCurrentLocation != null) {
            if (infoWindowLocation.isNotEmpty()) {
                val startAndEndLocation: MutableList<LatLng> = arrayListOf()
                startAndEndLocation.add(LatLng(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude))
                startAndEndLocation.addAll(infoWindowLocation)
                zoomToSpan(startAndEndLocation, animMove)
            } else {
                // 没有可参考的传递
                moveMapCenter(LatLng(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude), animMove = animMove)
            }
        }
    }
    /**
     * 移动地图中心点
     * @param latLng LatLng 移动到的位置
     * @param fixZoom Boolean 是否将地图缩放至合适的大小，比如当前可能在5平米的区域，移动到最小也要到 300平米
     * @param animMove Boolean 是否使用直接移动 还是动画移动
     * */
    private fun moveMapCenter(latLng: LatLng, fixZoom: Boolean = true, animMove: Boolean = false) {
        // fixZoom only raises the zoom to minZoom and never lowers it. Example: zoom 12 with
        // minZoom 15 becomes 15, while zoom 17 stays 17. Tilt and bearing are kept.
        if (mGoogleMap == null) return
        val mapZoom = mGoogleMap!!.cameraPosition.zoom
        val zoom = if (fixZoom) {
            max(
                minZoom.toDouble(),
                mapZoom.toDouble()
            ).toFloat()
        } else {
            mapZoom
        }
        val newPos = CameraPosition.builder().target(latLng).zoom(zoom)
            .tilt(mGoogleMap!!.cameraPosition.tilt)
            .bearing(mGoogleMap!!.cameraPosition.bearing)
            .build()
        val updateMap = CameraUpdateFactory.newCameraPosition(newPos)
        if (animMove) {
            mGoogleMap!!.animateCamera(updateMap)
        } else {
            mGoogleMap!!.moveCamera(updateMap)
        }
    }
    private fun zoomWithBounds(bounds: LatLngBounds, animMove: Boolean) {
        if (mGoogleMap == null) return
        // newLatLngBounds with padding throws if the map view has not been laid out yet; such
        // failures are only printed and the camera stays where it is.
        kotlin.runCatching {
            if (animMove) {
                mGoogleMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        zoomPadding
                    )
                )
            } else {
                mGoogleMap!!.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        zoomPadding
                    )
                )
            }
        }.onFailure {
            it.printStackTrace()
        }
    }
    /**
     * 地图视野自适应到当前传递的路线内容
     */
    private fun zoomToSpan(locationList: MutableList<LatLng>, animMove: Boolean) {
        // Builds the smallest bounds that contain every point; an empty list leaves the camera
        // untouched.
        if (!locationList.isNullOrEmpty()) {
            val boundsBuilder: LatLngBounds.Builder = LatLngBounds.builder()
            for (point in locationList) {
                val include = point.latitude
                val include1 = point.longitude
                boundsBuilder.include(LatLng(include, include1))
            }
            val bounds: LatLngBounds = boundsBuilder.build()
            zoomWithBounds(bounds, animMove)
        }
    }


    /**
     * GPS 转谷歌地图 经纬度
     */
    private fun convertGPS(gpsLatitude: Double, gpsLongitude: Double): LatLng {
        // When the AMap converter reports conversion data for the point, the GPS coordinate is
        // converted through it; otherwise it is used unchanged.
        val mapLatLon: LatLng
        if (CoordinateConverter.isAMapDataAvailable(gpsLatitude, gpsLongitude)) {
            val aConverter = CoordinateConverter(context)
            aConverter.from(CoordinateConverter.CoordType.GPS)
            aConverter.coord(com.amap.api.maps.model.LatLng(gpsLatitude, gpsLongitude))
            val aMapLatLon = aConverter.convert()
            mapLatLon = LatLng(aMapLatLon.latitude, aMapLatLon.longitude)
        } else {
            mapLatLon = LatLng(gpsLatitude, gpsLongitude)
        }
        return mapLatLon
    }


    /**
     * selectMarker and unSelectMarker keep selectedMarker in step with the info window this class
     * opens or hides.
     */
    private fun selectMarker(marker: Marker?) {
        selectedMarker = marker
        marker?.showInfoWindow()
    }

    private fun unSelectMarker(marker: Marker?) {
        marker?.hideInfoWindow()
        selectedMarker = null
    }

    /**
     * Returning true consumes every marker click, so the map's default handling (centring and
     * opening the window) never runs. Only the vehicle and location markers toggle their windows.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        Log.d("点击", "marker点击")
        if (marker == mSingleMarker || marker == mLocationMarker) {
            lastMoveMapTime = System.currentTimeMillis()
            if (marker == selectedMarker) {
                unSelectMarker(marker)
            } else {
                // Flags the adapter to query again before the newly selected marker's window is
                // opened.
                mInfoWindowAdapter?.setNeedQuery(true)
                selectMarker(marker)
            }
        }
        return true
    }

    /**
     * Opens the vehicle's window once when showMarker asked for it. The guide line is then removed
     * and, while showGuidePolyline holds, redrawn at every camera idle as a dotted line from the
     * location marker to the vehicle at zIndex -3.
     */
    override fun onCameraIdle() {
        if (isShowCarInfo) {
            if (selectedMarker != mSingleMarker) {
                selectMarker(mSingleMarker)
            }
            isShowCarInfo = false
        }
        checkRemoveGuidePolyline()
        if (mSingleMarker != null && mLocationMarker != null && mGoogleMap != null) {
            if (showGuidePolyline) {
                removeGuideline()
                val lineOptions: MutableList<LatLng> = arrayListOf()
                val start = mLocationMarker!!.position
                lineOptions.add(start)
                val end = mSingleMarker!!.position
                lineOptions.add(end)
                val patterns: MutableList<PatternItem> = arrayListOf(Dot(), Gap(20f))
                mGuidePolyline = mGoogleMap!!.addPolyline(
                    PolylineOptions()
                        .color(context.color(R.color.blue_2798EB))
                        .addAll(lineOptions)
                        .zIndex(-3f)
                        .pattern(patterns)
                        .width(16f)
                )
            }
        }
    }

    /**
     * Removes the guide line only when it is switched off, so an idle camera does not drop a line
     * that is still wanted.
     */
    private fun checkRemoveGuidePolyline() {
        if (!showGuidePolyline) {
            removeGuideline()
        }
    }

    private fun removeGuideline() {
        mGuidePolyline?.remove()
    }
}
