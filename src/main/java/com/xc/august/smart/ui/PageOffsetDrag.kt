/*
 * Jumps the point to where the touch landed, converting area coordinates to a centre-based offset
 * clamped to the 16:9 area minus the 36dp marker. It also shows the line.
 */
package com.xc.august.smart.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

internal class PageOffsetDrag(
    private val scope: PointerInputScope,
    private val screenWidth: Int,
    private val showLine: MutableState<Boolean>,
    private val offset3D: MutableState<Offset>
) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        showLine.value = true //拖动显示圆点
        val dgPoint = with(scope) { 36.dp.toPx() }
        val maxClient = Pair((screenWidth - dgPoint) / 2, (screenWidth * 9f / 16 - dgPoint) / 2)
        // maxClient plus half the marker equals half the area, so this is it.x minus half the
        // width. With width 1080, a touch at x 540 gives 0.
        var newX = -(maxClient.first + dgPoint / 2 - it.x)
        // A touch at y 0 gives -303.75, which the clamp below raises to -249.75 at 3x density.
        var newY = -(maxClient.second + dgPoint / 2 - it.y)
        if (newX > maxClient.first) { //大于 最大x
            newX = maxClient.first
        }

        if (newY < -maxClient.second) { //小于 最小y
            newY = -maxClient.second
        }

        if (newY > maxClient.second) { //大于 最大 y
            newY = maxClient.second
        }

        if (newX < -maxClient.first) { //小于 最小 X
            newX = -maxClient.first
        }

        offset3D.value = Offset(newX, newY)
    }
}
