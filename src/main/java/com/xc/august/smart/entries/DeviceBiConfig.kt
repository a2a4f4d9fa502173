/*
 * Holds device state values; `@Keep` preserves the class during code shrinking.
 */
package com.xc.august.smart.entries

import androidx.annotation.Keep

@Keep
data class DeviceBiConfig(
    val fv_temp: String? = null,
    val power_state: Int,
)
