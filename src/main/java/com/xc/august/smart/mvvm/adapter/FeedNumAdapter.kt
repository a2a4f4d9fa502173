/*
 * Shows a list of portion counts as checkable rows, and only rows whose value equals num are
 * checked.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder

class FeedNumAdapter(id: Int, data: MutableList<Any>) : BaseQuickAdapter<Any, BaseHolder>(id, data) {

    var num = 1 //选中的份数
    set(value) {
        // Assigning num rebinds every row so the check mark moves. With items 1, 2, 3 and num = 2,
        // only the "2份" row is checked.
        field = value
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseHolder, o: Any) {
        // Assumes every item is an Int. Anything else throws
        // ClassCastException.
        convert(holder, o as Int)
    }

    protected fun convert(helper: BaseHolder, item: Int){
        helper.setText(R.id.uniform_single_title, "${item}份")
                .setChecked(R.id.uniform_single_check, item == num)
    }
}
