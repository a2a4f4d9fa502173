/*
 * Shows each device as a tile with a picture, battery level, signal strength, online text and a
 * switch button. Offline state overrides several of these, so the order of the calls matters.
 */
package com.xc.august.smart.mvvm.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.utils.ModeConfigUtil

class HomeZoomDeviceAdapter(id: Int, data: List<DeviceList>) :
        BaseQuickAdapter<DeviceList, BaseHolder>(id, data) {

    override fun convert(helper: BaseHolder, item: DeviceList) {
        helper.loadPic(R.id.equipment_wear_img, item.frondPic, item.ownDevice.modelCode)
        // Battery thresholds are checked from high to low. For example, 65 gives the "more" icon,
        // 30 gives "middle" and 29 gives "low".
        helper.setImageResource(R.id.equipment_wear_battery, when {
            item.battery >= 80 -> R.drawable.electricity_full_icon
            item.battery >= 50 -> R.drawable.electricity_more_icon
            item.battery >= 30 -> R.drawable.electricity_middle_icon
            else -> R.drawable.electricity_low_icon
        })
                .setText(R.id.equipment_wear_name, item.name)
                .setImageResource(R.id.equipment_wear_wifi, when(item.signal) {
                    0 -> R.drawable.gray_signal_no_icon
                    1 -> R.drawable.gray_signal_one_icon
                    2 -> R.drawable.gray_signal_two_icon
                    3 -> R.drawable.gray_signal_three_icon
                    4 -> R.drawable.gray_signal_four_icon
                    5 -> R.drawable.gray_signal_five_icon
                    else -> R.drawable.gray_signal_six_icon
                })
                .setVisible(R.id.equipment_wear_battery_outer, item.isPower() && item.battery != 0)
                .setVisible(R.id.equipment_wear_battery, item.battery != 0)
                .setVisible(R.id.equipment_wear_battery_layout, item.battery != 0)
        // This runs after the signal icon was chosen, so an offline device always shows the
        // no-signal icon whatever its signal value is.
        if (!item.isOnline){
            helper.setImageResource(R.id.equipment_wear_wifi, R.drawable.gray_signal_no_icon)
        }
        helper.setText(R.id.equipment_online_flag_v, if (item.isOnline) mContext.resources.getString(R.string.device_online_text) else mContext.resources.getString(R.string.device_offline_text))
        helper.setTextColor(R.id.equipment_online_flag_v, if (item.isOnline) mContext.resources.getColor(R.color.uniform_text_black_color) else mContext.resources.getColor(R.color.uniform_bg_gray_color))
        //判断是不是wifi设备
        val inVisWifiFlag = item.intfN()?.contains(12) ?: false
        helper.setInVisible(R.id.equipment_wear_wifi, inVisWifiFlag)
        helper.setInVisible(R.id.equipment_online_flag_v, inVisWifiFlag)
        // The switch image shows on/off through its selected state and tint, and it can only be
        // clicked while the device is online.
        helper.getView<ImageView>(R.id.equipment_switch_img).apply {
            isSelected = item.isSwitchOn
            setColorFilter(if (item.isSwitchOn) mContext.resources.getColor(R.color.text_color_white) else mContext.resources.getColor(R.color.gray_divider_color))
            isEnabled = item.isOnline
        }
        // The click is always registered, but the switch is shown only when
        // ModeConfigUtil.needSwitch accepts the device.
        helper.addOnClickListener(R.id.equipment_switch_img)
                .setVisible(R.id.equipment_switch_img, ModeConfigUtil.needSwitch(item.ownDevice))
        //离线遮罩层
        helper.setVisible(R.id.equipment_switch_cover_img, !item.isOnline)
    }
}
