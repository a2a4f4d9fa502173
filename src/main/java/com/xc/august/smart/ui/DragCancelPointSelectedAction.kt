/*
 * Turns the point's centre-based offset, inside an area as wide as the screen with 16:9
 * proportions, into per-mille coordinates. It reports them through point and then hides the line.
 */
package com.xc.august.smart.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class DragCancelPointSelectedAction(
    private val screenWidth: Int,
    private val point: (Pair<Int, Int>) -> Unit,
    private val offset3D: MutableState<Offset>,
    private val showLine: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        //计算百分比x y 所在位置 划过的位置的百分比为 + 自身/2
        val percentCal = Pair(
            (screenWidth / 2 + offset3D.value.x) * 1000 / screenWidth,
            //1000指百分比满刻度  相加是因为对应坐标y轴 最大 的 1/2 偏移量 + 手指拖动距离得到的位移
            (screenWidth * 9f / 16 / 2 + offset3D.value.y) * 1000 / (screenWidth * 9f / 16)
        )
        // With screenWidth 1080 and offset (0, 0), x = 540*1000/1080 = 500 and y =
        // 303.75*1000/607.5 = 500; toInt drops any fraction.
        point.invoke(Pair(percentCal.first.toInt(), percentCal.second.toInt()))
        showLine.value = false //点击消失
    }
}
