/*
 * Builds the bottom pop-up "more" panel for LanBallIpcActivity as a white column: a scrollable
 * three-per-row grid of feature tiles, then a close icon. Each tile's click handler comes from a
 * bottomPopPage* factory given the activity. Which tiles appear is decided at composition time
 * from the activity's view model. Tile highlight flags are read from stateDelegate, so a change in
 * MoreState recomposes the grid. The panel height lives in heightDelegate, which feeds both the
 * custom layout step and the grid's fixed height.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.xc.august.smart.R
import com.xc.august.smart.extension.noRippleClick
import com.xc.august.smart.mvvm.viewmodel.MoreState
import com.xc.august.smart.ui.MoreItemInnerItem
import com.xc.august.smart.ui.MoreItemInnerItem2

import kotlin.jvm.internal.Ref

/**
 * Holds the inputs the panel reads on each composition. conn is passed unchanged to every tile,
 * and count is a shared mutable int used only to pad the grid's last row.
 */
class BottomPopPageContent constructor(
    private val heightDelegate: MutableState<Dp>,
    private val visChange: (Boolean) -> Unit,
    private val conn: Boolean,
    private val activity: LanBallIpcActivity,
    private val count: Ref.IntRef,
    private val stateDelegate: State<MoreState>
) {


    /**
     * Declared on AnimatedVisibilityScope, so it can only be called from inside an
     * AnimatedVisibility content block.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The layout action is remembered with no keys, so it is built once. It receives the
        // MutableState object itself rather than the current Dp value.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .layout(remember { bottomPopPageLayoutAction(heightDelegate) })
                .background(Color.White)
                .noRippleClick(bottomPopPageDismiss),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With maxItemsInEachRow = 3 and weight(1f) on every cell, the cells in a row split
            // its width equally. The height is pinned to heightDelegate.value, so any rows beyond
            // that height are reached by scrolling.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightDelegate.value)
                    .background(Color.White)
                    .verticalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = 3
            ) {

                // The guard-position tile has no condition and is always the first cell. Its
                // highlighted state follows MoreState.psp.
                MoreItemInnerItem(
                    modifier = Modifier
                        .height(98.dp)
                        .weight(1f),
                    conn,
                    stateDelegate.value.psp,
                    stringResource(id = R.string.gun_ball_guard_position),
                    R.drawable.ic_live_caretakerposition_dis,
                    R.drawable.ic_live_caretakerposition_sel,
                    R.drawable.ic_live_caretakerposition,
                    bottomPopPageOpenPsp(activity)
                )

                // Shown only when the view model's customVis returns true for these arguments. The
                // numeric argument is passed through as given.
                if (activity.mViewModel.customVis(
                        true,
                        553
                    )
                )
                    MoreItemInnerItem(
                        modifier = Modifier
                            .height(98.dp)
                            .weight(1f),
                        conn,
                        stateDelegate.value.person,
                        stringResource(id = R.string.gun_ball_humanoid_tracking),
                        R.drawable.ic_live_track_dis,
                        R.drawable.ic_live_track_sel,
                        R.drawable.ic_live_track,
                        bottomPopPageTrack(activity)
                    )

                // Same customVis gate as the tracking tile, with a different numeric argument. The
                // highlight follows MoreState.zoom.
                if (activity.mViewModel.customVis(
                        true,
                        3113
                    )
                )
                    MoreItemInnerItem(
                        modifier = Modifier
                            .height(98.dp)
                            .weight(1f),
                        conn,
                        stateDelegate.value.zoom,
                        stringResource(id = R.string.gun_ball_autozoom),
                        R.drawable.ic_live_autozoom_dis,
                        R.drawable.ic_live_autozoom_sel,
                        R.drawable.ic_live_autozoom,
                        bottomPopPageAutoZoom(activity)
                    )

                // Shown only when the view model's own flag is true. The highlight argument is
                // fixed to false and all three drawables are identical, so the tile never changes
                // appearance.
                if (activity.mViewModel.own)
                    MoreItemInnerItem(
                        modifier = Modifier
                            .height(98.dp)
                            .weight(1f),
                        conn,
                        false,
                        stringResource(id = R.string.guarding_mode),
                        R.drawable.ipc_more_item_home,
                        R.drawable.ipc_more_item_home,
                        R.drawable.ipc_more_item_home,
                        bottomPopPageGuarding(activity)
                    )
                // When zoom equals 2, the zoom-in, zoom-out and calibration tiles are added,
                // together with the last-row padding. None of these tiles reads MoreState, so
                // their highlight is always false.
                if (activity.mViewModel.zoom == 2) {
                    // Zoom in and zoom out use MoreItemInnerItem2 instead of MoreItemInnerItem,
                    // with the same argument order.
                    MoreItemInnerItem2(
                        modifier = Modifier
                            .height(98.dp)
                            .weight(1f),
                        conn,
                        false,
                        stringResource(id = R.string.gunball_enlarge),
                        R.drawable.lan_ball_zoom_scale,
                        R.drawable.lan_ball_zoom_scale,
                        R.drawable.lan_ball_zoom_scale,
                        bottomPopPageZoomIn(activity)
                    )

                    MoreItemInnerItem2(
                        modifier = Modifier
                            .height(98.dp)
                            .weight(1f),
                        conn,
                        false,
                        stringResource(id = R.string.gunball_shrink),
                        R.drawable.lan_ball_zoom_shrink,
                        R.drawable.lan_ball_zoom_shrink,
                        R.drawable.lan_ball_zoom_shrink,
                        bottomPopPageZoomOut(activity)
                    )

                    MoreItemInnerItem(
                        modifier = Modifier
                            .height(98.dp)
                            .weight(1f),
                        conn,
                        false,
                        stringResource(id = R.string.gun_ball_linkage_calibration),
                        R.drawable.ic_live_calibration_nor,
                        R.drawable.ic_live_calibration_nor,
                        R.drawable.ic_live_calibration_nor,
                        bottomPopPageCalibration(activity)
                    )
                    // Pad the last row with empty cells so items keep equal width
                    if (count.element > 0) {
                        // For example, count.element = 1 gives n = 2 blank weighted boxes, so the
                        // single item takes a third of the row. When count.element is 3 or more, n
                        // ≤ 0 and repeat adds nothing.
                        val n = 3 - count.element
                        repeat(n) {
                            Box(modifier = Modifier
                                .height(98.dp)
                                .weight(1f))
                        }
                    }
                }

            }

            // The modifiers apply in order: 12dp of bottom space outside, a 48dp box, then 12dp of
            // inner padding. This leaves a 24dp drawn icon, centered horizontally under the grid.
            Image(
                painter = painterResource(id = R.drawable.close_cirle_gray_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .size(48.dp)
                    .padding(12.dp)
                    .align(Alignment.CenterHorizontally)
                    .noRippleClick(remember(visChange) {
                        {
                            // Reporting false asks the owner to hide the panel. The lambda is
                            // remembered with visChange as its key, so the same instance is reused
                            // until that callback changes.
                            visChange(false)
                        }
                    })
            )
        }
    }

}
