/*
 * Turns a press into a hold-to-tilt PTZ control: a move-up command on press and a stop command on
 * release. Each press clears the pending hide timer in the shared job holder, so the direction
 * controls stay shown while held.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.xc.august.ipc.util.PtzCtrlType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 按住时云台向上转动，松开后停止，并在 2 秒后隐藏方向控制
suspend fun PointerInputScope.videoPageOneTapDetectorUp(
    activity: LanBallIpcActivity,
    job: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    showDir: MutableState<Boolean>
) {
    detectTapGestures(
        onPress = {
            activity.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_UP)
            job.element?.cancel()
            job.element = null
            tryAwaitRelease()
            activity.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP)
            job.element =
                scope.launch {
                    // The timer is launched in the outer scope, so it keeps running after the
                    // press handler returns.
                    delay(2000)
                    showDir.value = false
                }
        }
    )
}
