/*
 * Immutable screen state holding the device address, which is empty until one is supplied.
 */
package com.xc.august.smart.mvvm.viewmodel

data class DeviceLocationUiState(
    val address: String = "",
)
