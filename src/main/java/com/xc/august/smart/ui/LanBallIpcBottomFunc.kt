/*
 * Draws the buttons of a camera control bar. Each button is a centered column holding a 25 dp
 * icon, a spacer and a 12 sp label. The conn flag picks active or greyed icons and colors, and
 * every click handler here acts only while conn is true. SdItem also needs three view model checks
 * to pass, and it shows a toast for the first failure. VoiceItem, SdItem and RecordItem read
 * IPCViewModel directly, while the rest pass taps to caller lambdas. A private pointer helper
 * turns press-and-hold into true and false callbacks for MoreItemInnerItem2.
 */
package com.xc.august.smart.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerInputScope
import com.bradalia.lib.util.logE
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.extension.noRippleClick
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.viewmodel.IPCViewModel

@Composable
fun VoiceItem(modifier: Modifier, viewModel: IPCViewModel, conn: Boolean) {
    // Until the LiveData emits, the state starts as a paused AudioNet, so a connected item first
    // shows the mute icon.
    val audio by viewModel.audio.observeAsState(AudioNet(pause = true))
    val infiniteTransition = rememberInfiniteTransition()
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(animation = tween(750, easing = LinearEasing))
    )

    // Remembered across recompositions; starting at 0 means the first tap is always accepted.
    var clickTime by remember { mutableStateOf<Long>(0) }
    // When connected, the play icon shows only while audio is playing and not paused, otherwise
    // the mute icon shows; when disconnected, the neutral mute icon always shows.
    val tag = if (conn) {
        if (audio.play && !audio.pause)
            R.drawable.play_voice_v2_icon else R.drawable.mute_v2_icon
    } else
        R.drawable.mute_nor_icon
    Column(
        modifier =
        modifier.noRippleClick {
            val time = System.currentTimeMillis()
            // ignore clicks within 1.5s of the last accepted one
            if (time - clickTime < 1500L) {
                // A tap 1200 ms after an accepted one returns here without touching clickTime, so
                // the window keeps counting from the accepted tap.
                return@noRippleClick
            }
            if (conn) {
                // Passes the current pause flag; the icon changes only after the view model's
                // audio LiveData emits a new value.
                viewModel.checkAudio(audio.pause)
            }
            // Also set while disconnected, so a tap with no connection still starts the 1.5 s
            // lockout.
            clickTime = time
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = tag),
            contentDescription = null,
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            stringResource(id = R.string.ipc_3_9_voice),
            color = if (conn) colorResource(id = R.color.uniform_text_666666)
            else colorResource(id = R.color.uniform_text_gray_white_color),
            fontSize = 12.sp
        )
    }
}

/**
 * Album button with a fixed icon and color and no click handler of its own; any tap handling must
 * come through the passed modifier.
 */
@Composable
fun AlbumItem(modifier: Modifier, conn: Boolean) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(
                id =
                R.drawable.svg_album
            ),
            contentDescription = null,
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            stringResource(id = R.string.album),
            color = colorResource(id = R.color.uniform_text_666666),
            fontSize = 12.sp
        )
    }
}

/**
 * Message button built like AlbumItem, but with a 9 dp gap instead of 12 dp between icon and
 * label.
 */
@Composable
fun MsgItem(modifier: Modifier, conn: Boolean) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(
                id =
                R.drawable.door_bell_msg_v2_icon
            ),
            contentDescription = null,
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.height(9.dp))
        Text(
            stringResource(id = R.string.message),
            color = colorResource(id = R.color.uniform_text_666666),
            fontSize = 12.sp
        )
    }
}


/**
 * SD playback button whose tap runs its checks in order: card detected, then permission, then SD
 * message support, then connection. The first failing check shows its own toast, and toSd runs
 * only when all of them pass.
 */
@Composable
fun SdItem(modifier: Modifier, viewModel: IPCViewModel, conn: Boolean) {
    // Read during composition because the click lambda runs outside composition and cannot read
    // LocalContext itself.
    val ctx = LocalContext.current
    Column(
        modifier = modifier.noRippleClick {
            if (viewModel.sd) {
                if (viewModel.sdPermission()) {
                    if (viewModel.isSdMsg()) {
                        if (conn) viewModel.toSd()
                        else ctx.showToast(ctx.string(R.string.ipc_3_9_not_conn))
                    } else ctx.showToast(ctx.string(R.string.not_support_function))
                } else ctx.showToast(ctx.string(R.string.no_permission))
            } else ctx.showToast(ctx.string(R.string.no_sd_detected))
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The active icon needs both a connection and a detected card; the label color stays the
        // same either way.
        Image(
            painter = painterResource(id = if (conn && viewModel.sd) R.drawable.door_bell_sd_v2_icon
            else R.drawable.door_bell_sd_v2_icon_nor),
            contentDescription = null,
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.height(9.dp))
        Text(
            stringResource(id = R.string.look_back),
            color = colorResource(id = R.color.uniform_text_666666),
            fontSize = 12.sp
        )
    }
}

/**
 * Recording button: taps reach the caller's click only while connected.
 */
@Composable
fun RecordItem(modifier: Modifier, viewModel: IPCViewModel, conn: Boolean, click: () -> Unit) {
    Column(
        modifier = modifier.noRippleClick {
            if (conn) click()
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(
                id = if (conn) {
                    // While connected, viewModel.mp4 picks between the two active icons; when
                    // disconnected, the no-record icon always shows.
                    if (viewModel.mp4) R.drawable.video_recording_v2_icon
                    else R.drawable.video_record_v2_icon
                } else
                    R.drawable.video_record_v2_no_icon
            ),
            contentDescription = null,
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            stringResource(id = R.string.ipc_3_9_video),
            color = if (conn) colorResource(id = R.color.uniform_text_666666)
            else colorResource(id = R.color.uniform_text_gray_white_color),
            fontSize = 12.sp
        )
    }
}

/**
 * Screenshot button with no click handler; conn only switches its icon and label to the greyed
 * variants.
 */
@Composable
fun ScreeShotItem(modifier: Modifier, conn: Boolean) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(
                id = if (conn) R.drawable.video_screenshot_v2_icon
                else R.drawable.video_screenshot_v2_no_icon
            ),
            contentDescription = null,
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            stringResource(id = R.string.ipc_3_9_screenshots),
            color = if (conn) colorResource(id = R.color.uniform_text_666666)
            else colorResource(id = R.color.uniform_text_gray_white_color),
            fontSize = 12.sp
        )
    }
}


