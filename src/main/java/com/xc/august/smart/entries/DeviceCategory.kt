/*
 * Names a category that groups device sections, with a selection flag.
 */
package com.xc.august.smart.entries

data class DeviceCategory(
    val name: String,
    val devices: MutableList<DeviceTypeSection>,
    var checked: Boolean = false
    ) {
}
