/*
 * Handles one tilt-down press, sharing a hide-job reference so that presses and releases
 * coordinate when the direction pad hides.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.xc.august.ipc.util.PtzCtrlType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Tilts the camera down while pressed, stops on release and schedules hiding the direction pad.
internal class PtzDownPressHandler(
    private val activity: LanBallIpcActivity,
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val showDir: MutableState<Boolean>,
) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(pressScope: PressGestureScope, offset: Offset) {
        activity.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_DOWN)
        // A hide job left by an earlier release is cancelled so the pad stays visible while held.
        job.element?.cancel()
        job.element = null
        // The Boolean result is ignored, so stop is sent whether the press ended by release or by
        // cancellation.
        pressScope.tryAwaitRelease()
        activity.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP)
        // Stored so the next press can cancel it; released one second in, the pad hides two
        // seconds later.
        job.element = scope.launch { delayThenHideDirection(showDir) }
    }
}
