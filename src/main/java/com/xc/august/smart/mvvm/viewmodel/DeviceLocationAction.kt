/*
 * A closed set of device location actions; SyncLocation, the only one, carries no data.
 */
package com.xc.august.smart.mvvm.viewmodel

sealed class DeviceLocationAction {
    data object SyncLocation : DeviceLocationAction()
}
