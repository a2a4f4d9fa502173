package com.xc.august.smart.mvvm.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.utils.Flavors
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TimeFormat

class DeviceListAdapter(data: MutableList<DeviceList>, total: Long) :
    MultiplePagingQuickAdapter<DeviceList, BaseHolder>(data, total
    ) {

    /**
     * Types 5 and 7 share one layout and differ only in how convert fills it; 101 is the summary
     * row.
     */
    init {
        addItemType(6, R.layout.item_index_wera_equipment)
        addItemType(5, R.layout.item_index_equipment)
        addItemType(7, R.layout.item_index_equipment)
        addItemType(101, R.layout.item_index_statistical)
    }

    /**
     * Holders are recycled across item types and devices, so each branch sets visibility both ways
     * rather than only showing views.
     */
    override fun convert(helper: BaseHolder, item: DeviceList) {
        if (item.itemType == 101) {
            // Counts every item except the statistical row itself, so the summary never counts its
            // own entry.
            val onLine = mData.count { !it.statistical }
            // Despite its name, this counts items whose isOnline is true; the row shows it as the
            // online count.
            val offLine = mData.count { it.isOnline }
            val detect = mData.sumOf { it.unreadTotal }

            // 没有设备时在线率为 0
            val proportion = if (onLine == 0) 0 else offLine * 100 / onLine
            helper.setText(R.id.device_total, "$onLine")
                .setText(R.id.device_online_count, "$offLine")
                .setText(R.id.device_online_rate, "$proportion%")
                .setText(R.id.device_detect_count, "$detect")
        } else if (item.itemType == 6) { //wear 设备
            helper.loadPic(R.id.equipment_wear_img, item.frondPic, item.ownDevice.modelCode)
            // Wear thresholds are 80/50/30, lower than the 95/70/30 used for types 5 and 7.
            val electricityImage = when {
                item.battery >= 80 -> R.drawable.electricity_full_icon
                item.battery >= 50 -> R.drawable.electricity_more_icon
                item.battery >= 30 -> R.drawable.electricity_middle_icon
                else -> R.drawable.electricity_low_icon
            }
            //设备名
            helper.setImageResource(R.id.equipment_wear_battery, electricityImage)
                .setVisible(R.id.equipment_wear_upgrade, item.firmware)
                .setText(R.id.equipment_wear_name, item.name)

            // Any level outside 0..5, including negative values, falls to the six-bar icon.
            val wifiImg = when (item.signal) {
                0 -> R.drawable.gray_signal_no_icon
                1 -> R.drawable.gray_signal_one_icon
                2 -> R.drawable.gray_signal_two_icon
                3 -> R.drawable.gray_signal_three_icon
                4 -> R.drawable.gray_signal_four_icon
                5 -> R.drawable.gray_signal_five_icon
                else -> R.drawable.gray_signal_six_icon
            }
            //信号
            helper.setImageResource(R.id.equipment_wear_wifi, wifiImg)
                .setVisible(R.id.equipment_wear_battery_outer, item.isPower() && item.battery != 0)
                .setVisible(R.id.equipment_wear_battery, item.battery != 0)
                .setVisible(R.id.equipment_wear_battery_layout, item.battery != 0)

                .setText(R.id.equipment_wear_from, flavorDeviceOwn(item))

            //佩戴状态图标：佩戴时 icon_wear_on，未佩戴时 icon_wear_off
            helper.setImageResource(
                R.id.equipment_wear_state,
                if (item.isWear) R.drawable.icon_wear_on else R.drawable.icon_wear_off,
            )
            // Worn tints the state icon black, not worn tints it red.
            helper.getView<ImageView>(R.id.equipment_wear_state)
                .setColorFilter(
                    mContext.resources.getColor(
                        if (item.isWear) R.color.uniform_text_black_color else R.color.uniform_text_red_color
                    )
                )
            // INVISIBLE keeps the icon's space, so the row layout does not shift for non-WEAR
            // devices.
            helper.getView<ImageView>(R.id.equipment_wear_state).visibility =
                if (ModeConfigUtil.getClassCode(item.ownDevice) == "WEAR") View.VISIBLE else View.INVISIBLE

            // Must run after the signal icon is set above, so an offline device always shows no
            // signal whatever its last level.
            if (!item.isOnline) {
                helper.setImageResource(R.id.equipment_wear_wifi, R.drawable.gray_signal_no_icon)
            }
            helper.setText(
                R.id.equipment_online_flag_v,
                if (item.isOnline) mContext.resources.getString(R.string.device_online_text)
                else mContext.resources.getString(R.string.device_offline_text)
            )
            helper.setTextColor(
                R.id.equipment_online_flag_v,
                if (item.isOnline) mContext.resources.getColor(R.color.uniform_text_black_color)
                else mContext.resources.getColor(R.color.uniform_bg_gray_color)
            )


            // A null interface list counts as not containing 12, which hides both the signal icon
            // and the online label.
            val hasNet = item.intfN()?.contains(12) ?: false

            helper.setVisible(R.id.equipment_wear_wifi, hasNet)
            helper.setVisible(R.id.equipment_online_flag_v, hasNet)
            if (ModeConfigUtil.getClassCode(item.ownDevice) == "WEAR") {
                val new = item.newTemp()
                helper.setText(R.id.equipment_wear_temp, "$new ℃")
                // Readings at or above 37.2 turn red: 37.2 is red, 37.1 stays black.
                helper.setTextColor(
                    R.id.equipment_wear_temp,
                    mContext.resources.getColor(if (new >= 37.2) R.color.uniform_text_red_color else R.color.uniform_text_black_color)
                )
                helper.setText(R.id.equipment_wear_update_time, item.updateText(mContext))

                helper.setVisible(R.id.equipment_wear_temp, true)
                    .setVisible(R.id.equipment_wear_update_time, true)
            } else if (ModeConfigUtil.isGY(item.ownDevice)) {
                val gyAlert = item.alertInfo
                if (gyAlert != null && gyAlert.cmdsList.isNotEmpty() && gyAlert.cmdsList.first().pintList.isNotEmpty()) {
                    val cmdList = gyAlert.cmdsList
                    // Both cmdsList and the first command's pintList are checked; the first
                    // command's pintList must hold at least one value, because first() throws on an empty list.
                    val code = cmdList.first().pintList.first().toInt()
                    var text = EventInfo.getExcptionString(mContext, code)
                    // An empty exception string means the code is not an exception, so it is
                    // looked up as a state change instead.
                    if (text == "") {
                        text = EventInfo.getStateChange(mContext, code)
                    }
                    helper.setText(R.id.equipment_wear_temp, text)
                    // The alert timestamp is in seconds; timeFromNow receives milliseconds.
                    val gyTime = gyAlert.timestamp * 1000
                    helper.setText(
                        R.id.equipment_wear_update_time,
                        item.timeFromNow(gyTime, mContext)
                    )
                    helper.setVisible(R.id.equipment_wear_temp, true)
                        .setVisible(R.id.equipment_wear_update_time, true)
                } else {
                    helper.setVisible(R.id.equipment_wear_temp, false)
                        .setVisible(R.id.equipment_wear_update_time, false)
                }
            } else {
                helper.setVisible(R.id.equipment_wear_temp, false)
                    .setVisible(R.id.equipment_wear_update_time, false)
            }

            val wearSwitchImg = helper.getView<ImageView>(R.id.equipment_switch_img)
            wearSwitchImg.isSelected = item.isSwitchOn
            wearSwitchImg.setColorFilter(
                mContext.resources.getColor(
                    if (item.isSwitchOn) R.color.text_color_white else R.color.gray_divider_color
                )
            )
            // An offline switch cannot be toggled, and the cover image below is shown over it.
            wearSwitchImg.isEnabled = item.isOnline
            helper.addOnClickListener(R.id.equipment_switch_img)
                .setVisible(R.id.equipment_switch_img, ModeConfigUtil.needSwitch(item.ownDevice))
            helper.setVisible(R.id.equipment_switch_cover_img, !item.isOnline)
        } else if (item.itemType == 5) {
            //只有 IPC 有这个
            helper.loadDeviceImg(
                R.id.equipment_img,
                item.coverPath,
                item.did,
                item.frondPic,
                item.ownDevice.modelCode,
                (160 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                item.picForB
            )

            val electricityImage = when {
                item.battery >= 95 -> R.drawable.electricity_full_icon
                item.battery >= 70 -> R.drawable.electricity_more_icon
                item.battery >= 30 -> R.drawable.electricity_middle_icon
                else -> R.drawable.electricity_low_icon
            }
            //电量
            helper.setImageResource(R.id.equipment_battery, electricityImage)
            // The battery icon is chosen above but kept hidden, together with the signal icon, for
            // this type.
            helper.setVisible(R.id.equipment_battery_outer,false)
            helper.setVisible(R.id.equipment_battery, false)
                .setVisible(R.id.equipment_wifi, false)
            helper.getView<TextView>(R.id.ipc_state).apply {
                isSelected = item.isOnline
            }
            helper.setText(
                    R.id.ipc_state,
                    if (item.isOnline) mContext.string(R.string.home_page_on)
                    else mContext.string(R.string.home_page_off)
                )
                .setText(R.id.ipc_close_tip, item.isPassive(mContext))
                .setVisible(R.id.equipment_barrier, !item.isOnline)
                .setVisible(R.id.equipment_upgrade, item.firmware)
                .setVisible(R.id.equipment_point, item.unreadTotal > 0)
                .setText(R.id.equipment_name, item.name)

            val wifiImg = when (item.signal) {
                0 -> R.drawable.gray_signal_no_icon
                1 -> R.drawable.gray_signal_one_icon
                2 -> R.drawable.gray_signal_two_icon
                3 -> R.drawable.gray_signal_three_icon
                4 -> R.drawable.gray_signal_four_icon
                5 -> R.drawable.gray_signal_five_icon
                else -> R.drawable.gray_signal_six_icon
            }
            //信号
            helper.setImageResource(R.id.equipment_wifi, wifiImg)
                //服务
                .setImageResource(
                    R.id.equipment_service, when (item.cloud) {
                        // Only 1, 2 and 4 have dedicated icons; 3 and any other value show the
                        // no-service icon.
                        1 -> R.drawable.au_cloud_ser_right_icon
                        2 -> R.drawable.au_cloud_ser_enough_icon
                        4 -> R.drawable.au_cloud_ser_expire_icon
                        else -> R.drawable.au_cloud_ser_no_icon
                    }
                )

                .setText(R.id.equipment_from, flavorDeviceOwn(item))

                //消息
                .addOnClickListener(R.id.equipment_message)
                //服务
                .addOnClickListener(R.id.equipment_service)
                .addOnClickListener(R.id.bottom_equipment) //图片
                .addOnClickListener(R.id.equipment_flow_service)
                .setVisible(
                    R.id.equipment_message, (item.own || item.cloudPermission()
                            || item.isAdmin) && !item.isLocalMode
                )
                .setVisible(
                    R.id.equipment_service, item.config?.mconf?.isNotEmpty().let {
                        // A null config or mconf hides the service entry. It is also hidden when
                        // the first conf reports zero clouds or cloud is above 4.
                        if (it == null) false
                        else it && item.config.mconf!![0].conf?.clouds != 0
                    } && item.cloud <= 4
                )
                .setVisible(R.id.equipment_flow_service, false)
                .setVisible(R.id.equipment_secret, item.secret == 1)

            //车定位设备信息
            if (item.map["car_state"] != null) {
                val car_state = item.map["car_state"] ?: 158L
                // Shown on every bind of a known state, so a holder hidden by the else branch
                // below is restored.
                helper.setVisible(R.id.car_state_linear, true)
                // Any state code other than these four hides the whole state row.
                when (car_state) {
                    156L -> helper.setText(R.id.car_state, R.string.car_off_156)
                        .setBackgroundRes(R.id.car_state_point, R.drawable.shape_dot_red)

                    157L -> helper.setText(R.id.car_state, R.string.car_off_157)
                        .setBackgroundRes(R.id.car_state_point, R.drawable.shape_dot_red)

                    158L -> helper.setText(
                        R.id.car_state,
                        mContext.string(R.string.car_3_35_info_off)
                    )
                        .setBackgroundRes(R.id.car_state_point, R.drawable.shape_dot_red)

                    145L -> helper.setText(
                        R.id.car_state,
                        mContext.string(R.string.car_3_35_info_run)
                    )
                        .setBackgroundRes(R.id.car_state_point, R.drawable.shape_dot_green)

                    else -> helper.setGone(R.id.car_state_linear, false)
                }

                // A missing key gives an empty string appended after the label.
                val location = (item.map["location"] ?: "") as String
                val time = (item.map["car_time"] ?: "") as String
                helper.setVisible(R.id.car_time, true)
                if (ModeConfigUtil.isCar(
                        item.config
                    )
                ) {
                    helper.setVisible(R.id.car_location_info, true)
                        .setText(
                            R.id.car_location,
                            mContext.string(R.string.car_3_35_instant_location) + location
                        )
                        .setText(R.id.car_time, mContext.string(R.string.device_list_time) + ":" + time)
                    // Offline overrides the state text and time set just above, so this must stay
                    // after them. The time is hidden when lastOnlinems is 0 or less.
                    if (!item.isOnline) { //离线
                        val lastTime = item.ownDevice.lastOnlinems
                        helper.setText(R.id.car_state, mContext.string(R.string.device_offline_text))
                            .setBackgroundRes(R.id.car_state_point, R.drawable.shape_dot_red)
                            .setText(
                                R.id.car_time,
                                mContext.string(R.string.device_list_time) + ":" + TimeFormat.formatTimeYMDHMS(
                                    lastTime
                                )
                            )
                            .setVisible(R.id.car_time, lastTime > 0)
                    }
                } else {
                    // Non-car devices with a car_state show the device id, together with the
                    // last-online time when offline.
                    if (!item.isOnline) { //离线
                        helper.setVisible(R.id.car_location_info, true)
                            .setText(
                                R.id.car_location, mContext.string(R.string.device_id) + ":" + item.did
                            )
                            .setText(R.id.car_time, mContext.string(R.string.off_line_time) + ":" + TimeFormat.formatTimeYMDHMS(item.ownDevice.lastOnlinems))
                    } else {
                        helper.setVisible(R.id.car_location_info, true)
                            .setText(R.id.car_location, "")
                            .setText(R.id.car_time, mContext.string(R.string.device_id) + ":" + item.did)
                    }
                }
            } else {
                // Hidden here because a recycled holder may still show car info from a previous
                // item.
                helper.setVisible(R.id.car_location_info, false)
                    .setVisible(R.id.car_state_linear, false)
            }

            // Ownership text and its divider are hidden in local mode.
            helper.setVisible(R.id.equipment_from, !item.isLocalMode)
                .setVisible(R.id.share_line_view, !item.isLocalMode)
        } else if (item.itemType == 7) {

            helper.loadDeviceCover(
                R.id.equipment_img,
                item.coverPic,
                item.ownDevice.modelCode
            )
            val electricityImage = when {
                item.battery >= 95 -> R.drawable.electricity_full_icon
                item.battery >= 70 -> R.drawable.electricity_more_icon
                item.battery >= 30 -> R.drawable.electricity_middle_icon
                else -> R.drawable.electricity_low_icon
            }
            //电量
            helper.setImageResource(R.id.equipment_battery, electricityImage)
            helper.setVisible(R.id.equipment_battery_outer,false)
            helper.setVisible(R.id.equipment_battery, false)
                .setVisible(R.id.equipment_wifi, false)
            helper.getView<TextView>(R.id.ipc_state).apply {
                isSelected = item.isOnline
            }
            helper.setText(
                    R.id.ipc_state,
                    if (item.isOnline) mContext.string(R.string.home_page_on)
                    else mContext.string(R.string.home_page_off)
                )
                .setVisible(R.id.equipment_barrier, !item.isOnline)
                .setVisible(R.id.ipc_close_tip, false)
                .addOnClickListener(R.id.bottom_equipment)
                .setVisible(R.id.equipment_upgrade, item.firmware)
                .setVisible(R.id.equipment_point, item.unreadTotal > 0)
                .setText(R.id.equipment_name, item.name)

            val wifiImg = when (item.signal) {
                0 -> R.drawable.gray_signal_no_icon
                1 -> R.drawable.gray_signal_one_icon
                2 -> R.drawable.gray_signal_two_icon
                3 -> R.drawable.gray_signal_three_icon
                4 -> R.drawable.gray_signal_four_icon
                5 -> R.drawable.gray_signal_five_icon
                else -> R.drawable.gray_signal_six_icon
            }
            //信号

            helper.setImageResource(R.id.equipment_wifi, wifiImg)
                .setText(R.id.equipment_from, flavorDeviceOwn(item))
                .addOnClickListener(R.id.equipment_message)
                .setVisible(
                    R.id.equipment_message, item.own || item.cloudPermission()
                            || item.isAdmin
                )
                .setVisible(
                    R.id.equipment_service, false
                )
                .setVisible(R.id.equipment_secret, item.secret == 1)
            // Type 7 never shows car info, but the shared layout may still have it visible from a
            // type 5 bind.
            helper.setVisible(R.id.car_location_info,false)
        }
    }

    /**
     * Under the baseBbq flavor the device id replaces the "mine / shared" label. Owners and admins
     * both count as "mine".
     */
    private fun flavorDeviceOwn(itemData: DeviceList): String {
        return if (Flavors.baseBbq) {
            itemData.did
        } else {
            val manager = itemData.own || itemData.isAdmin
            mContext.string(if (manager) R.string.home_my_device else R.string.home_from_share)
        }
    }

    /**
     * 已读
     */
    fun read(did: String) {
        // An empty id never matches, so it returns at once.
        if (did.isEmpty()) {
            return
        }
        mData.forEachIndexed { index, item ->
            if (item.did == did) {
                // The model is cleared first so a later rebind keeps the dot hidden. The view
                // lookup returns null when the row is not on screen.
                item.unreadTotal = 0
                val view = getViewByPosition(index, R.id.equipment_point)
                view?.visibility = View.GONE
                // Stops at the first matching device; later duplicates of the same did keep their
                // unread count.
                return
            }
        }
    }

    override fun loadMoreData(data: MutableList<DeviceList>, page: Int) {
        if (data.isNotEmpty()) {
            super.addData(data)
        }
        // Pages hold 15 items; a shorter page, including an empty one, is treated as the last. A
        // final page of exactly 15 triggers one more request, which comes back empty and ends
        // loading.
        if (data.size < 15) {
            loadMoreEnd()
        } else {
            loadMoreComplete()
        }
    }

    override fun setNewDataAndTotal(data: MutableList<DeviceList>?, t: Long) {
        // The total is set before the data so the paging base sees the new total when the list is
        // replaced.
        total = t
        data?.run {
            super.setNewData(data)
            if (data.size < 15) {
                loadMoreEnd()
            }
        } ?: loadMoreEnd()
    }


}
