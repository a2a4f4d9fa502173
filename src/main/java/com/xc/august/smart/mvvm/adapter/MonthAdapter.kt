/*
 * Shows one day number per cell of a month grid and marks the sf_month view as selected when the
 * day's checked flag is set.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.mvvm.fragment.MonthFragment

class MonthAdapter(id: Int, data: MutableList<MonthFragment.Month>) :
    BaseQuickAdapter<MonthFragment.Month, BaseHolder>(id, data) {
    override fun convert(helper: BaseHolder, item: MonthFragment.Month) {
        helper.setSelected(R.id.sf_month, item.checked)
            .setText(R.id.month_day, item.day.toString())
    }
}
