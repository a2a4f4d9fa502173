/*
 * Immutable firmware screen state; every field has a default, so FirmwareUiState() means no
 * update, zero progress, an empty FirmwareInfo, empty versions and no dialog.
 */
package com.xc.august.smart.mvvm.viewmodel

import device.FirmwareCheckByUser.FirmwareInfo

data class FirmwareUiState(
    val update: Boolean = false,
    val progress: Int = 0,
    val info: FirmwareInfo = FirmwareInfo.newBuilder().build(),
    val curVersion: String = "",
    val updateVersion: String = "",
    val dialog: FirmwareDialog = FirmwareDialog.None,
    )
