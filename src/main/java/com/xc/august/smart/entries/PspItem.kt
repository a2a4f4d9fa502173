/*
 * List entry for a multi-type adapter; pspType is returned as the view type, choosing a data row
 * or the add button.
 */
package com.xc.august.smart.entries

import com.chad.library.adapter.base.entity.MultiItemEntity

class PspItem(
    var pspName: String,
    var pspId: Int,
    var isDef: Boolean,
    var pspType: Int
) : MultiItemEntity {

    companion object {
        const val pspTypeData = 1 //数据
        const val pspTypeAdd = 2  //添加按钮
    }

    override fun getItemType(): Int = pspType

}
