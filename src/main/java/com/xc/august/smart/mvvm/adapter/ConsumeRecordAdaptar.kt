/*
 * Sectioned list of consumption orders. Header rows show a clickable time label, and item rows
 * show the SKU name, creation time and paid price. loadMoreData appends one fetched page and tells
 * the load-more footer whether another page may follow.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.OrderInfoSection
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.utils.TimeFormat

class ConsumeRecordAdaptar(
    resId: Int, sectionHeadResId :Int, data:List<OrderInfoSection>
):BaseSectionQuickAdapter<OrderInfoSection, BaseHolder>(resId,sectionHeadResId,data) {


    override fun convertHead(helper: BaseHolder, item: OrderInfoSection) {
        helper.setText(R.id.time,item.header)
            .addOnClickListener(R.id.time)
    }


    override fun convert(helper: BaseHolder, item: OrderInfoSection) {
        helper.setText(R.id.wallet_consume_name,item.t.skus?.name)
            .setText(R.id.wallet_consume_time, TimeFormat.formatToMDHM(item.t.createTime*1000))
            .setText(R.id.wallet_consume_money,"${item.t.payPrice}")

    }



    /**
     * A null or empty page adds nothing but still updates the footer. end=true calls loadMoreEnd,
     * otherwise loadMoreComplete lets the next page be requested.
     */
    fun loadMoreData(data:List<OrderInfoSection>?, end:Boolean){
        if (!data.isNullOrEmpty()) super.addData(data)
        if (end)
            loadMoreEnd()
        else
            loadMoreComplete()
    }
}
