/*
 * Immutable snapshot of state for a cloud video order screen, with a default for every field.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.ServiceInfo
import com.xc.august.smart.entries.SkuGood
import java.util.TreeMap
import userservice.USDeviceFlowGet.FlowInfo

/**
 * goods is a TreeMap, so its Int keys iterate in ascending order.
 */
data class CloudVideoOrderUiState(
    val flowService: Boolean = false,
    val loadService: Boolean = false,
    val serviceInfo: ServiceInfo? =null,
    val flowInfo: FlowInfo?=null,
    val cover: String = "",
    val goods: TreeMap<Int,List<SkuGood>> = TreeMap(),
    val curCheckedGood: SkuGood? = null
)
