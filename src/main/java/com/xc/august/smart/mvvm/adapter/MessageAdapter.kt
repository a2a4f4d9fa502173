/*
 * Renders the message list, where each row is either a system summary or a per-device message.
 * Both kinds show a point and a "[n]" prefix when the unread count is above zero. System rows
 * build their text from JSON statistics. Device rows map event codes to strings through EventInfo,
 * chosen by the message cid. read() clears one device's unread count and refreshes only that row.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.xc.august.smart.R
import com.xc.august.smart.entries.MessageInfo
import com.xc.august.smart.entries.bus.IndexMessage
import com.xc.august.smart.entries.uniform.CID
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.utils.TimeFormat

class MessageAdapter(id: Int, data: List<IndexMessage>) :
    BaseQuickAdapter<IndexMessage, BaseHolder>(id, data) {
    override fun convert(helper: BaseHolder, item: IndexMessage) {
        // A system row whose sysMsg is null gets no binding at all.
        if (item.isSystem) {
            if (item.sysMsg != null) {
                val count = item.sysMsg.unreadTotal
                var txt = ""
                if (count > 0) {
                    helper.setVisible(R.id.message_point, true)
                    txt = "[$count]"
                } else {
                    helper.setVisible(R.id.message_point, false)
                }
                var content = ""
                val msg = item.sysMsg.msgExtinfo
                try {
                    // msgExtinfo is parsed as MessageInfo; if parsing or a lookup throws, the
                    // exception is printed and whatever content was built so far is shown.
                    val messageInfo = Gson().fromJson(msg, MessageInfo::class.java)
                    val userNum = messageInfo.statistical_num
                    val highTemp = messageInfo.highTempNum
                    val lowPower = messageInfo.lowPowerNum
                    val notWear = messageInfo.notWearNum
                    val people = mContext.getString(R.string.people)
                    // The checked count is always shown, while each abnormal category is appended
                    // only when its count is above zero. For example, 10 checked, 2 high
                    // temperature and 0 low power gives only the check and high temperature parts.
                    content += mContext.getString(R.string.sys_msg_check) + userNum + people + " "
                    if (highTemp > 0) {
                        content += mContext.getString(R.string.sys_high_temp) + highTemp + people +
                                " "
                    }
                    if (lowPower > 0) {
                        content += mContext.getString(R.string.sys_low_power) + lowPower + people +
                                " "
                    }
                    if (notWear > 0) {
                        content += mContext.getString(R.string.sys_not_wear) + notWear + people
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // lastTimesec is in seconds, so it is scaled to milliseconds before formatting in
                // the item's zone, and a value of 0 hides the time view.
                helper.setText(R.id.message_text, "$txt$content")
                    .setImageDrawable(
                        R.id.message_img,
                        mContext.getDrawable(R.drawable.bottom_navigation_message_icon)
                    )
                    .setText(R.id.message_type, item.name)
                    .setText(
                        R.id.message_time,
                        TimeFormat.formatTimeYMDHMS(item.sysMsg.lastTimesec * 1000, item.zone)
                    )
                    .setVisible(R.id.message_time, item.sysMsg.lastTimesec > 0)
            }
        } else {
            val count = item.unreadTotal
            var txt = ""
            if (count > 0) {
                helper.setVisible(R.id.message_point, true)
                txt = "[$count]"
            } else {
                helper.setVisible(R.id.message_point, false)
            }
            val type = item.msg?.cid
            // For exception messages, the first two pintList values are the codes, and a first
            // code of 0 sets no text. When the exception string is empty, the state change text
            // for the first code is used instead.
            if (type == CID.EXCEPTION.id) {
                val fist = item.msg.pintList[0].toInt()
                val second = item.msg.pintList[1].toInt()
                if (fist != 0) {
                    var outline = EventInfo.getExcptionString(mContext, fist, second)
                    if (outline == "") {
                        outline = EventInfo.getStateChange(mContext, fist)
                    }
                    helper.setText(R.id.message_text, "$txt$outline")
                }
            } else if (type == CID.STATECHANGE.id) {
                // State change messages use only the first pintList value.
                val num = item.msg.pintList[0].toInt()
                helper.setText(
                    R.id.message_text,
                    "$txt${EventInfo.getStateChange(mContext, num)}"
                )
            }
            // The device message timestamp is also in seconds and is scaled by 1000 before it is
            // formatted as month, day, hour and minute.
            helper
                .loadPic(R.id.message_img, item.pic, item.modelCode)
                .setText(R.id.message_type, item.name)
                .setText(
                    R.id.message_time,
                    TimeFormat.formatToMDHM(item.msg?.timestamp!! * 1000, item.zone)
                )
        }
    }

    /**
     * @param did 设备DID
     */
    fun read(did: String) {
        // An empty did returns early. Otherwise only the first item whose message did matches has
        // its unread count zeroed and is refreshed through setData at its index.
        if (did.isEmpty()) return
        for (index in 0 until mData.size) {
            val item = mData[index]
            if (item.msg?.did == did) {
                //设置未读数为0
                item.unreadTotal = 0L
                setData(index, item)
                break
            }
        }
    }
}
