// 访问ConstraintLayoutScope的内部成员(helpersHashCode、reset)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.xc.august.smart.R
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.noRippleClick
import com.xc.august.smart.mvvm.viewmodel.LanBallUiState
import com.xc.august.smart.ui.FillParentConstraints
import com.xc.august.smart.ui.LiveVideoPlayer
import kotlin.jvm.internal.Ref

/**
 * LanBallCloudPage中ConstraintLayout的内容:视频区域、全屏顶部栏、底部进度栏和全屏右侧功能栏
 */

class LanBallCloudPageConstraintContent(
    val scope: ConstraintLayoutScope,
    val changed: Int,
    val onHelpersChanged: () -> Unit,
    val activity: LanBallCloudActivity,
    val uiState: State<LanBallUiState>,
    val miniVideoWidth: Float,
    val offset: MutableState<Offset>,
    val drag: Ref.BooleanRef,
    val screenWidth: Int
) {
    /**
     * Calling the instance emits the ConstraintLayout children using the values held in its
     * properties. It must run inside the ConstraintLayout that owns the passed scope, because
     * every constrainAs below resolves against that scope. The changed flag is not read here.
     */
    @Composable
    operator fun invoke() {
        with(scope) {
            //记录重置前的辅助对象哈希,然后重置作用域
            val helpersHashCode = scope.helpersHashCode
            // Clearing the scope makes createRefs hand out references from the start again on each
            // recomposition, so the same four refs are reused instead of new ones piling up.
            reset()
            //定义ConstraintLayout中元素的数量和引用
            val (video, top, bottom, right) = createRefs()
            // Fullscreen fills the parent and takes the full height, so width follows at 16:9 (a
            // height of 360dp gives 640dp wide). Otherwise the video is pinned to the top and
            // takes the full width, so height follows (a width of 360dp gives 202.5dp tall).
            val setRatio = if (activity.video.full) {
                Modifier
                    .constrainAs(video, constrainBlock = FillParentConstraints)
                    .fillMaxHeight()
                    .aspectRatio(16 / 9f)
            } else {
                Modifier
                    .constrainAs(video, constrainBlock = ConstrainTopToParent)
                    .fillMaxWidth()
                    .aspectRatio(16 / 9f)
            }
            Box(setRatio) {
                // The video state is read inside the Box, so it is passed to the player together
                // with the click and retry handlers that act on the same activity.
                val state = uiState.value.state
                // A tap anywhere on the player goes to the view model's checkFullDis. The retry
                // action and the overlay content are both built from the activity. The content
                // object is invoked with the player's own receiver, so the overlay draws inside
                // the player's scope.
                LiveVideoPlayer(
                    Modifier
                        .fillMaxSize()
                        .clickable(onClick = { activity.mViewModel.checkFullDis() }),
                    state = state,
                    error = true,
                    tryAgain = CheckVideoStateAndStartFullDis(activity),
                    content = {
                        LiveVideoPlayerContent(
                            activity,
                            miniVideoWidth,
                            uiState,
                            offset,
                            drag,
                            screenWidth
                        )(this)
                    }
                )
            }
            // The top bar needs both fullscreen mode and fullFuncShow. In normal mode only the
            // bottom bar can appear.
            if (activity.video.full && uiState.value.fullFuncShow) {
                Box(modifier = Modifier
                    .constrainAs(top) { ConstrainTopToParent(this) }
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(Color.Black.copy(alpha = 0.1F))) {
                    // The 42dp size is applied before the 9dp padding, so the tap area stays 42dp
                    // while the drawn icon is 42 − 2×9 = 24dp. The back action receives the shared
                    // offset state as well as the activity.
                    Image(
                        painterResource(R.drawable.white_back_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(42.dp)
                            .noRippleClick(ResetOffsetAndGotoNormal(activity, offset))
                            .padding(9.dp)
                    )

                }
            }
            // This bar depends only on fullFuncShow, so it appears in both normal and fullscreen
            // modes. It is pinned to the parent's bottom edge.
            if (uiState.value.fullFuncShow) {
                Row(
                    Modifier
                        .constrainAs(bottom) { ConstrainBottomToParent(this) }
                        .fillMaxWidth()
                        .height(42.dp)
                        .background(Color.Black.copy(alpha = 0.15F)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon shows pause only when the state is exactly SUCCESS; every other
                    // state, including errors, shows the play icon. Tapping it uses the same
                    // action class as the player's retry.
                    Image(
                        painter = painterResource(if (uiState.value.state == VideoState.SUCCESS) R.drawable.device_media_pause_icon else R.drawable.device_media_play_icon),
                        contentDescription = null,
                        Modifier
                            .size(42.dp)
                            .noRippleClick(CheckVideoStateAndStartFullDis(activity))
                            .padding(9.dp)
                    )

                    // The current-time label sits left of the slider; its text comes straight from
                    // the UI state.
                    Text(
                        uiState.value.curText, color = Color.White, fontSize = 12.sp
                    )
                    // Arguments are positional here: value, change callback, modifier, enabled
                    // flag, a 0–100 range, zero steps, then the release callback. A progress of 50
                    // therefore puts the thumb halfway. The weight of 1 gives the slider whatever
                    // width the two labels and two icons leave over.
                    Slider(
                        uiState.value.progress, onValueChange = DragProgressCallback(
                            activity
                        ), Modifier
                            .height(1.dp)
                            .weight(1F), false, 0F..100F, 0, DragProgressUpCallback(activity),
                        colors = SliderDefaults.colors(
                            thumbColor = colorResource(id = R.color.uniform_bg_blue_color),
                            activeTrackColor = colorResource(id = R.color.uniform_bg_blue_color)
                        )
                    )

                    // The total-time label closes the text pair on the slider's right side.
                    Text(uiState.value.maxText, color = Color.White, fontSize = 12.sp)
                    // The icon names the mode the tap leads to: fullscreen shows the normal-size
                    // icon, and normal mode shows the full-screen icon. The toggle also receives
                    // the shared offset state.
                    Image(
                        painterResource(if (activity.video.full) R.drawable.video_normal_icon else R.drawable.video_full_screen_icon),
                        null, Modifier
                            .size(42.dp)
                            .noRippleClick(ToggleFullscreenAction(activity, offset))
                            .padding(9.dp),
                    )

                }
            }
            // The same two conditions as the top bar guard this group. That matters because its
            // constraints reference the bottom ref, and the bottom bar is always placed whenever
            // fullFuncShow is true.
            if (activity.video.full && uiState.value.fullFuncShow) {


                // The circle shape is used for both the translucent fill and the 1dp white
                // outline. The padding is 15dp horizontal and 6dp vertical inside them.
                Row(
                    Modifier
                        .constrainAs(right) { ProgressConstraints(bottom)(this) }
                        .background(Color.White.copy(alpha = 0.4F), CircleShape)
                        .border(width = 1.dp, color = Color.White, shape = CircleShape)
                        .padding(15.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // Each button follows the same sizing pattern: a 12dp start gap, a 36dp tap
                    // box, and 6dp inner padding, which leaves a 24dp icon. When mute is true the
                    // lan_ball_audio icon is shown; otherwise the _nor variant.
                    Image(
                        painter = painterResource(if (uiState.value.mute) R.drawable.lan_ball_audio else R.drawable.lan_ball_audio_nor),
                        contentDescription = null, Modifier
                            .padding(start = 12.dp)
                            .size(36.dp)
                            .noRippleClick(ChangeVoiceAction(activity))
                            .padding(6.dp)
                    )

                    // The screenshot button has a fixed icon with no state-dependent image.
                    Image(
                        painter = painterResource(R.drawable.lan_ball_shot),
                        contentDescription = null, Modifier
                            .padding(start = 12.dp)
                            .size(36.dp)
                            .noRippleClick(ScreenShotAction(activity))
                            .padding(6.dp)
                    )

                    // The icon choice is inverted compared with the audio button: mp4 true shows
                    // the _nor record icon.
                    Image(
                        painter = painterResource(if (uiState.value.mp4) R.drawable.lan_ball_record_nor else R.drawable.lan_ball_record),
                        contentDescription = null, Modifier
                            .padding(start = 12.dp)
                            .size(36.dp)
                            .noRippleClick(RecordToggleAction(activity))
                            .padding(6.dp)
                    )

                    // When picInPic is true the _nor icon is shown. Unlike the other actions here,
                    // the toggle also gets the UI state holder.
                    Image(painter = painterResource(if (uiState.value.picInPic) R.drawable.picture_in_picture_nor else R.drawable.picture_in_picture),
                        contentDescription = null, Modifier
                            .padding(start = 12.dp)
                            .size(36.dp)
                            .noRippleClick(PicInPicToggleAction(activity, uiState))
                            .padding(6.dp))

                }
            }
            //辅助对象发生变化时通知重新测量
            if (scope.helpersHashCode != helpersHashCode) {
                // The callback fires only when the helper hash differs from the value taken before
                // the reset, so an unchanged layout triggers no extra work.
                onHelpersChanged()

            }
        }
    }

}
