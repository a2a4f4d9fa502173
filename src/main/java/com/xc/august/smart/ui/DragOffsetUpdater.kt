/*
 * Moves the mini video by each drag delta and clamps the result so it stays inside the allowed
 * region. It also sets the drag flag, which makes the release handler skip its toggle.
 */
package com.xc.august.smart.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

internal class DragOffsetUpdater(
    private val drag: Ref.BooleanRef,
    private val screenWidth: Int,
    private val scope: PointerInputScope,
    private val miniVideoWidth: Float,
    private val offsetDelegate: MutableState<Offset>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        drag.element = true
        var newX = offsetDelegate.value.x + dragAmount.x
        var newY = offsetDelegate.value.y + dragAmount.y

        // x is allowed only between minNewX and 0, so the offset can move left from its starting
        // edge but never right of it.
        if (newX > 0) {
            newX = 0f
        }
        // y is allowed only between 0 and minNewY, so the offset can move down but never above its
        // starting edge.
        if (newY < 0) {
            newY = 0f
        }

        // Operator precedence makes this screenWidth minus (mini width in px * 9/16). With
        // screenWidth 1080 and a mini width of 300 px, the limit is 1080 - 168.75 = 911.25.
        val minNewY = screenWidth - with(scope) { miniVideoWidth.dp.toPx() } * 9 / 16 //最大Y
        if (newY > minNewY) {
            newY = minNewY
        }

        // With the same numbers, this is -(1920 - 300) = -1620. The lower bound is checked last,
        // so it wins if it ever exceeds 0.
        val minNewX = -(screenWidth * 16 / 9f - with(scope) { miniVideoWidth.dp.toPx() }) //最小X
        if (newX < minNewX) {
            newX = minNewX
        }

        offsetDelegate.value = Offset(newX, newY)
    }
}
