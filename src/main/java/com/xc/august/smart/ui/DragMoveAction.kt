/*
 * Moves a small floating video by adding each drag delta to a stored offset, clamping the result
 * to a box derived from the screen width, and sets the shared drag flag.
 */
package com.xc.august.smart.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

private class DragMoveAction(
    private val drag: Ref.BooleanRef,
    private val screenWidth: Int,
    private val pointerInputScope: PointerInputScope,
    private val miniVideoWidth: Float,
    private val offsetState: MutableState<Offset>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, offset: Offset) {
        drag.element = true
        var finalOffsetX = offsetState.value.x + offset.x
        var finalOffsetY = offsetState.value.y + offset.y
        // X may only be zero or negative and Y zero or positive, so the view moves only left and
        // down from its start.
        if (finalOffsetX > 0) finalOffsetX = 0F
        if (finalOffsetY < 0) finalOffsetY = 0F

        // With screenWidth 1080, miniVideoWidth 160 and density 2, the width is 320 px, the height
        // 180 px and maxY 900.
        val maxY = screenWidth - with(pointerInputScope) {
            miniVideoWidth.dp.toPx()
        } * 9 / 16

        if (finalOffsetY > maxY) finalOffsetY = maxY
        // With the same numbers, 1920 minus 320 gives maxX of -1600 px.
        val maxX = -(screenWidth * 16F / 9F - with(pointerInputScope) { miniVideoWidth.dp.toPx() })

        if (finalOffsetX < maxX) finalOffsetX = maxX

        offsetState.value = Offset(
            x = finalOffsetX, y = finalOffsetY
        )
    }
}
