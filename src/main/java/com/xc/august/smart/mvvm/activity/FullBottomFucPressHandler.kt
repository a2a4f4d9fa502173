/*
 * While a press is held, this handler pans the PTZ camera left and calls closeFullDis. After the
 * press ends, it sends STOP and calls startFullDis.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

import com.xc.august.ipc.util.PtzCtrlType

class FullBottomFucPressHandler constructor(private val activity: LanBallIpcActivity) {
    suspend operator fun invoke(scope: PressGestureScope, offset: Offset) {
        activity.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_LEFT)
        activity.mViewModel.closeFullDis()
        scope.run {
            // The result of tryAwaitRelease is ignored, so STOP is sent whether the press was
            // released or cancelled.
            tryAwaitRelease()
            activity.ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP)
            activity.mViewModel.startFullDis()
        }
    }
}
