/*
 * Pairs a SKU with an optional description, an update flag and a Compose-observable checked state.
 */
package com.xc.august.smart.entries

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import goods.SKUList.SkuInfo

class SkuGood(val sku: SkuInfo, var update: Boolean = false, val des: SkuDes? = null,var checked : MutableState<Boolean> = mutableStateOf(false))
