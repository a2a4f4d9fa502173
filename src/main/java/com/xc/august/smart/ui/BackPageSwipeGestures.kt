/*
 * Sets up back-page swipe handling by passing four handler objects to detectSwipeGestures. All
 * four share the same two Boolean refs, so a flag set by one handler is seen by another, for
 * example when the release decides whether to toggle the video.
 */
package com.xc.august.smart.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.xc.august.smart.widge.LanBallVideo
import kotlin.jvm.internal.Ref

internal suspend fun PointerInputScope.detectBackPageSwipes(
    dragConflictFlag: Ref.BooleanRef,
    drag: Ref.BooleanRef,
    video: LanBallVideo,
    screenWidth: Int,
    miniVideoWidth: Float,
    offsetDelegate: MutableState<Offset>
) {
    val scope = this
    // The arguments are positional, so their order must match detectSwipeGestures. The updater
    // also receives the scope so it can convert dp to pixels.
    scope.detectSwipeGestures(
        DragConflictSetter(dragConflictFlag),
        DragReleaseClick(drag, video, dragConflictFlag),
        DragFlagsReset(drag, dragConflictFlag),
        DragOffsetUpdater(drag, screenWidth, scope, miniVideoWidth, offsetDelegate)
    )
}
