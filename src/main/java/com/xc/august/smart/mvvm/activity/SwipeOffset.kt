/*
 * Maps the drag offset to a horizontal position shifted left by maxSwipe, so offset 0 sits
 * maxSwipe pixels left and maxSwipe sits at zero.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class SwipeOffset(
    private val maxSwipe: Float,
    private val offsetX: MutableState<Float>
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        // With maxSwipe 200 and offset 50, x is -150.
        return IntOffset(x = (offsetX.value - maxSwipe).roundToInt(), y = 0)
    }
}
