/*
 * Lists scanned device advertisement entries by name in a single title view per row. The adapter
 * takes a MutableList, and the name is the only field it binds.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder
import common.device.DeviceAdvinfo

class DeviceChooseAdapter(
    id:Int,
    data:MutableList<DeviceAdvinfo>
): BaseQuickAdapter<DeviceAdvinfo, BaseHolder>(id,data) {

    override fun convert(helper: BaseHolder, item: DeviceAdvinfo) {
        helper.setText(R.id.uniform_single_title,item.name)
    }
}
