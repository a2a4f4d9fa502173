/*
 * Lists devices by name only, writing each DeviceAdvinfo name into the row's text view.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder
import common.device.DeviceAdvinfo

class OpenDoorAdapter(id: Int, data: MutableList<DeviceAdvinfo>) :
    BaseQuickAdapter<DeviceAdvinfo, BaseHolder>(id, data) {
    override fun convert(helper: BaseHolder, item: DeviceAdvinfo) {
        helper.setText(R.id.text, item.name)
    }
}
