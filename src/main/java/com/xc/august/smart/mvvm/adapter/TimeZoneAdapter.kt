package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.august.smart.R
import com.xc.august.smart.entries.CountrySection

/**
 * Time-zone list: a header row per index letter, then one row per zone with its name on top and
 * its area below (CountryCode(name, area) built by TimeZoneViewModel).
 */
class TimeZoneAdapter(layoutResId: Int, headId: Int, data: List<CountrySection>) :
    BaseSectionQuickAdapter<CountrySection, BaseViewHolder>(layoutResId, headId, data) {

    override fun convert(helper: BaseViewHolder, item: CountrySection) {
        helper.setText(R.id.uniform_top_title, item.t.countryName)
            .setText(R.id.uniform_bottom_title, item.t.countryCode)
    }

    override fun convertHead(helper: BaseViewHolder, item: CountrySection) {
        helper.setText(R.id.uniform_header_section, item.header)
    }
}
