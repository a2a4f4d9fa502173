/*
 * Defines a base for map widgets in which subclasses supply the map view, lifecycle forwarding,
 * device markers, route playback and zoom, while this class supplies reverse geocoding and a
 * chooser that hands navigation off to external map apps. searchAddressByLatLon lazily builds one
 * GeocodeSearch, stores the latest query and sends it asynchronously. onRegeocodeSearched reports
 * back through onSearchComplete only for that stored query. showNavigateDialog lists map apps by
 * numeric id, and the dialog's callback passes the chosen id to navigateTarget, which builds and
 * launches the matching intent.
 */
package com.xc.august.smart.widge.map.base

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.widge.map.MapType
import com.xc.august.smart.widge.map.marker.InfoWindowBean
import com.xc.august.smart.widge.map.marker.OnTimeLapseVideoClickListener
import com.xc.august.smart.widge.map.route.OnHistoryRouteMoved
import com.xc.august.smart.widge.map.route.RouteBean

abstract class XCMap(val context: Context) : GeocodeSearch.OnGeocodeSearchListener {

    protected val gson = Gson()

    protected val minZoom = 17f

    /**
     * Converts 60 dp to pixels, and the added 0.5 makes the Int truncation round to nearest; at
     * density 3.0 this gives 180.5, which becomes 180.
     */
    var zoomPadding =
        (60f * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Both callbacks default to no-ops, so subclasses can invoke them without null checks.
     */
    var locationErrorCallback = { errorCode: Int -> }

    var locationSuccessCallback = {}

    var onHistoryRouteMoved: OnHistoryRouteMoved? = null

    var onTimeLapseVideoClickListener: OnTimeLapseVideoClickListener? = null

    protected fun string(res: Int): String = context.resources.getString(res)

    abstract fun addReplayFlag()

    abstract fun onCreate(savedInstanceState: Bundle?)

    abstract fun mapView(): View

    abstract fun onSaveInstanceState(outState: Bundle)

    abstract fun onStop()

    abstract fun onStart()

    abstract fun onLowMemory()

    abstract fun onDestroy()

    abstract fun onResume()

    abstract fun onPause()

    /**
     * 显示设备位置\行驶方向\速度\详情信息
     */
    abstract fun showMarker(
        gpsLatitude: Double, gpsLongitude: Double,
        infoBean: InfoWindowBean? = null,
        showInfoWindow: Boolean = false, rotateAngle: Float = -1F, speed: Int = -1,
        type: MapType = MapType.Car
    )

    /**
     * 显示路线
     */
    abstract fun showRoute(
        routeList: List<RouteBean>,
        secDur: Int
    ): ArrayList<RouteBean>

    abstract fun startMove(): Boolean

    abstract fun stopMove(): Boolean

    abstract fun routeSetMovePosition(percent: Double): Boolean

    abstract fun routeSetMovePositionForward(): Boolean

    abstract fun routeSetMovePositionBackward(): Boolean

    abstract fun zooOut(): Boolean

    abstract fun routeMoveToCurrentPosition(): Boolean

    abstract fun zoomIn(): Boolean

    private var mGeocodeSearch: GeocodeSearch? = null

    private var mRegeocodeQuery: RegeocodeQuery? = null

    abstract fun onSearchComplete(address: String?, rCode: Int)

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {}

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // 1000 is the AMap success code
        if (rCode == 1000) {
            if (result != null) {
                // Results are compared by reference with the most recent query, so a reply to a
                // query replaced by a later searchAddressByLatLon call is dropped without calling
                // onSearchComplete.
                if (result.regeocodeQuery == this.mRegeocodeQuery) {
                    val address = result.regeocodeAddress.formatAddress
                    dPrint("地理位置: $address")
                    onSearchComplete(address, rCode)
                }
            } else {
                // A success code with a null result is reported as code -1 with no address.
                onSearchComplete(null, -1)
            }
        } else {
            // Any non-success code is passed through unchanged, with a null address.
            onSearchComplete(null, rCode)
        }
    }

    open fun updateDeviceLocation(location: Location?) {}

    open fun getCurrentLocation() {}

