/*
 * Keeps native and Flutter place lists in step over one method channel. Flutter sends
 * "refreshPlaceList" with JSON strings. Each string is parsed by Gson into a map and built into a
 * PlaceInfo, and a non-empty result is posted on the default EventBus as PlaceInfoBus.
 * updateFlutterPlaceInfoList pushes the other way, serialising each PlaceInfo with Gson.
 * initChannel must run first, because it sets both the channel and gson.
 */
package com.xc.august.smart.flutter

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xc.august.smart.entries.bus.PlaceInfoBus

import common.place.PlaceInfo

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.greenrobot.eventbus.EventBus

class PlaceInfoCacheManager : MethodChannel.MethodCallHandler {

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PlaceInfoCacheManager()
        }
    }

    /**
     * The channel is nullable so that updateFlutterPlaceInfoList can return false before
     * initChannel has run.
     */
    private var channel: MethodChannel?= null

    private lateinit var gson: Gson

    fun initChannel(messenger: BinaryMessenger) {
        Log.d("PlaceInfoCacheManager", "PlaceInfoCacheManager 初始化")
        channel = MethodChannel(messenger, "com.xcthings.placeInfo.cache")
        channel?.setMethodCallHandler(this)
        gson = Gson()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Arguments that are not a map are replaced by an empty map.
        val arguments = if (call.arguments is Map<*, *>) {
            call.arguments as Map<String, Any>
        } else {
            mutableMapOf<String, Any?>()
        }
        when (call.method) {
            "refreshPlaceList" -> {
                val jsonList = arguments["jsonList"] as List<String>
                val placeInfoList = mutableListOf<PlaceInfo>()
                jsonList.forEach {
                    // Empty strings are skipped without any parsing.
                    if (it.isNotEmpty()) {
                        try {
                            // Gson reads JSON numbers in an untyped map as Double, so the numeric
                            // fields are cast to Double and then truncated with toInt; for
                            // example, a longitude of 120.9 becomes 120.
                            val placeMap = gson.fromJson<Map<String, Any>>(
                                it,
                                object : TypeToken<Map<String, Any>>() {}.type
                            )
                            val placeInfo = PlaceInfo.newBuilder().apply {
                                setPlaceId(placeMap["placeId"] as String)
                                setPlaceName(placeMap["placeName"] as String)
                                setAddrName(placeMap["addrName"] as String)
                                setLongitude((placeMap["longitude"] as Double).toInt())
                                setLatitude((placeMap["latitude"] as Double).toInt())
                                setStyle(placeMap["style"] as String)
                                setUid(placeMap["uid"] as String)
                                setState((placeMap["state"] as Double).toInt())
                                setPostcode(placeMap["postcode"] as String)
                            }.build()
                            placeInfoList.add(element = placeInfo)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // When nothing parses, no bus event is posted, but Flutter still gets true.
                if (placeInfoList.isNotEmpty()) {
                    EventBus.getDefault().post(PlaceInfoBus(placeInfoList))
                }
                result.success(true)
            }
        }
    }

    /**
     * Calls are serialised on the instance lock. The result is true once invokeMethod has been
     * issued, and false when the channel is unset or serialisation throws.
     */
    @Synchronized
    fun updateFlutterPlaceInfoList(placeList: List<PlaceInfo>): Boolean {
        return if (channel != null) {
            try {
                val list = mutableListOf<String>()
                placeList.forEach {
                    val json = gson.toJson(it)
                    list.add(json)
                }
                channel!!.invokeMethod("updateFlutterPlaceInfoList", hashMapOf<String, Any>(
                    "jsonList" to list
                ))
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
    }

    private fun callFlutterError(result: MethodChannel.Result, e: Throwable) {
        // The error details are the cause's localized message, or an empty string when there is
        // none.
        result.error("-1", errorMessage(e), if (e.cause?.localizedMessage != null) {  e.cause!!.localizedMessage } else "")
    }
    private fun errorMessage(e: Throwable): String {
        // When the localized message is null, two specific exception strings are both reported as
        // "conn is nil".
        return if (e.localizedMessage == null) {
            if (e.toString() == "go.Universe\$proxyerror: conn is nil" ||
                e.toString() == "kotlin.KotlinNullPointerException") {
                "conn is nil"
            } else {
                e.localizedMessage
            }
        } else {
            e.localizedMessage
        }
    }
}