/**
 * Taps reach the caller's click only while connected; the icon and label grey out otherwise.
 */
@Composable
fun MoreItem(modifier: Modifier, conn: Boolean, click: () -> Unit) {
    Column(
        modifier =
        modifier.noRippleClick {
            if (conn) click()
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(
                id =
                if (conn) R.drawable.ipc_more
                else R.drawable.ipc_more_nor
            ),
            contentDescription = null,
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            stringResource(id = R.string.ipc_3_9_more),
            color = if (conn) colorResource(id = R.color.uniform_text_666666)
            else colorResource(id = R.color.uniform_text_gray_white_color),
            fontSize = 12.sp
        )
    }
}

/**
 * Toggle-style button drawn from caller resources. While connected, state picks openDrw with blue
 * text or closeDrw with dark text. While disconnected, it shows defaultDrw with grey text whatever
 * the state is. Taps reach click only while connected.
 */
@Composable
fun MoreItemInnerItem(
    modifier: Modifier, conn: Boolean,
    state: Boolean, title: String,
    defaultDrw: Int, openDrw: Int, closeDrw: Int,
    click: () -> Unit,
) {
    Column(
        modifier = modifier.noRippleClick {
            if (conn) click()
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(
                id =
                if (conn) {
                    if (state) openDrw
                    else closeDrw
                } else defaultDrw
            ),
            contentDescription = null,
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            title,
            color = colorResource(
                id = if (conn) {
                    if (state) R.color.uniform_text_blue_color
                    else R.color.uniform_text_666666
                } else {
                    R.color.uniform_text_gray_white_color
                }
            ),
            fontSize = 12.sp
        )
    }
}

// Reports true while the pointer is held down and false once it is released.
private suspend fun PointerInputScope.detectLongPress(action: (still: Boolean) -> Unit) {
    // coroutineScope provides the scope that launches the delayed press job from inside the
    // gesture loop.
    coroutineScope {
        // Runs the block once per gesture and waits for all pointers to lift before starting the
        // next one.
        awaitEachGesture {
            // Consuming the down event marks it as handled for other pointer detectors on the same
            // touch.
            awaitFirstDown().also { it.consume() }
            // True fires only if the pointer is still down after 120 ms; an earlier release
            // cancels this job first.
            val pressJob = launch {
                delay(120)
                action.invoke(true)
            }
            // Loops until no pointer reports pressed, so with two fingers down the gesture lasts
            // until both lift.
            do {
                val event = awaitPointerEvent()
            } while (event.changes.any { it.pressed })
            pressJob.cancel()
            // Sent on every release, even after an 80 ms tap whose job was cancelled before true
            // fired, so callers can get false with no true before it.
            action.invoke(false)
        }
    }
}

/**
 * Same look as MoreItemInnerItem, but click gets true once the press has been held 120 ms and
 * false on release, for hold-to-act controls. Presses are dropped while disconnected.
 */
@Composable
fun MoreItemInnerItem2(
    modifier: Modifier, conn: Boolean,
    state: Boolean, title: String,
    defaultDrw: Int, openDrw: Int, closeDrw: Int,
    click: (still: Boolean) -> Unit,
) {
    // The gesture outlives recompositions, so it reads the latest click and connection state.
    val currentClick by rememberUpdatedState(click)
    val currentConn by rememberUpdatedState(conn)
    // Keying pointerInput on Unit keeps one gesture coroutine for the item's whole life. Because
    // currentConn is read at each callback, a disconnect during a hold drops the false on release,
    // even though true was already sent.
    Column(
        modifier =
        modifier.pointerInput(Unit) { detectLongPress { if (currentConn) currentClick(it) } },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon and text colors follow the same rule as MoreItemInnerItem and are recomputed from
        // conn on each composition.
        Image(
            painter = painterResource(
                id = if (conn) {
                    if (state) openDrw
                    else closeDrw
                } else defaultDrw
            ),
            contentDescription = null,
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            title,
            color = colorResource(
                id = if (conn) {
                    if (state) R.color.uniform_text_blue_color
                    else R.color.uniform_text_666666
                } else
                    R.color.uniform_text_gray_white_color
            ),
            fontSize = 12.sp
        )
    }
}
