/*
 * Wraps one DeviceAdvinfo as a row in a multi-type list and derives its display values, its layout
 * type and its state from incoming command data. The getters read ownDevice each time they are
 * called, so the new copy that editDevice builds shows up at once. data and state take a PpiotCmd
 * batch and write the results into mutable fields: wearDataList for WEAR devices, and isSwitchOn
 * and map for switchable devices and car doorbells. The adapter then reads those fields through
 * getItemType and the text helpers.
 */
package com.xc.august.smart.entries

import android.app.Application
import android.content.Context
import android.util.Log

import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.orhanobut.logger.Logger
import com.xc.august.ipc.bean.CmdInfo
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.string
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.PassiveType
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.widge.map.base.GoogleMapImply
import com.xc.august.smart.widge.map.base.XCMap

import common.device.DeviceAdvinfo
import common.iot.PpiotCmd

class DeviceList(
    var ownDevice: DeviceAdvinfo,
    var own: Boolean = true,
    val config: ModeConfig,
    var firmware: Boolean = false, //固件更新 true需要更新
    var cloud: Int = 5,    //云存是否到期 1正常  2空间已满  3未开通  4已到期
    var isAdmin: Boolean = false,
    var isSwitchOn: Boolean = false,           //开关类型是否开启
    var isLocalMode: Boolean = false,          //本地模式(IPC是否开启）
    var statistical: Boolean = false,          //是否是占位字段 统计
    var lastTime: Long = 0L,                   //最后一条trigger时间
    var cmdInfo: List<CmdInfo>? = null,
) : MultiItemEntity {

    var secret:Int = 0
    var unreadTotal: Long = 0L //未读消息
    var alertInfo: PpiotCmd? = null             //设备提示文字
    var wearDataList: List<WearDevice> = emptyList()

    var coverPath: String = ""                 //列表背景封面
    var picForB: String = ""                   //列表背景图片

    /**
     * state fills this map: "location" holds an address String (empty when the lookup fails),
     * "car_state" holds the raw Long and "car_time" holds a formatted String.
     */
    var map = mutableMapOf<String, Any>()             //特殊返回数据

    /**
     * toBuilder/build produce a new instance and swap the reference, so every derived getter picks
     * up the new name on its next read.
     */
    fun editDevice(name: String) {
        ownDevice = ownDevice.toBuilder().setName(name).build()
    }

    /**
     * Names longer than 6 characters are cut to their first 6 plus "...", but only outside local
     * mode; for example "FrontDoor" becomes "FrontD...", while a name of exactly 6 characters is
     * returned unchanged.
     */
    val name: String
        get() {
            if (ownDevice.name.length > 6 && !UserCache.INSTANCE.localMode)
                return "${ownDevice.name.substring(0, 6)}..."
            return ownDevice.name
        }

    val battery: Int get() = ownDevice.bi.buttery

    val signal: Int get() = ownDevice.bi.netQuality

    val did: String get() = ownDevice.bi.did

    val sdid: String get() = ownDevice.bi.sdid

    /**
     * Only an onoffLine value of 2 counts as online; every other value, including 0, reads as
     * offline.
     */
    val isOnline: Boolean get() = ownDevice.onoffLine == 2

    fun cloudPermission():Boolean{
        // True only when the share ACL list holds both 5 and 6; their order and any other entries
        // do not matter.
        return ownDevice.shareAclsList.containsAll(mutableListOf(5,6))
    }

    fun isCloudMsg(): Boolean {
        // Only the first mconf entry is checked; an empty list, a null list or a null conf all
        // give false.
        if (this.config.mconf != null && this.config.mconf.isNotEmpty()) {
            this.config.mconf[0].run {
                if (this.conf?.clouds == 2) {
                    return true
                }
            }
        }
        return false
    }

    fun isPower(): Boolean {
        // Either powerState code, 1 or 139, counts as powered.
        return ownDevice.bi.powerState == 1 || ownDevice.bi.powerState == 139
    }

    val frondPic: String get() {
        return if (ownDevice.modelPicList.isEmpty()) "" else ownDevice.modelPicList[0]
    }

    /**
     * Chooses the localized standby text from the passive type: IPAV gets the doorbell text, SMLK
     * gets the lock text, and every other type falls back to the camera-closed text.
     */
    fun isPassive(context: Context):String{
        return when(ModeConfigUtil.passiveType(config)){
            PassiveType.IPAV -> context.string(R.string.doorbell_standby_tip)
            PassiveType.SMLK -> context.string(R.string.lock_standby_tip)
            else -> context.string(R.string.home_camera_closed)
        }
    }

    val coverPic: String get() {
        // The fourth model picture is the cover, so a list with fewer than 4 entries yields an
        // empty string.
        return if (ownDevice.modelPicList.isEmpty()||ownDevice.modelPicList.size<4) "" else ownDevice.modelPicList[3]
    }

    val isWear: Boolean get() { return ownDevice.bi.putOn == 136 }

    /**
     * Sorts by timestamp in descending order and takes the newest sample's temperature; an empty
     * wearDataList gives 0.0.
     */
    fun newTemp(): Double {
        val sortedList = wearDataList.sortedByDescending { t1 -> t1.utcTimeInMill }
        return if(sortedList.isNotEmpty()) sortedList.first().temperature.toDouble() else 0.0
    }

    fun updateText(context: Context): String{
        val sortedList = wearDataList.sortedByDescending { t1 -> t1.utcTimeInMill }
        return if(sortedList.isNotEmpty()) timeFromNow(sortedList.first().utcTimeInMill,context) else ""
    }

    /**
     * The branch order matters: 24 hours or more shows an absolute date, then under 60 seconds
     * shows "just now", then under 60 minutes shows minutes, and anything else shows hours. For 90
     * minutes, allTime is 5,400,000, so hour=1, minute=90 and time=5400, which gives "1" followed
     * by hours_ago. A future utcTime makes allTime negative, so it lands on "just now".
     */
    fun timeFromNow(utcTime: Long, context: Context): String  {
        val start = utcTime
        val end = System.currentTimeMillis()
        val allTime = end - start

        val hour = allTime / 3600000
        val minute = allTime / 60000
        val time: Long = allTime / 1000

        var timeCompositor: String
        when {
            hour >= 24 -> {
                timeCompositor = TimeFormat.formatTime(utcTime, context.getString(R.string.format_yyyyMMddHHmm))
            }
            time < 60 -> {
                timeCompositor = context.getString(R.string.just_now)
            }
            minute < 60 -> {
                timeCompositor = "$minute${context.string(R.string.minutes_ago)}"
            }
            else -> timeCompositor = "$hour${context.string(R.string.hours_ago)}"
        }
        return timeCompositor

    }

    fun intfN(): List<Int>{
        return ownDevice.intfNList
    }


    /**
     * 用于列表渲染类型判断
     */
    override fun getItemType(): Int {
        // A statistical placeholder row wins over any class code.
        if (statistical) return type_statistical
        // Every class code not listed here, IPAV among them, falls to the IPC layout.
        when (ModeConfigUtil.getClassCode(ownDevice)) {
            //网关类型
            "EDGE", "GATE",
            //门锁类型
            "SMLK",
            "IIIS",
            "PETF",
            "SDMS",
            "SFAN",
            //灯类型
            "LAMP",
            "SMCU",
            "SMSA",
            "SAIR",
            "SSLA",
            "SMSS",
            "SSBU",
            "STHS",
            "WEAR",
            //其他零散
            "SMSW",
            "SDPF",
            "SMFA",
            "SMHI",
            "SCGA" -> {
                // The cover layout needs exactly 4 pictures and a non-empty fourth one, which is
                // stricter than coverPic, since coverPic accepts 4 or more.
                if(this.ownDevice.modelPicList.size == 4 && !this.ownDevice.modelPicList[3].isNullOrEmpty()){
                    return type_normal_cover
                }
                return type_normal

            }
            else -> {
                return type_ipc
            }
        }
    }

    /**
     * Only a WEAR device parses cid 0x195. In its payload, pint[0] is the interval in minutes,
     * pint[1] is the start time in seconds, and the rest are temperatures in tenths. For [5, 1000,
     * 365, 370] the interval is 300 s, giving 36.5 at 1,000,000 ms and 37.0 at 1,300,000 ms. Each
     * matching command replaces wearDataList, so the last one wins, and an empty pint list clears
     * it.
     */
    fun data(ppiotCmd: PpiotCmd) {
        if (ModeConfigUtil.getClassCode(ownDevice) == "WEAR") {
            for (cmd in ppiotCmd.cmdsList) {
                if (cmd.cid == 0x195) {
                    val list = mutableListOf<WearDevice>()
                    if (cmd.pintList.isNotEmpty()) {
                        // A non-empty payload is expected to hold at least two values, since
                        // get(1) is read without a size check and there is no catch in this
                        // method.
                        val duration = cmd.pintList.get(0) * 60

                        val startTime = cmd.pintList.get(1)
                        val itemList = cmd.pintList.subList(2, cmd.pintList.size)
                        // The filter result is discarded; filterIndexed serves only to supply each
                        // sample's index, and the lambda appends to list.
                        itemList.filterIndexed { index, t ->
                            val value = t.toDouble() / 10
                            val utcTimeInMill: Long = startTime + (index * duration)
                            val millis = utcTimeInMill * 1000
                            list.add(WearDevice(value, millis))
                            true
                        }
                    }
                    wearDataList = list


                }
            }
        }
    }

    /**
     * Parses only when needSwitch is true or the device is a car IPAV. Here isSwitchOn is only
     * ever set to true, so a true value from earlier stays true.
     */
    fun state(application: Application, ppiotCmd: PpiotCmd) {

        Log.e("msg", "ppiotCmd: $ppiotCmd")
        val classCode = ModeConfigUtil.getClassCode(ownDevice)

        if (ModeConfigUtil.needSwitch(ownDevice) || (classCode=="IPAV" && ModeConfigUtil.isCar(this.config))) {
            // An exception from any command stops the loop and is logged, but updates already made
            // to map or isSwitchOn stay in place.
            try {
                for (cmd in ppiotCmd.cmdsList) {
                    if(classCode=="IPAV" && ModeConfigUtil.isCar(this.config)){
                        if(cmd.cid == 0x30C) {
                            val list = cmd.pintList
                            // pint[0] is longitude and pint[1] is latitude, both scaled by 100000;
                            // for example 11633333 becomes 116.33333.
                            val longitude = list[0].toDouble()/100000
                            val latitude = list[1].toDouble()/100000
                            Log.e("msg","首页列表${did}坐标 latitude: $latitude  longitude: $longitude")
                            var lt:String  = ""
                            if (XCMap.useAMap()) {
                                //国内地图
                                val geocoderSearch =
                                    GeocodeSearch(application)
                                //设置解析经纬度参数为中文
                                ServiceSettings.getInstance().language = ServiceSettings.CHINESE
                                // This is the blocking reverse-geocode call with a 10-unit radius
                                // and GPS coordinates, so this path waits for the lookup before
                                // continuing.
                                val result = geocoderSearch.getFromLocation(
                                    RegeocodeQuery(
                                        LatLonPoint(
                                            latitude,
                                            longitude
                                        ), 10f, GeocodeSearch.GPS
                                    )
                                )
                                val formatAddress = result.formatAddress
                                lt = formatAddress
                            } else {
                                //谷歌地图
                                try {
                                    // A point inside AMap's data area is converted from GPS into
                                    // AMap's coordinate system before the address lookup; any
                                    // other point is passed on raw.
                                    val aptLatLng = if (CoordinateConverter.isAMapDataAvailable(latitude, longitude)) {
                                        val converter = CoordinateConverter(application)
                                        converter.from(CoordinateConverter.CoordType.GPS)
                                        converter.coord(LatLng(latitude, longitude))
                                        converter.convert()
                                    } else {
                                        LatLng(latitude, longitude)
                                    }
                                    try {
                                        val address = GoogleMapImply(application, true)
                                            .searchAddress(aptLatLng.latitude, aptLatLng.longitude)
                                        if (!address.isNullOrEmpty()) {
                                            lt = address
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // This is written even when both lookups fail, in which case location
                            // is the empty string.
                            map["location"] = lt
                        }
                    }
                    // The switch-on rules are: SDPF needs cid 0x44 with first value 5, SAIR needs
                    // cid 0x43 with second value 128, and SFAN needs cid 0x43 with first value
                    // 128.
                    if(classCode =="SDPF"){
                        if(cmd.cid == 0x44){
                            if(cmd.pintList.isNotEmpty() && cmd.pintList.first()==5L){
                                isSwitchOn = true
                            }
                        }
                    }else if(classCode =="SAIR"){
                        if (cmd.cid == 0x43 && cmd.pintList.isNotEmpty() && cmd.pintList.size>1 && cmd.pintList[1]==128L){
                            isSwitchOn = true
                        }
                    }else if(classCode == "SFAN"){
                        if (cmd.cid == 0x43 && cmd.pintList.isNotEmpty() && cmd.pintList[0]==128L){
                            isSwitchOn = true
                        }
                    }else if(classCode == "IPAV"&& ModeConfigUtil.isCar(config) && cmd.cid== 0x43){
                        if(cmd.pintList.isNotEmpty()){
                            val state= cmd.pintList[0]
                            map["car_state"] = state
                            if (cmd.pintList.size > 1) {
                                val time = cmd.pintList[1]
                                map["car_time"] = TimeFormat.formatTimeYMDHMS(time)
                            }
                        }
                    }
                }

                if (classCode == "LAMP") {
                    // Out of the 0x43 commands, the LAMP check uses the one whose last value is
                    // largest. For example, between [1,0,50] and [1,5,90] it picks the second,
                    // whose second value 5 leaves the switch unchanged. An empty pint list throws
                    // from last() and ends in the catch.
                    val dataList = ppiotCmd.cmdsList.filter { t ->
                        t.cid == 0x43
                    }.sortedByDescending { t -> t.pintList.last() }
                    if (dataList.isNotEmpty()) {
                        val cmd = dataList.first()
                        if (cmd.pintList.isNotEmpty() && cmd.pintList.size > 1) {
                            if(cmd.pintList[1]==128L || cmd.pintList[1] == 0L){
                                isSwitchOn = true
                            }

                        }
                    }

                }
            } catch (e: Exception) {
                Logger.e("device list parsing eror $e")
            }
        }

    }

    companion object {
        /**
         * These values are what getItemType returns to the list adapter.
         */
        const val type_ipc = 5
        const val type_normal = 6
        const val type_normal_cover = 7
        const val type_statistical = 101

        /**
         * These constants match the status codes listed in the comment on the cloud field.
         */
        const val cloud_right = 1
        const val cloud_enough = 2
        const val cloud_no = 3
        const val cloud_expire = 4
    }
}
