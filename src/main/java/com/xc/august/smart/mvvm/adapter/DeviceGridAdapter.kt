/*
 * Binds device entries into grid cells and drives paging for the device list. convert fills one
 * cell from a DeviceList: the cover image, online label, signal and cloud-service icons, the
 * badges, and an optional car status block that is shown only when the entry's map holds a
 * car_state key. read clears one device's unread count in both mData and the bound view.
 * loadMoreData and setNewDataAndTotal append or replace data and end load-more once a batch has
 * fewer than 15 entries.
 */
package com.xc.august.smart.mvvm.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TimeFormat

@Suppress("LocalVariableName")
class DeviceGridAdapter(
    data: MutableList<DeviceList>,
    total: Long
) : MultiplePagingQuickAdapter<DeviceList, BaseHolder>(data, total) {
    init {
        // Maps item type 5 to the grid cell layout, so only entries whose type is 5 get a matching
        // layout from this adapter.
        addItemType(5, R.layout.item_index_equipment_grid)
    }

    override fun convert(helper: BaseHolder, item: DeviceList) {
        val lastOnlinems = item.ownDevice.lastOnlinems

        // The image size is 80 dp converted to pixels and rounded half-up; at density 2.75 that is
        // 80*2.75+0.5 = 220.5, which truncates to 220 px.
        helper.loadDeviceImg(
            R.id.equipment_img, item.coverPath, item.did, item.frondPic,
            item.ownDevice.modelCode,
            (80 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
            item.picForB
        )

        // Picks the battery icon from the first threshold reached, so 95 gives full, 94 gives more
        // and 29 gives low; the battery views are then set hidden anyway.
        val drawableRes = when {
            item.battery >= 95 -> R.drawable.electricity_full_icon
            item.battery >= 70 -> R.drawable.electricity_more_icon
            item.battery >= 30 -> R.drawable.electricity_middle_icon
            else -> R.drawable.electricity_low_icon
        }
        helper.setImageResource(R.id.equipment_battery, drawableRes)
        helper.setVisible(R.id.equipment_battery_outer, false)
        helper.setVisible(R.id.equipment_battery, false)
            .setVisible(R.id.equipment_wifi, false)
        (helper.getView<TextView>(R.id.ipc_state)).isSelected = item.isOnline

        // The selected state set just above and this on/off text both follow isOnline, and the
        // barrier overlay shows only for offline devices.
        helper.setText(R.id.ipc_state, mContext.string(if (item.isOnline) R.string.home_page_on else R.string.home_page_off))
            .setText(R.id.ipc_close_tip, item.isPassive(mContext))
            .setVisible(R.id.equipment_barrier, !item.isOnline)
            .setVisible(R.id.equipment_upgrade, item.firmware)
            .setVisible(R.id.equipment_point, item.unreadTotal > 0)
            .setText(R.id.equipment_name, item.name)

        //信号
        helper.setImageResource(
            R.id.equipment_wifi, when (item.signal) {
                0 -> R.drawable.gray_signal_no_icon
                1 -> R.drawable.gray_signal_one_icon
                2 -> R.drawable.gray_signal_two_icon
                3 -> R.drawable.gray_signal_three_icon
                4 -> R.drawable.gray_signal_four_icon
                5 -> R.drawable.gray_signal_five_icon
                else -> R.drawable.gray_signal_six_icon
            }
        )
            .setImageResource(
                R.id.equipment_service, when (item.cloud) {
                    1 -> R.drawable.au_cloud_ser_right_icon
                    2 -> R.drawable.au_cloud_ser_enough_icon
                    4 -> R.drawable.au_cloud_ser_expire_icon
                    else -> R.drawable.au_cloud_ser_no_icon
                }
            )
            .setText(
                R.id.equipment_from,
                mContext.string(if (!item.own && !item.isAdmin) R.string.home_from_share else R.string.home_my_device)
            )
            .addOnClickListener(R.id.equipment_message)
            .addOnClickListener(R.id.equipment_service)
            .addOnClickListener(R.id.bottom_equipment)
            .setVisible(
                R.id.equipment_message,
                (item.own || item.cloudPermission() || item.isAdmin) && !item.isLocalMode
            )
            .setVisible(
                R.id.equipment_service, (item.config.mconf?.takeUnless {
                        it.isNullOrEmpty()
                }?.let {
                    item.config.mconf[0].conf?.clouds?.let {
                        it != 0
                    } ?: true
                } ?: false)
                        && item.cloud <= 4
            )
            .setVisible(R.id.equipment_secret, item.secret == 1)

        // The car block is driven by whether the key exists. Values are compared with Long
        // constants, so 0x9c, 0x9d, 0x9e and 0x91 each pick a label and dot colour.
        val car_state = (item.map["car_state"] ?: 0x9eL)
        if (item.map["car_state"] != null) {
            helper.setVisible(R.id.car_state_linear, true)
                .setVisible(R.id.car_time, true)
            if (car_state == (0x9c).toLong()) {

                helper.setText(R.id.car_state, R.string.car_off_156)
                    .setBackgroundRes(R.id.car_state_point, R.drawable.shape_dot_red)
            } else if (car_state == (0x9d).toLong()) {

                helper.setText(R.id.car_state, R.string.car_off_157)
                    .setBackgroundRes(R.id.car_state_point, R.drawable.shape_dot_red)

            } else if (car_state == (0x9e).toLong()) {

                helper.setText(R.id.car_state, mContext.string(R.string.car_3_35_info_off))
                    .setBackgroundRes(R.id.car_state_point, R.drawable.shape_dot_red)
            } else if (car_state == (0x91).toLong()) {

                helper.setText(R.id.car_state, mContext.string(R.string.car_3_35_info_run))
                    .setBackgroundRes(R.id.car_state_point, R.drawable.shape_dot_green)

            } else {
                // BaseViewHolder.setGone with false sets the row to GONE, so any other state value
                // hides the state row.
                helper.setGone(R.id.car_state_linear, false)
            }

            // Missing location or time keys fall back to empty strings, so the labels show only
            // their prefixes.
            val location = (item.map["location"] ?: "") as String
            val car_time = (item.map["car_time"] ?: "") as String
            //只有是车载才能是要的显示
            if (ModeConfigUtil.isCar(item.config)) {
                helper.setVisible(R.id.car_location_info, true)
                    .setText(R.id.car_location, mContext.string(R.string.car_3_35_instant_location) + location)
                    .setText(R.id.car_time, mContext.string(R.string.device_list_time) + ":" + car_time)
                // For an offline car, the state text and the time are overwritten with offline
                // text and the last online time, and the time row is hidden when lastOnlinems is
                // not positive.
                if (!item.isOnline) {
                    helper.setText(R.id.car_state, mContext.string(R.string.device_offline_text))
                        .setBackgroundRes(R.id.car_state_point, R.drawable.shape_dot_red)
                        .setText(
                            R.id.car_time,
                            mContext.string(R.string.device_list_time) + ":" + TimeFormat.formatTimeYMDHMS(lastOnlinems)
                        )

                        .setVisible(R.id.car_time, lastOnlinems > 0)
                }
            } else {
                // Non-car devices show their id and offline time when offline. When online, the
                // location is blanked and the id moves into the time slot.
                if (!item.isOnline) {
                    helper.setVisible(R.id.car_location_info, true)
                        .setText(R.id.car_location, mContext.string(R.string.device_id) + ":" + item.did)
                        .setText(
                            R.id.car_time,
                            mContext.string(R.string.off_line_time) + ":" + TimeFormat.formatTimeYMDHMS(lastOnlinems)
                        )

                } else {
                    helper.setVisible(R.id.car_location_info, true)
                        .setText(R.id.car_location, "")
                        .setText(R.id.car_time, mContext.string(R.string.device_id) + ":" + item.did)
                }
            }

        } else {
            // Both car rows are hidden explicitly because the cell view may be reused from an
            // entry that showed them.
            helper.setVisible(R.id.car_location_info, false)
                .setVisible(R.id.car_state_linear, false)
        }

        helper.setVisible(R.id.equipment_from, !item.isLocalMode)
            .setVisible(R.id.share_line_view, !item.isLocalMode)

    }

    /**
     * An empty did returns at once. Otherwise the loop scans for the first matching entry, zeroes
     * its unread count and hides its dot; the View? cast covers a position whose view is not
     * currently bound.
     */
    fun read(did: String) {
        if (did.isEmpty()) return
        for (i in 0 until mData.size) {
            if (mData[i].did == did) {
                mData[i].unreadTotal = 0L
                (getViewByPosition(i, R.id.equipment_point) as View?)?.visibility = View.GONE
                break
            }
        }
    }

    override fun loadMoreData(data: MutableList<DeviceList>, page: Int) {
        if (data.isNotEmpty()) super.addData(data)
        // With a page size of 15, a batch of 15 marks load-more complete so the next page is
        // requested, while 14 or an empty batch ends paging.
        if (data.size < 15) loadMoreEnd() else loadMoreComplete()
    }

    /**
     * The total is stored before the data is replaced. A null list ends paging without changing
     * the data, and a first page with fewer than 15 entries ends it at once.
     */
    override fun setNewDataAndTotal(data: MutableList<DeviceList>?, t: Long) {
        total = t
        if (data != null) {
            super.setNewData(data)
            if (data.size < 15) loadMoreEnd()
        } else {
            loadMoreEnd()
        }
    }
}
