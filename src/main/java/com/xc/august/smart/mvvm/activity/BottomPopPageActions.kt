/*
 * Builds the callbacks handed to the gun-ball "more" panel. Each factory captures the
 * LanBallIpcActivity and returns a lambda that forwards to the activity or its view model. The
 * measure policy also writes the height that the grid may use into the given state.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.xc.august.ipc.util.PtzCtrlType

// The actions of the gun-ball "more" panel (BottomPopPageContent).

/** Lays the panel out as measured and gives the grid the height left above the close button. */
internal fun bottomPopPageLayoutAction(height: MutableState<Dp>): MeasureScope.(Measurable, Constraints) -> MeasureResult =
    { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        if (constraints.hasBoundedHeight) {
            // The bottom 60 dp are reserved for the close button. With maxHeight 900 px at density
            // 3, 60 dp is 180 px, leaving 720 px, which is 240 dp. A panel shorter than 60 dp
            // clamps to 0.
            val grid = (constraints.maxHeight - 60.dp.roundToPx()).coerceAtLeast(0).toDp()
            // Writing only on a change keeps each measure pass from assigning the state again.
            if (height.value != grid) height.value = grid
        }
        layout(placeable.width, placeable.height) { placeable.place(0, 0) }
    }

/** Taps on the panel background stay on the panel. */
internal val bottomPopPageDismiss: () -> Unit = {}

internal fun bottomPopPageOpenPsp(activity: LanBallIpcActivity): () -> Unit = { activity.mViewModel.pspChange() }

internal fun bottomPopPageTrack(activity: LanBallIpcActivity): () -> Unit = { activity.mViewModel.personChange() }

internal fun bottomPopPageAutoZoom(activity: LanBallIpcActivity): () -> Unit = { activity.mViewModel.zoomChange() }

/**
 * customVis(false, 555) picks the guarding screen. Motion zones come from the first mode config
 * entry, and 0 is used when there is none.
 */
internal fun bottomPopPageGuarding(activity: LanBallIpcActivity): () -> Unit = {
    val vm = activity.mViewModel
    val intent = Intent(
        activity, if (vm.customVis(false, 555)) GuardingMode2Activity::class.java else GuardingModeActivity::class.java
    )
    intent.putExtra("device", vm.device)
    intent.putExtra("motion", vm.config?.mconf?.get(0)?.conf?.motionzones ?: 0)
    intent.putExtra("cmds", vm.cmds.toIntArray())
    activity.startActivity(intent)
}

/** Zooms while held, stops on release. */
internal fun bottomPopPageZoomIn(activity: LanBallIpcActivity): (Boolean) -> Unit = { still ->
    activity.ptz(if (still) PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_ZOOM_IN else PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP)
}

/**
 * The lambda gets true while pressed and false on release, which sends STOP.
 */
internal fun bottomPopPageZoomOut(activity: LanBallIpcActivity): (Boolean) -> Unit = { still ->
    activity.ptz(if (still) PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_ZOOM_OUT else PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP)
}

/**
 * The current screenshot goes with the linkage dialog.
 */
internal fun bottomPopPageCalibration(activity: LanBallIpcActivity): () -> Unit = {
    activity.mViewModel.showLinkageDialog(activity.supportFragmentManager, activity.screenShot)
}
