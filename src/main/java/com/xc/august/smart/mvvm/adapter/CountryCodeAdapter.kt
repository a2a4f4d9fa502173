/*
 * Sectioned single-choice country list. Each row binds the country name and its checked flag, and
 * header rows bind the section title. countryCode holds the selection and starts as the first
 * checked non-header entry. setChecked moves the selection by rewriting every item's flag and the
 * checkboxes of rows currently on screen.
 */
package com.xc.august.smart.mvvm.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.august.smart.R
import com.xc.august.smart.entries.CountryCode
import com.xc.august.smart.entries.CountrySection

class CountryCodeAdapter(
    layoutResId: Int,
    headId: Int,
    data: List<CountrySection>
) : BaseSectionQuickAdapter<CountrySection, BaseViewHolder>(layoutResId, headId,data) {

    /**
     * Null when no entry starts checked, until setChecked picks one.
     */
    private var countryCode:CountryCode? = data.firstOrNull{ !it.isHeader && it.t.checked}?.t

    override fun convert(helper: BaseViewHolder, item: CountrySection) {
        helper.setText(R.id.uniform_single_title,item.t?.countryName)
            .setChecked(R.id.uniform_single_check,item.t.checked)
    }

    override fun convertHead(helper: BaseViewHolder, item: CountrySection) {
        helper.setText(R.id.uniform_header_section,item.header)
    }

    /**
     * Clicking a header or the already checked item does nothing; getItem with !! throws if
     * position is out of range.
     */
    fun setChecked(position: Int){
        val cur = getItem(position)!!
        if (cur.isHeader || cur.t.checked) return
        var i = 0
        val length = data.size

        // Every non-header item is unchecked except the one at position; choosing position 3
        // checks item 3 and clears all others.
        while (i<length){
            val item = getItem(i)!!
            if (!item.isHeader){
                if (position == i) {
                    countryCode = item.t
                    item.t.checked = true
                } else {
                    item.t.checked = false
                }
                (getViewByPosition(i,R.id.uniform_single_check) as CheckBox?)?.isChecked = position == i
            }
            i++
        }
    }

    fun getCountry() = countryCode
    /**
     * Exposes getCountry as a Kotlin property under the JVM name countryKt, so it does not clash
     * with the getCountry method.
     */
    @get:JvmName("countryKt") val country get() = getCountry()
}
