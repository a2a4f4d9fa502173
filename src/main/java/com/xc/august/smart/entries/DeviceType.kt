/*
 * Describes one device model by its pair-code types, name, did, picture URLs, model code and image
 * resources, and implements Serializable. The companion holds integer codes and two factories.
 * Each factory turns a DeviceAdvinfo or a ModelConfigGet Resp into a DeviceType, copying pair
 * codes and pictures into new mutable lists.
 */
package com.xc.august.smart.entries

import com.xc.august.ipc.bean.XCDevice
import com.xc.august.smart.utils.ModeConfigUtil
import common.device.DeviceAdvinfo
import device.ModelConfigGet.Resp
import java.io.Serializable

class DeviceType constructor(
    var types: MutableList<Int>,
    val name: String? = null,
    val did: String? = null,
    val modelPicList: MutableList<String>? = null,
    val modelCode: String? = null,
    imgResId: Int? =null,
    val add: Boolean = false,
    val deviceType: Int = 0,
    val resetImg: Int? =null,
    val priority: Int = 0,
    val deviceCode: Int? = null,
) : Serializable {
    /**
     * Exposes the constructor's imgResId as a read-only property.
     */
    val img: Int? = imgResId
    /**
     * Set after construction; coverDeviceAdvInfo fills bleName, and iot_device stays null unless
     * assigned elsewhere.
     */
    var iot_device: XCDevice? = null
    var bleName = ""

    companion object {
        const val DEVICE_ADD = 50
        const val WIFI_DEVICE_ADD = 51
        const val AP_DEVICE_ADD = 52
        const val BLE_DEVICE_ADD = 100
        const val BLE_LINKLEMO_ADD = 59
        const val BLE_LINKLEMO_ADD_30008 = 60
        const val AP_LINKLEMO_ADD = 58
        const val BLE_SMARTBLELINK_ADD = 55
        const val WIFI_SMARTBLELINK_ADD = 56

        const val CHOOSE_WIFI = 1321
        const val CHOOSE_4g = 1322
        const val CHOOSE_flycam_one = 1323
        const val CHOOSE_flycam_two = 1324
        const val CHOOSE_jxlpro = 1323

        const val DIRECTLY_CONNECTED = 13

        // 以太网接口的设备
        const val RJ_45 = 11


        // 扫描一键添加
        const val SCAN = -1

        //表示双网口的云台
        const val LAN_BALL_DIRECTLY_CONNECTED = 1322

        /**
         * A null advinfo gives empty types and pictures and a null name, did and model code.
         */
        fun coverDeviceAdvInfo(advinfo: DeviceAdvinfo?,add:Boolean = false,filter:Boolean = false): DeviceType {
            val types = mutableListOf<Int>().apply {
                advinfo
                    ?.pairCodeList
                    ?.forEach {
                        // With filter true, pair code 11 (the RJ_45 value) is left out, so [11,
                        // 51] becomes [51]; with filter false every code is copied.
                        if (filter && it != null && it == 11){
                        }else
                            add(it!!)

                    }
            }
            val pics = mutableListOf<String>().apply {
                advinfo
                    ?.modelPicList
                    ?.forEach { add(it!!) }
            }

            // Only types, name, did, pictures, model code and add are passed, so img is null and
            // the other parameters keep their defaults; bleName becomes "" when advinfo or didNote
            // is null.
            return DeviceType(types, advinfo?.name, advinfo?.bi?.did,pics,advinfo?.modelCode,null,add).apply {
                bleName = advinfo?.didNote ?: ""
            }
        }


        /**
         * Unlike coverDeviceAdvInfo, this factory always drops RJ_45 codes and looks up the model
         * code through ModeConfigUtil by did.
         */
        fun coverDeviceAutoScan(device: Resp): DeviceType {
            val types = mutableListOf<Int>().apply {
                device.pairCodeList?.forEach {
                    if (it == null || it != RJ_45){
                        add(it!!)
                    }
                }
            }
            val pics = mutableListOf<String>().apply {
                device.picsList.forEach { add(it!!) }
            }
            return DeviceType(types, device.name, device.did, pics,ModeConfigUtil.getModel(device.did))
        }
    }
}
