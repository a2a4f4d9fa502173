/*
 * Binds one row per device: the first model picture, the name, and either a "not bought" notice or
 * the remaining service days with the expiry date. An "expired" marker shows once the expiry time
 * has passed.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.DeviceService
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.utils.TimeFormat

class DeviceServiceAdapter(id: Int, data: MutableList<DeviceService>) :
    BaseQuickAdapter<DeviceService, BaseHolder>(id, data) {

    override fun convert(helper: BaseHolder, item: DeviceService) {
        if (item.device.modelPicList.isNotEmpty()) {
            // Only the first picture is used. If the list is empty, no load is made and a recycled
            // row keeps its old image.
            helper.loadPic(R.id.device_service_image, item.device.modelPicList[0],item.device.modelCode)
        }

        helper.setText(R.id.device_service_name, item.device.name)
        // Without a service, the day and expired labels are hidden and the time label carries the
        // notice.
        if (item.service == null) {
            helper.setVisible(R.id.device_service_day,false)
                .setVisible(R.id.device_service_expired,false)
                .setText(R.id.device_service_time,mContext.string(R.string.not_buy_service))
        } else {
            // The expired text is always set, and only its visibility depends on the clock.
            helper.setVisible(R.id.device_service_day,true)
                .setText(R.id.device_service_day,"${mContext.string(R.string.remaining_service_time)}：${TimeFormat.secToDay(item.service!!.serviceTimesec)}${mContext.string(R.string.day)}")
                .setText(R.id.device_service_time,"${mContext.string(R.string.the_period_of_validity)}：${TimeFormat.formatTimeYMD(item.service!!.serviceExpiredTimesec*1000L)}")
                .setText(R.id.device_service_expired,"(${mContext.string(R.string.expired)})")
                .setVisible(R.id.device_service_expired,item.service!!.serviceExpiredTimesec < (System.currentTimeMillis()/1000L))
        }
    }
}
