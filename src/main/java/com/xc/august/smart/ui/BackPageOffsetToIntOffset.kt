/*
 * Rounds the shared float drag offset to whole pixels each time it is invoked, so placement
 * follows the latest state value.
 */
package com.xc.august.smart.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class BackPageOffsetToIntOffset(private val offsetDelegate: MutableState<Offset>) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val offset = offsetDelegate.value
        // roundToInt rounds to the nearest integer, so 12.6f becomes 13.
        return IntOffset(offset.x.roundToInt(), offset.y.roundToInt())
    }
}
