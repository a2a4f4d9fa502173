/*
 * Pairs a device with a selection flag that can be toggled.
 */
package com.xc.august.smart.entries

import common.device.DeviceAdvinfo

class AssociatedDevice(val device: DeviceAdvinfo, var checked: Boolean = false) {
}
