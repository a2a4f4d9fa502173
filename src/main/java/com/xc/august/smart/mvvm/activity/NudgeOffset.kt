/*
 * Supplies an offset-modifier position: the drag value rounded to whole pixels and moved 3 to the
 * right, with zero vertical offset.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class NudgeOffset(private val offsetX: MutableState<Float>) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        return IntOffset(x = (offsetX.value.roundToInt() + 3), y = 0)
    }
}
