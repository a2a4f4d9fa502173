/*
 * Binds SkuGood rows to a single name view. The view's selected state follows item.update, so its
 * selected drawable state marks the chosen SKU.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.mvvm.factory.BaseHolder

class TopUpMoneyAdapter(id: Int, data: List<SkuGood>) : BaseQuickAdapter<SkuGood, BaseHolder>(id, data) {

    override fun convert(helper: BaseHolder, item: SkuGood) {
        helper.setSelected(R.id.name, item.update)
            .setText(R.id.name, item.sku.name)
    }
}
