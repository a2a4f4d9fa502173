/*
 * Callback that copies a stored device's path into a list item's cover path; a null path becomes
 * empty.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.lib_db.entries.Device
import com.xc.august.smart.entries.DeviceList

class CoverPathSetter(val datum: DeviceList) : (Device) -> Unit {
    override fun invoke(it: Device) {
        datum.coverPath = it.path ?: ""
    }
}
