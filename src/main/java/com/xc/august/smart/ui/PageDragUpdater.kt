/*
 * Moves the centre-based point offset by each drag delta while the finger stays inside the
 * screen-wide 16:9 area. It then clamps the point so the 36dp marker stays fully inside that area.
 */
package com.xc.august.smart.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import com.bradalia.lib.util.logE

internal class PageDragUpdater(
    private val screenWidth: Int,
    private val scope: PointerInputScope,
    private val offset3D: MutableState<Offset>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // When the finger leaves the horizontal range 0..screenWidth, the x delta is dropped and
        // the current x is kept.
        var newX = if (change.position.x in 0f..screenWidth.toFloat()) {
            dragAmount.x + offset3D.value.x
        } else {
            offset3D.value.x
        }
        "change position ${change.position.x} ${change.position.y}".logE()
        // The vertical range is the 16:9 height of the area, so for a width of 1080 it is
        // 0..607.5.
        var newY = if (change.position.y in 0f..(9 * screenWidth / 16f)) {
            dragAmount.y + offset3D.value.y
        } else {
            offset3D.value.y
        }
        val dgPoint = with(scope) { 36.dp.toPx() }
        // These are half the free travel on each axis. At 3x density, dgPoint is 108, so the
        // limits are (486, 249.75) and the offset stays within ±486 horizontally and ±249.75
        // vertically.
        val maxClient = Pair((screenWidth - dgPoint) / 2, (screenWidth * 9f / 16 - dgPoint) / 2)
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
