/*
 * Pairs a fixed index with a Compose state holder whose Int value changes in place.
 */
package com.xc.august.smart.mvvm.viewmodel

import androidx.compose.runtime.MutableState

data class GuardItem(val index: Int, var value: MutableState<Int>)
