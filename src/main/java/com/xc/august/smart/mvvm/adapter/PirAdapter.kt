/*
 * Lists Pir levels as single-choice rows. The ranging flag picks the label style: a distance made
 * of the level plus the metre unit string, or a close/low/middle/high name. setCheck sets checked
 * only on items whose level matches and then redraws the whole list.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder

class PirAdapter(
    id: Int,
    data: MutableList<Pir>,
    val ranging: Boolean
) : BaseQuickAdapter<PirAdapter.Pir, BaseHolder>(id, data) {

    override fun convert(helper: BaseHolder, item: Pir) {
        if (ranging) {
            helper.setText(
                R.id.uniform_single_title,
                if (item.level == 0) {
                    string(mContext, R.string.close)
                } else "${item.level}${string(mContext, R.string.m)}"
            )
                .setChecked(R.id.uniform_single_check, item.checked)
        } else {
            // In this mode any level outside 0..3 gets an empty title.
            helper.setText(
                R.id.uniform_single_title, when (item.level) {
                    0 -> string(mContext, R.string.close)
                    1 -> string(mContext, R.string.low)
                    2 -> string(mContext, R.string.middle)
                    3 -> string(mContext, R.string.high)
                    else -> ""
                }
            )
                .setChecked(R.id.uniform_single_check, item.checked)
        }
    }

    fun setCheck(level: Int) {
        // Every item is rewritten, so if several items share the level they are all checked, and a
        // level that no item has leaves nothing checked.
        repeat(data.size) {
            data!![it].checked = data!![it].level == level
        }
        notifyDataSetChanged()
    }

    /**
     * checked is a var so setCheck can flip it in place before the redraw.
     */
    class Pir(val level: Int, var checked: Boolean = false)
}
