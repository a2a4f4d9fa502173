/*
 * Reflects an IoT switch toggle by flipping the item's switch state and redrawing that row.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter

internal fun HomeViewModel.iotSwitchUpdate(
    item: DeviceList,
    isSelected: Boolean,
    pos: Int
) {
    // For example, isSelected false stores isSwitchOn true.
    item.isSwitchOn = !isSelected
    (mAdapter.value as? DeviceListAdapter)?.setData(pos, item)
}
