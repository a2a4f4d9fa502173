/*
 * Binds a sectioned list of device types, with headers showing their text and rows showing an
 * image, a name and a connection label. The label is chosen only from the first value in types.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.DeviceTypeSection
import com.xc.august.smart.mvvm.factory.BaseHolder

class DeviceTypeAdapter(layoutId: Int, headId: Int, data: MutableList<DeviceTypeSection>) :
    BaseSectionQuickAdapter<DeviceTypeSection, BaseHolder>(layoutId, headId, data) {
    override fun convertHead(helper: BaseHolder, item: DeviceTypeSection) {
        helper.setText(R.id.device_type_head, item.header)
    }

    override fun convert(helper: BaseHolder, item: DeviceTypeSection) {
        // A null img falls back to the doorbell drawable.
        helper.setImageResource(R.id.device_type_img, item.t.img ?: R.drawable.au_device_wifi_add_doorbell).setText(R.id.device_type_name, item.t.name)
        // first() throws NoSuchElementException on an empty types list. The values 100, 59 and 60
        // give BLE; 13 and 1322 give 4G; 11 gives RJ-45; 58 gives AP; and 1321 or any other value
        // gives Wi-Fi.
        if(item.t.types.first()==100){
            helper.setText(R.id.device_type_wifi,"(BLE)")
        } else if(item.t.types.first()==59){
            helper.setText(R.id.device_type_wifi,"(BLE)")
        }else if(item.t.types.first()==60){
            helper.setText(R.id.device_type_wifi,"(BLE)")
        }else if(item.t.types.first()==13){
            helper.setText(R.id.device_type_wifi,"(4G)")
        }else if(item.t.types.first()==11){
            helper.setText(R.id.device_type_wifi,"(RJ-45)")
        }else if(item.t.types.first()==58){
            helper.setText(R.id.device_type_wifi,"(AP)")
        }else if(item.t.types.first()==1321){
            helper.setText(R.id.device_type_wifi,"(Wi-Fi)")
        }else if(item.t.types.first()==1322){
            helper.setText(R.id.device_type_wifi,"(4G)")
        } else {
            helper.setText(R.id.device_type_wifi,"(Wi-Fi)")
        }
    }
}
