/*
 * Pairs an Info entry with a Compose-observable checked flag that starts false; changing it
 * recomposes readers.
 */
package com.xc.august.smart.mvvm.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import resources.ResourcesList.Info

data class StandbyScreenItem(
    val info: Info,
    val checked: MutableState<Boolean> = mutableStateOf(false)
)
