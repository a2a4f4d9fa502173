/*
 * Draws the live player box: the main video view always fills it, and while the video is in full
 * mode a draggable picture-in-picture window and a recording timer can be layered on top. Whether
 * each overlay shows is read from uiState on each recomposition. The window's position lives in
 * offsetState, which the swipe detector writes and the offset modifier reads, so both share one
 * source of truth.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.xc.august.smart.mvvm.viewmodel.LanBallUiState
import com.xc.august.smart.ui.BackPageOffsetToIntOffset
import com.xc.august.smart.ui.RecordTimePage
import com.xc.august.smart.ui.detectBackPageSwipes
import kotlin.jvm.internal.Ref

internal class LiveVideoPlayerContent(private val activity: LanBallCloudActivity, private val miniVideoWidth: Float, private val uiState: State<LanBallUiState>, private val offsetState: MutableState<Offset>, private val drag: Ref.BooleanRef, private val screenWidth: Int) {
    @Composable
    operator fun invoke(liveVideoPlayer: BoxScope) {
        // Declared first so the overlays added below paint above it inside the Box.
        AndroidView(
            factory = PageOneVideoProvider(activity),
            modifier = Modifier.fillMaxSize()
        )

        // Both overlays appear only while the video reports full mode.
        if (activity.video.full) {
            if (uiState.value.picInPic) {
                // remember keeps the same converter instance across recompositions of this branch.
                val dragOffset = remember { BackPageOffsetToIntOffset(offsetState) }
                Box(
                    modifier = with(liveVideoPlayer) {
                        Modifier
                            .width(miniVideoWidth.dp) // 调整宽度
                            .aspectRatio(16f / 9f) // 调整宽高比
                            .offset(dragOffset)
                            .align(Alignment.TopEnd)
                    }
                        .pointerInput(Unit) {
                            // The Unit key starts this gesture handler once and does not restart
                            // it when parameters change; a fresh BooleanRef goes in alongside the
                            // shared drag flag.
                            detectBackPageSwipes(
                                Ref.BooleanRef(),
                                drag,
                                activity.video,
                                screenWidth,
                                miniVideoWidth,
                                offsetState
                            )
                        },
                    contentAlignment = Alignment.TopStart
                ) {

                    // VideoViewFactory hands back the existing video3 view rather than building a
                    // new one.
                    AndroidView(
                        factory = VideoViewFactory(activity),
                    )

                }
            }

            // The timer is nested under the full-mode check, so mp4 alone does not show it.
            if (uiState.value.mp4) {
                RecordTimePage(time = uiState.value.time)
            }
        }

    }
}
