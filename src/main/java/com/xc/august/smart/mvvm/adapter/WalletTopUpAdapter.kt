/*
 * Binds balance bill entries as a sectioned list. Header rows show a clickable time label, and
 * content rows show the entry's name, time and value. loadMoreData appends a page and tells the
 * load-more footer whether more remain.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.BalanceBillInfoSection
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.utils.TimeFormat

class WalletTopUpAdapter(id: Int, sectionId: Int, data: List<BalanceBillInfoSection>) :
    BaseSectionQuickAdapter<BalanceBillInfoSection, BaseHolder>(id, sectionId, data) {

    override fun convertHead(helper: BaseHolder, item: BalanceBillInfoSection) {
        helper.setText(R.id.time, item.header)
            .addOnClickListener(R.id.time)
    }

    /**
     * lastTime is in seconds and is scaled to milliseconds for the month-day-hour-minute
     * formatter.
     */
    override fun convert(helper: BaseHolder, item: BalanceBillInfoSection) {
        helper.setText(R.id.wallet_consume_name, item.t.balanceExt)
            .setText(
                R.id.wallet_consume_time,
                TimeFormat.formatToMDHM(item.t.lastTime * 1000)
            )
            .setText(R.id.wallet_consume_money, item.t.value.toString())
    }

    /**
     * A null or empty page appends nothing but still ends or completes the load-more state, so the
     * footer leaves its loading state.
     */
    fun loadMoreData(data: List<BalanceBillInfoSection>?, end: Boolean) {
        if (!data.isNullOrEmpty())
            super.addData(data)
        if (end)
            this.loadMoreEnd()
        else
            this.loadMoreComplete()
    }
}
