/*
 * Binds UniformSingleText items as rows that show only their title. No click listeners are
 * registered here.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.august.smart.R
import com.xc.august.smart.entries.uniform.UniformSingleText

class UniformSingelTextAdapter(resId: Int, data: List<UniformSingleText>) :
    BaseQuickAdapter<UniformSingleText, BaseViewHolder>(resId, data) {

    override fun convert(helper: BaseViewHolder, item: UniformSingleText) {
        helper.setText(R.id.uniform_single_title, item.title)
    }
}
