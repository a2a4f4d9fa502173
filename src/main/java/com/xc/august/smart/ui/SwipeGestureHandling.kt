package com.xc.august.smart.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Registers the swipe gesture callbacks on [scope] through detectSwipeGestures.
 */
suspend fun swipeGestureHandling(
    scope: PointerInputScope,
    screenWidth: Int,
    showLine: MutableState<Boolean>,
    offset3D: MutableState<Offset>,
    point: (Pair<Int, Int>) -> Unit
) = scope.detectSwipeGestures(
    onDragStart = PageOffsetDrag(scope, screenWidth, showLine, offset3D),
    onDragEnd = DragEndPointSelectedAction(screenWidth, point, offset3D, showLine),
    onDragCancel = DragCancelPointSelectedAction(screenWidth, point, offset3D, showLine),
    onDrag = PageDragUpdater(screenWidth, scope, offset3D),
)
