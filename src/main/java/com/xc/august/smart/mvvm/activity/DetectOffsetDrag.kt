/*
 * Turns horizontal drags into a caller-owned offset state kept within 0..maxSwipe. When a drag
 * ends or is cancelled partway, the offset is animated on the given scope to whichever end is
 * nearer.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.detectOffsetDrag(
    maxSwipe: Float,
    scope: CoroutineScope,
    offsetX: MutableState<Float>
) {
    detectDragGestures(
        onDragEnd = {
            if (!(offsetX.value > 0 && offsetX.value < maxSwipe)) {
                // An offset already at exactly 0 or maxSwipe is at rest, so no animation starts.
                return@detectDragGestures
            }
            // Snap to whichever end is closer
            val target =
                if (offsetX.value < maxSwipe / 2) 0f else maxSwipe
            scope.launch {
                // With maxSwipe 200, a release at 90 animates to 0, while one at 100 animates to
                // 200, because the midpoint goes to maxSwipe.
                animate(
                    initialValue = offsetX.value,
                    targetValue = target
                ) { value, _ ->
                    offsetX.value = value
                }
            }
        },
        onDragCancel = {
            if (!(offsetX.value > 0 && offsetX.value < maxSwipe)) {
                // Cancel uses the same snap rule as drag end.
                return@detectDragGestures
            }

            val target =
                if (offsetX.value < maxSwipe / 2) 0f else maxSwipe
            scope.launch {
                animate(
                    initialValue = offsetX.value,
                    targetValue = target
                ) { value, _ ->
                    offsetX.value = value
                }
            }
        }
    ) { _, dragAmount ->
        offsetX.value += dragAmount.x
        // Clamping each step keeps the offset in range: with maxSwipe 200, an offset of 190 plus a
        // drag of 30 becomes 200.
        if (offsetX.value < 0f) offsetX.value = 0f
        if (offsetX.value > maxSwipe) offsetX.value = maxSwipe
    }
}