    open fun searchAddressByLatLon(latitude: Double, longitude: Double) {
        // The searcher is created once. The language on the ServiceSettings singleton is set only
        // at that point, chosen from useAMap, so later country changes do not alter it.
        if (mGeocodeSearch == null) {
            mGeocodeSearch = GeocodeSearch(context)
            mGeocodeSearch!!.setOnGeocodeSearchListener(this)
            if (useAMap()) {
                ServiceSettings.getInstance().language = "zh-CN"
            } else {
                ServiceSettings.getInstance().language = "en"
            }
        }
        // The query uses a 10 metre radius and the "autonavi" coordinate type. Assigning it before
        // sending makes any still-pending earlier query stale for the check in
        // onRegeocodeSearched.
        mRegeocodeQuery =
            RegeocodeQuery(LatLonPoint(latitude, longitude), 10f, "autonavi")
        mGeocodeSearch!!.getFromLocationAsyn(mRegeocodeQuery)
    }

    abstract fun currentDeviceLocation(): Boolean

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, so that case yields
     * false.
     */
    private fun checkInstalled(pkgName: String): Boolean {
        var packageInfo: PackageInfo?
        try {
            packageInfo = context.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            packageInfo = null
        }
        return packageInfo != null
    }

    protected fun showNavigateDialog(
        gpsPos: XCLatLng?,
        mapPos: XCLatLng?,
        currentPos: XCLatLng
    ) {
        // The ids 0 to 3 must match the branches in navigateTarget. Google, AMap and Baidu are
        // offered only if installed, while Tencent is always offered because its option opens an
        // https URL.
        val data = arrayListOf<VideoConfig>()
        if (checkInstalled("com.google.android.apps.maps")) {
            data.add(VideoConfig(string(R.string.map_google), 0, false))
        }
        if (checkInstalled("com.autonavi.minimap")) {
            data.add(VideoConfig(string(R.string.map_amap), 1, false))
        }
        if (checkInstalled("com.baidu.BaiduMap")) {
            data.add(VideoConfig(string(R.string.map_baidu), 2, false))
        }
        data.add(VideoConfig(string(R.string.map_tencent), 3, false))
        // The cast requires context to be a FragmentActivity, otherwise a ClassCastException is
        // thrown here.
        VideoConfigDialog(data)
            .apply { l = { navigateTarget(it, gpsPos, mapPos, currentPos) } }
            .show((context as FragmentActivity).supportFragmentManager, "MapSelect")
    }

    private fun navigateTarget(
        v: Int,
        gpsPos: XCLatLng?,
        mapPos: XCLatLng?,
        currentPos: XCLatLng
    ) {
        // gpsPos is the destination for ids 1 to 3, but the Google branch uses mapPos instead.
        // Even so, a null gpsPos blocks every option and shows the error toast.
        if (gpsPos != null) {
            val lat = gpsPos.lat
            val lng = gpsPos.lng
            // The app name is URL-encoded because it is embedded in query parameters of every URI
            // below.
            val name = Uri.encode(context.getString(R.string.app_name))
            when (v) {
                1 -> {
                    val uri = Uri.parse("amapuri://route/plan/?sourceApplication=$name&dlat=$lat&dlon=$lng&dev=1&t=2")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.autonavi.minimap")
                    context.startActivity(intent)
                }
                2 -> {
                    // No package is set here, so any app handling the baidumap scheme may open it.
                    // The coordinates are declared as wgs84.
                    val uri = Uri.parse("baidumap://map/direction?destination=$lat,$lng&coord_type=wgs84&mode=walking&src=andr.xc.$name")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                }
                3 -> {
                    // Only this option passes currentPos, as the explicit starting point of the
                    // route.
                    val uri = Uri.parse(
                        "https://apis.map.qq.com/uri/v1/routeplan?type=walk&fromcoord=" +
                                "${currentPos.lat},${currentPos.lng}&to=target&tocoord=$lat,$lng&coord_type=1&referer=$name"
                    )
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                }
                0 -> {
                    // If mapPos is null, the string template inserts "null,null" as the
                    // destination.
                    val uri = Uri.parse("google.navigation:q=${mapPos?.lat},${mapPos?.lng}&mode=w")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.google.android.apps.maps")
                    context.startActivity(intent)
                }
            }
        } else {
            context.showToast(string(R.string.gps_get_error))
        }
    }

    protected fun dPrint(info: String) {
    }

    companion object {
        /**
         * AMap is used when the country code equals "86". That choice also fixes the
         * reverse-geocoding language to "zh-CN" or "en".
         */
        fun useAMap() = CountryUtil.INSTANCE.countryCode == "86"
    }
}
