/*
 * Builds the Compose content for the first video page: the camera view fills the box, and tapping
 * anywhere reveals a four-way direction pad over it. The pad exists only while showDir is true.
 * The box click and all four arrow handlers receive the same job reference, scope and showDir.
 * This lets them share one hide timer.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout

import com.xc.august.smart.R
import com.xc.august.smart.extension.noRippleClick

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * job is a mutable reference, so a timer stored by one holder is seen and cancellable by every
 * other.
 */
internal class VideoPageOneBoxContent(
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val showDir: MutableState<Boolean>,
    private val activity: LanBallIpcActivity
) {
    val content: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .noRippleClick {
                    showDirClick(job, scope, showDir)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The factory ignores the context and returns the activity's existing video1 view, so
            // this page shows a view it does not create.
            AndroidView(
                factory = { context -> activity.video.video1 },
                modifier = Modifier.fillMaxSize(),
            )
            // Direction pad over the video while direction control is shown
            if (showDir.value) {
                // When showDir turns false, this block leaves the composition along with its
                // gesture handlers.
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                    // One reference per arrow; each is placed by a shared constraint object.
                    val (leftRef, topRef, rightRef, bottomRef) = createRefs()
                    Image(
                        painter = painterResource(R.drawable.map_remote_left),
                        contentDescription = null,
                        modifier = Modifier
                            .constrainAs(leftRef, FullBottomFucConstrain)
                            .size(54.dp)
                            .pointerInput(Unit) {
                                // Each arrow receives the same four arguments, so all work against
                                // the timer the box click restarts.
                                videoPageOneTapDetectorLeft(
                                    activity = activity,
                                    job = job,
                                    scope = scope,
                                    showDir = showDir
                                )
                            }
                    )

                    Image(
                        painter = painterResource(R.drawable.map_remote_top),
                        contentDescription = null,
                        modifier = Modifier
                            .constrainAs(topRef, VIDEO_PAGE_ONE_TOP_START_END_CONSTRAINT)
                            .size(54.dp)
                            .pointerInput(Unit) {
                                videoPageOneTapDetectorUp(
                                    activity = activity,
                                    job = job,
                                    scope = scope,
                                    showDir = showDir
                                )
                            }
                    )

                    Image(
                        painter = painterResource(R.drawable.map_remote_right),
                        contentDescription = null,
                        modifier = Modifier
                            .constrainAs(rightRef, VIDEO_PAGE_ONE_TOP_BOTTOM_END_CONSTRAINT)
                            .size(54.dp)
                            .pointerInput(Unit) {
                                // Right and down use gesture objects invoked with this
                                // PointerInputScope; left and up call functions.
                                PtzRightTapGesture(
                                    activity = activity,
                                    job = job,
                                    scope = scope,
                                    showDir = showDir
                                ).invoke(this)
                            }
                    )
                    Image(
                        painter = painterResource(R.drawable.map_remote_bottom),
                        contentDescription = null,
                        modifier = Modifier
                            .constrainAs(bottomRef, BottomStartEndConstraints)
                            .size(54.dp)
                            .pointerInput(Unit) {
                                PtzDownTapGesture(
                                    activity = activity,
                                    job = job,
                                    scope = scope,
                                    showDir = showDir
                                ).invoke(this)
                            }
                    )
                }
            }
        }
    }
}

/** A tap shows the direction pad; it hides again 2 s after the last tap or press. */
private fun showDirClick(job: Ref.ObjectRef<Job?>, scope: CoroutineScope, showDir: MutableState<Boolean>) {
    showDir.value = true
    // Cancel the pending hide so an older timer cannot cut the new window short; before any timer
    // exists, element is null and nothing is cancelled.
    job.element?.cancel()
    // Store the new job so the next tap, or a handler holding this reference, can cancel it.
    job.element = scope.launch { delayThenHideDirection(showDir) }
}
