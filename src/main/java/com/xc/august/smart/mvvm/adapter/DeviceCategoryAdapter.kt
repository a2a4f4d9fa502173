/*
 * Binds each device category to a single name view, using its checked flag as the view's selected
 * state. A changed flag only shows once the row is bound again.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.DeviceCategory
import com.xc.august.smart.mvvm.factory.BaseHolder

class DeviceCategoryAdapter(
    id:Int,
    data:List<DeviceCategory>
):BaseQuickAdapter<DeviceCategory,BaseHolder> (id,data){

    override fun convert(helper: BaseHolder, item: DeviceCategory) {
        helper.setSelected(R.id.device_categoty_name,item.checked)
            .setText(R.id.device_categoty_name,item.name)
    }
}
