/*
 * Binds WalletService rows in a paged list built on PagingQuickAdapter with a known total. Each
 * row shows the model picture, name, service length in days and expiry date. The expiry text is
 * colored by the time left, and clicks on the renew button go to the owner's item-child click
 * listener.
 */
package com.xc.august.smart.mvvm.adapter

import com.xc.august.smart.R
import com.xc.august.smart.entries.WalletService
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.utils.TimeFormat

class WalletServiceAdapter(id: Int, data: MutableList<WalletService>, total: Long) :
    PagingQuickAdapter<WalletService, BaseHolder>(id, data, total) {


    /**
     * Expiry times are epoch seconds, so the current millis are divided by 1000 before the
     * subtraction. They are multiplied by 1000 later to turn them back into millis for the date
     * formatter. With an empty picture list, no load is made.
     */
    override fun convert(helper: BaseHolder, item: WalletService) {
        // seconds left until the service expires
        val remainingTime =
            item.service.serviceExpiredTimesec - System.currentTimeMillis() / 1000L
        if (item.modelPicList.isNotEmpty()) {
            helper.loadPic(R.id.wallet_service_img, item.modelPicList[0], item.modelCode)
        }

        helper.setText(R.id.wallet_service_name, item.name)
            .setText(
                R.id.wallet_service_type,
                if (item.service.serviceType == 1) {
                    mContext.string(R.string.video_cloud_storage) + ":" +
                            TimeFormat.secToDay(item.service.serviceTimesec) + mContext.string(R.string.day)
                } else {
                    "无效"
                }
            )
            .setText(
                R.id.wallet_service_time,
                mContext.string(R.string.wallet_expire_time) + "：" + TimeFormat.formatTimeYMD(item.service.serviceExpiredTimesec * 1000)
            )
            .setTextColor(
                R.id.wallet_service_time,
                when {
                    // Zero or less means expired and shows red. The 604800 below is seven days in
                    // seconds, so 3 days left (259200) shows orange and 10 days left shows green.
                    remainingTime <= 0 -> mContext.color(R.color.uniform_text_red_color)
                    // expires within a week
                    remainingTime <= 604800L -> mContext.color(R.color.uniform_text_orange_color)
                    else -> mContext.color(R.color.uniform_text_green_color)
                }
            )
            .setVisible(
                R.id.wallet_service_renew,
                if (item.service.order.orderType == 6) false else true
            )
            .addOnClickListener(R.id.wallet_service_renew)

    }
}
