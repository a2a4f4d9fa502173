/*
 * Holds the device id and the observable list of standby-screen items shown on screen.
 */
package com.xc.august.smart.mvvm.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class StandbyScreenUiState(
    val did: String = "",

    val data: SnapshotStateList<StandbyScreenItem> = mutableStateListOf()
)
