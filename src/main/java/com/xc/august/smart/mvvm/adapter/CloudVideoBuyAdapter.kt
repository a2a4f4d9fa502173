/*
 * Binds purchasable cloud storage SKUs into rows showing name, file keep time, price with currency
 * unit, an HTML description and service duration. It also binds a buy button. The durations come
 * from the imported Int extensions, which take seconds and use mContext for localized labels.
 */
package com.xc.august.smart.mvvm.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.Currency
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.extension.keepTime
import com.xc.august.smart.extension.serviceTime
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.utils.TimeFormat

class CloudVideoBuyAdapter(
    id:Int,
    data:List<SkuGood>,
    val type: Int
)
    : BaseQuickAdapter<SkuGood, BaseHolder>(id,data){

    var cur:SkuGood? = null

    override fun convert(helper: BaseHolder, item: SkuGood) {
        TimeFormat.secToDay(item.sku.keepTimesec)

        helper.setText(R.id.cloud_name,item.sku.name)
            .setText(R.id.cloud_file_time, item.sku.keepTimesec.keepTime(mContext))
            .setText(R.id.cloud_money,"${Currency.getUnit(item.sku.unit)}${item.sku.price}")
            .setText(R.id.cloud_tip, Html.fromHtml(item.des?.des?:""))
            .setText(R.id.cloud_keep, item.sku.serviceTimesec.serviceTime(mContext))
            .addOnClickListener(R.id.cloud_buy)
            .setText(R.id.cloud_buy, string(mContext,if (item.update) R.string.update_service else R.string.buy))
    }
    /**
     * Seconds to label: 604800 is 7 days, 1296000 is 15, 2592000 (30 days) reads as one month;
     * anything else gives "None". The call in convert uses the imported Int.keepTime extension, not
     * this one.
     */
    fun keepTime(time:Int) =
        when(time){
            604800 -> "7 ${string(mContext,R.string.day)}"
            1296000 -> "15 ${string(mContext,R.string.day)}"
            2592000 -> "1 ${string(mContext,R.string.month)}"
            else -> "None"
        }

}
