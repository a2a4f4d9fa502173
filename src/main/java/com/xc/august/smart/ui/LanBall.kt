/*
 * Builds the Compose screens for a live camera view and a playback view, both wrapping Android
 * video views held by a LanBallVideo. LiveVideoPlayer draws caller content first and then an
 * overlay chosen from VideoState: a loading animation, a retry prompt or an empty notice. Both
 * page composables place that player in a 16:9 box that fills the width normally and the height in
 * full screen, and they switch modes through LanBallVideo. In full screen a second,
 * picture-in-picture view is dragged with detectSwipeGestures, whose start and end callbacks raise
 * and clear a flag so the full-screen click is skipped mid-drag. LanBallPage also turns taps into
 * 0–1000 pointing coordinates and draws a crosshair at the last point.
 */
package com.xc.august.smart.ui

import android.os.Build
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.layout.BoxScope
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.bradalia.lib.util.logE
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.R
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.noRippleClick
import com.xc.august.smart.extension.screenWidth
import com.xc.august.smart.widge.LanBallVideo
import kotlin.math.roundToInt

/**
 * Drag detector that reports the touch-down position before knowing whether the gesture is a drag,
 * then reports movement once touch slop is passed. Every gesture ends in exactly one of onDragEnd
 * or onDragCancel, so a flag raised in onDragStart is always cleared again.
 */
suspend fun PointerInputScope.detectSwipeGestures(
    onDragStart: (Offset) -> Unit = { },
    onDragEnd: () -> Unit = { },
    onDragCancel: () -> Unit = { },
    onDrag: (PointerInputChange, dragAmount: Offset) -> Unit
) {
    awaitEachGesture {
        // 等待第一根手指按下
        val down = awaitFirstDown(requireUnconsumed = false)
        //记录手指按下的位置
        onDragStart(down.position)

        // Sums the distance moved past the slop threshold, so the first onDrag call does not lose
        // the movement that crossed the slop.
        var drag = Offset.Zero
        //直到有事件被消费
        var change = awaitTouchSlopOrCancellation(down.id) { change, over ->
            change.consume()
            drag += over
        }
        // Waits again only while a change comes back unconsumed. The lambda consumes every change
        // it is given, so a non-null result is normally consumed and this loop is skipped.
        while (change != null && !change.isConsumed) {
            change = awaitTouchSlopOrCancellation(down.id) { change, over ->
                change.consume()
                drag += over
            }
        }

        // A null change means no drag happened, for example a tap that lifted inside slop. It
        // still gets onDragEnd rather than onDragCancel, so the start/end pairing holds.
        if (change == null) {
            onDragEnd()
        } else {
            // First report carries the summed over-slop. If the pointer first moves 3px past the
            // threshold to the right, dragAmount is (3, 0).
            onDrag(change, drag)
            // drag 返回 true 表示手指正常抬起，false 表示被取消
            if (drag(change.id) {
                    onDrag(it, it.positionChange())
                }) {
                onDragEnd()
            } else {
                onDragCancel()
            }
        }
    }
}

/**
 * Draws content first and the state overlay after it inside one TopStart box, so any overlay that
 * fills the box hides the video under it.
 */
@Composable
fun LiveVideoPlayer(
    modifier: Modifier = Modifier,
    state: VideoState,
    error: Boolean = false,
    tryAgain: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        content()
        when (state) {
            VideoState.SUCCESS -> {}
            // FAIL shows the retry prompt only when error is true. Otherwise a plain black box
            // covers the content.
            VideoState.FAIL -> if (error) VideoPlayerError {
                tryAgain?.invoke()
            } else Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            )

            VideoState.LOAD -> {
                Log.e("msg", "xcPlayer LOAD")
                // Logs on every composition while state is LOAD, because this runs during
                // composition rather than in an effect.
                VideoPlayerLoad()
            }

            // SUCCESS and PAUSE add no overlay, leaving the content visible.
            VideoState.PAUSE -> {}
            VideoState.EMPTY -> {
                Log.e("msg", "xcPlayer LOAD")
                // EMPTY shows a black box with the no-video message.
                VideoPlayerEmpty()
            }

            else -> {}
        }
    }
}

@Composable
private fun VideoPlayerEmpty() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.no_video_now),
            color = colorResource(id = R.color.uniform_text_white_color),
            fontSize = 14.sp
        )
    }
}

/**
 * Black full-size overlay with a 40dp animated loading image in the centre.
 */
@Composable
private fun VideoPlayerLoad() {
    val ctx = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // Loads the loading animation from a drawable resource through Coil.
        val imageRequest = ImageRequest.Builder(ctx)
            .data(R.drawable.ipc_live_loading)
            .build()
        val imageLoader = ImageLoader.Builder(ctx)
            .components {
                // Coil's ImageDecoderDecoder relies on the platform ImageDecoder, which exists
                // from API 28 (P). Older devices fall back to GifDecoder for the animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier.size(40.dp)
        )
    }
}

/**
 * Black overlay with a failure message and a pill-shaped button. Tapping the button calls tryAgain
 * directly, without changing any state here.
 */
@Composable
private fun VideoPlayerError(tryAgain: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.video_play_fail),
                color = colorResource(id = R.color.uniform_text_white_color),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(6.dp))
            Box(
                modifier = Modifier
                    .width(112.dp)
                    .height(36.dp)
                    .background(
                        color = colorResource(id = R.color.uniform_bg_blue_color),
                        shape = CircleShape
                    )
                    .noRippleClick {
                        tryAgain.invoke()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.to_obtain),
                    color = colorResource(id = R.color.uniform_text_white_color),
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * @param videoState 播放器状态
 * @param videoInit 传递则初始化解码
 * @param audioInfo 传递且包含音频信息时启用音频播放
 * @param pointSupport 是否显示3D指点指示器 true为支持 false为不启用
 *
* */
@Composable
fun LanBallPage(
    video: LanBallVideo,
    composeView: ComposeView,
    videoState: VideoState,
    videoInit: XCVideoInfo? = null,
    audioInfo: AudioNet? = null,
    lastPoint3d: Pair<Int, Int>? = null,
    mp4: Boolean = false,
    deviceName: String,
    time: String,
    funcVis: Boolean,
    picInPic: Boolean,
    pointSupport:Boolean = true,
    back: () -> Unit,
    again: () -> Unit,
    fullClick: () -> Unit,
    picReset: () -> Unit,
    point: (Pair<Int, Int>) -> Unit,
    bottomContent: (@Composable BoxScope.() -> Unit)? = null
) {

    // Density is used only to turn the pixel screen width into dp for the picture-in-picture size.
    val density = LocalDensity.current.density

    // Registered with enabled = false, so this handler does not take back presses while that stays
    // false. Its lambda leaves full screen when video.full is set and otherwise calls back.
    BackHandler(enabled = false) {
        if (video.full) video.gotoNormalScreen(composeView) else back.invoke()
    }

    //滑动的时候标识是否可以滑动不为点击
    val ct = LocalContext.current
    var sdrag = remember { false }
    // Set by the picture-in-picture drag callbacks and read by the full-screen click. These are
    // plain captured locals, not Compose state, so writing them does not cause recomposition.
    var sdragDeal = remember { false }
    // Becomes true on the first tap in normal mode. Until then only the ball is drawn, without its
    // crosshair lines.
    val showLine = remember { mutableStateOf(false) }
    // Remembered once, so the value ct.screenWidth() returns later in this composition is not
    // picked up.
    val screenWidth = remember { ct.screenWidth() }

    // Pixel offset of the pointing ball from the centre of the 16:9 box. Written by lastPoint3d
    // and by taps.
    val lp3d = remember { mutableStateOf(Offset.Zero) }
    // Picture-in-picture width in dp: screen width in dp, divided by 3, times 16/9. With
    // screenWidth 1080 and density 3 that is 360 / 3 * 16 / 9 ≈ 213.3dp.
    val lpns = remember { screenWidth / density / 3 * 16 / 9  }
    // Pixel offset of the picture-in-picture view from its TopEnd anchor. x stays at or below 0
    // and y at or above 0.
    val offsetNew = remember { mutableStateOf(Offset.Zero) }

    // Runs again each time videoState changes. Only a change to LOAD makes it tell the video
    // object to wait for a new key frame and reset its output image.
    LaunchedEffect(key1 = videoState){
        if(videoState == VideoState.LOAD){
            video.resetWaiteKeyFrame()
            video.resetOutImage()
        }
    }

    //将3D指点坐标(0~1000)换算为相对画面中心的偏移
    LaunchedEffect(lastPoint3d){
        // Example with screenWidth 1080 and point (750, 250): x = 810 − 540 = 270; the height is
        // 607.5, so ys = 151.875 − 303.75 = −151.875. The point (500, 500) maps to the centre, (0,
        // 0).
        lastPoint3d?.let {
            val x = (it.first * screenWidth / 1000) - screenWidth / 2
            val y = screenWidth * (9f) / (16f)
            val ys = (it.second * y / 1000) - y / 2
            lp3d.value = Offset(x.toFloat(), ys.toFloat())
            "x=${lp3d.value.x} y=${lp3d.value.y}".logE()
        }
    }
    // Runs on every composition in which videoInit is non-null, not once, because it is called
    // directly in the composable body.
    videoInit?.let {
        video.initDecode(it.format)
    }
    // Audio playback starts only when audioInfo is non-null and has info. Like initDecode, it is
    // called on each composition that meets this condition.
    audioInfo?.let {
        it.info?.let { au ->
            video.startAudioPlayer(au.codec, au.rate, au.track, au.bit)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // Normal mode fills the width and takes height from the 16:9 ratio. Full screen fills the
        // height and takes width from the ratio.
        Box(
            modifier = if (video.full) Modifier
                .fillMaxHeight()
                .aspectRatio(16f / 9f) else Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            contentAlignment = Alignment.TopStart
        ) {
            val modifier = Modifier
                .fillMaxSize()
                .composed {
                    // Full screen: a tap toggles the controls through fullClick unless a
                    // picture-in-picture drag is in progress. Normal mode: a tap sets the pointing
                    // position instead.
                    if (video.full)
                        Modifier.noRippleClick {
                            if (!sdragDeal) fullClick.invoke()
                        } else Modifier.pointerInput(Unit) {
                            // The box is assumed to be screenWidth wide at 16:9, which holds when
                            // it fills the screen width in normal mode. Example with screenWidth
                            // 1080: a tap at (270, 405) sends (250, 666), since 405 * 1000 / 607.5
                            // = 666.7 truncated. It also sets lp3d to (−270, 101.25).
                            detectTapGestures { tap ->
                                val height = screenWidth * 9f / 16f
                                showLine.value = true
                                // Stored relative to the box centre, the same form the lastPoint3d
                                // effect writes, so the indicator offset handles both sources
                                // alike.
                                lp3d.value = Offset(tap.x - screenWidth / 2, tap.y - height / 2)
                                point.invoke(
                                    Pair(
                                        (tap.x * 1000 / screenWidth).toInt(),
                                        (tap.y * 1000 / height).toInt()
                                    )
                                )
                            }
                        }

                }

            // error is always true here, so a FAIL state always offers the retry button, which
            // calls again.
            LiveVideoPlayer(
                modifier = modifier,
                state = videoState,
                error = true,
                tryAgain = { again.invoke() }
            ) {
                // The factory returns the view already held by video rather than creating one, so
                // the same Android view instance is embedded.
                AndroidView(factory = { video.video1 })
            }
            if (video.full) {
                //assist video
                if (picInPic) {
                    // Drawn as a sibling after the player, so it stays above the player's state
                    // overlays.
                    Box(
                        modifier = Modifier
                            .width(lpns.dp)
                            .aspectRatio(16f / 9f)
                            .offset {
                                IntOffset(
                                    offsetNew.value.x.roundToInt(),
                                    offsetNew.value.y.roundToInt()
                                )
                            }
                            .align(Alignment.TopEnd)
                            .pointerInput(Unit) {
                                // onDragStart raises sdragDeal and both end callbacks clear it, so
                                // the full-screen click is ignored only while a drag is in
                                // progress. A plain tap on this box also raises and then clears
                                // it.
                                detectSwipeGestures(
                                    { sdragDeal = true },
                                    {
                                        sdragDeal = false
                                        sdrag = false
                                    },
                                    {
                                        sdragDeal = false
                                        sdrag = false
                                    },
                                    { change, dragAmount ->
                                        change.consume()
                                        sdrag = true
                                        val miniWidth = lpns.dp.toPx()
                                        // Anchored at TopEnd, so x moves left through negative
                                        // values down to miniWidth − screenWidth. With a
                                        // 640px-wide view and screenWidth 1080, x stays within
                                        // [−440, 0]. y has no upper limit.
                                        offsetNew.value = Offset(
                                            (offsetNew.value.x + dragAmount.x).coerceIn(miniWidth - screenWidth, 0f),
                                            (offsetNew.value.y + dragAmount.y).coerceAtLeast(0f)
                                        )
                                    }
                                )
                            },
                        content = { AndroidView(factory = { video.video3 }) }
                    )
                }
                // Recording time badge, shown only in full screen and only when mp4 is true.
                if (mp4) {
                    RecordTimePage(time = time)
                }
            }
            if (!video.full) {
                Image(
                    painter = painterResource(id = R.drawable.video_full_screen_icon),
                    modifier = Modifier
                        .padding(end = 12.dp, bottom = 12.dp)
                        .size(48.dp)
                        .noRippleClick {
                            // The offset is zeroed before entering full screen so the
                            // picture-in-picture view reappears at its top-right anchor. picReset
                            // runs before gotoFullscreen.
                            offsetNew.value = Offset(0f, 0f)
                            //1 dismiss pip page
                            picReset.invoke()
                            //2 path info 2 fullscreen
                            video.gotoFullscreen(composeView)

                        }
                        .padding(12.dp)
                        .align(Alignment.BottomEnd),
                    contentDescription = null,
                )
            }

            // The pointing indicator appears only while video is playing, in normal mode, and when
            // pointSupport is true.
            if (videoState == VideoState.SUCCESS) {
                //indicator
                if(!video.full && pointSupport){
                    // The layout fills the video box and is shifted by lp3d. The ball is centred
                    // in it, so the ball's centre lands on the box centre plus lp3d, which is the
                    // tapped or reported point.
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxSize()
                            .offset {
                                IntOffset(
                                    lp3d.value.x.roundToInt(),
                                    lp3d.value.y.roundToInt()
                                )
                            }) {
                        val (ball1, ball2, ball3, ball4, ball5) = createRefs()
                        Box(
                            modifier = Modifier
                                .constrainAs(ball1) {
                                    centerTo(parent)
                                }
                                .size(36.dp)
                                .background(
                                    colorResource(id = R.color.uniform_bg_blue_color).copy(
                                        alpha = 0.3f
                                    )
                                )
                                .paint(
                                    painter = painterResource(id = R.drawable.lan_ball_3_d),
                                    contentScale = ContentScale.FillBounds
                                )
                        )
                        // Four long 1px lines start at the ball's right, bottom, left and top
                        // edges and run outward, forming a crosshair through the point.
                        if (showLine.value && pointSupport) {
                            Box(
                                modifier = Modifier
                                    .constrainAs(ball2) {
                                        start.linkTo(ball1.end)
                                        centerVerticallyTo(ball1)
                                    }
                                    .height(1.dp)
                                    .width(1000.dp)
                                    .background(Color.White)
                            )
                            Box(
                                modifier = Modifier
                                    .constrainAs(ball3) {
                                        top.linkTo(ball1.bottom)
                                        centerHorizontallyTo(ball1)
                                    }
                                    .height(1000.dp)
                                    .width(1.dp)
                                    .background(Color.White)
                            )
                            Box(
                                modifier = Modifier
                                    .constrainAs(ball4) {
                                        end.linkTo(ball1.start)
                                        centerVerticallyTo(ball1)
                                    }
                                    .height(1.dp)
                                    .width(1000.dp)
                                    .background(Color.White)
                            )
                            Box(
                                modifier = Modifier
                                    .constrainAs(ball5) {
                                        bottom.linkTo(ball1.top)
                                        centerHorizontallyTo(ball1)
                                    }
                                    .height(1000.dp)
                                    .width(1.dp)
                                    .background(Color.White)
                            )
                        }
                    }
                }

            }
            if (video.full) {
                // funcVis controls the full-screen top bar and bottom content together.
                if (funcVis) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .align(Alignment.TopCenter)
                            .background(color = Color.Black.copy(alpha = 0.1f))
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.white_back_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(42.dp)
                                .noRippleClick {
                                    // Back arrow resets the picture-in-picture offset before
                                    // leaving full screen, matching the reset done when entering
                                    // it.
                                    offsetNew.value = Offset(0f, 0f)
                                    video.gotoNormalScreen(composeView)
                                }
                                .padding(9.dp),
                        )
                        Text(
                            text = deviceName,
                            modifier = Modifier.align(Alignment.Center),
                            fontSize = 18.sp,
                            color = Color.White
                        )
                    }
                    bottomContent?.let {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(165.dp)
                                .align(Alignment.BottomCenter)
                        ) {
                            // Invoked with this BoxScope as receiver, so the caller's content can
                            // use align inside the 165dp bottom strip.
                            it.invoke(this)
                        }
                    }
                }
            }
        }
    }
}

/**
 * @param funcVis 显示按钮操作
 * @param mp4 是否显示录制时间
 * @param time 录制时间
 * @param video video控制对象
 *
* */
@Composable
fun LanBallBackPage(
    video: LanBallVideo,
    composeView: ComposeView,
    videoState: VideoState,
    funcVis: Boolean,
    mp4:Boolean = false,
    picInPic: Boolean,
    deviceName: String,
    time:String,
    back: () -> Unit,
    again: () -> Unit,
    fullClick: () -> Unit,
    bottomContent: (@Composable () -> Unit)? = null
) {
    "videoState $videoState".logE()
    //滑动的时候标识是否可以滑动不为点击
    val ct = LocalContext.current
    // Same gesture flags, picture-in-picture size and offset as LanBallPage. This page has no
    // pointing, decode or audio setup.
    var sdrag = remember { false }
    var sdragDeal = remember { false }
    val offsetNew = remember { mutableStateOf(Offset.Zero) }
    val screenWidth = remember { ct.screenWidth() }
    val density = LocalDensity.current.density
    val lpns = remember { screenWidth / density / 3 * 16 / 9 }

    // Same LOAD reset as in LanBallPage: it waits for a new key frame and clears the output image
    // whenever the state becomes LOAD.
    LaunchedEffect(key1 = videoState){
        if(videoState == VideoState.LOAD){
            video.resetWaiteKeyFrame()
            video.resetOutImage()
        }
    }

    // Registered with enabled = false, like LanBallPage's handler. Its lambda would also zero the
    // picture-in-picture offset before leaving full screen.
    BackHandler(enabled = false) {
        if (video.full) {
            offsetNew.value = Offset(0f, 0f)
            video.gotoNormalScreen(composeView)
        } else back.invoke()

    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = if (video.full) Modifier
                .fillMaxHeight()
                .aspectRatio(16f / 9f) else Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            contentAlignment = Alignment.TopStart
        ) {

            // One click handler for both modes. Clicks act only in full screen, and not while a
            // picture-in-picture drag is in progress.
            val modifier = Modifier
                .fillMaxSize()
                .noRippleClick {
                    if (!sdragDeal && video.full) fullClick.invoke()
                }

            LiveVideoPlayer(
                modifier = modifier,
                state = videoState,
                error = true,
                tryAgain = { again.invoke() }
            ) {
                // Unlike LanBallPage, the picture-in-picture view and recording badge sit inside
                // the player content. The LOAD, FAIL and EMPTY overlays therefore cover them too.
                AndroidView(factory = { video.video1 })
                if (video.full) {
                    //assist video
                    if (picInPic) {
                        // The drag bounds work as in LanBallPage: x within [miniWidth −
                        // screenWidth, 0] and y at least 0.
                        Box(
                            modifier = Modifier
                                .width(lpns.dp)
                                .aspectRatio(16f / 9f)
                                .offset {
                                    IntOffset(
                                        offsetNew.value.x.roundToInt(),
                                        offsetNew.value.y.roundToInt()
                                    )
                                }
                                .align(Alignment.TopEnd)
                                .pointerInput(Unit) {
                                    detectSwipeGestures(
                                        { sdragDeal = true },
                                        {
                                            sdragDeal = false
                                            sdrag = false
                                        },
                                        {
                                            sdragDeal = false
                                            sdrag = false
                                        },
                                        { change, dragAmount ->
                                            change.consume()
                                            sdrag = true
                                            val miniWidth = lpns.dp.toPx()
                                            offsetNew.value = Offset(
                                                (offsetNew.value.x + dragAmount.x).coerceIn(miniWidth - screenWidth, 0f),
                                                (offsetNew.value.y + dragAmount.y).coerceAtLeast(0f)
                                            )
                                        }
                                    )
                                },
                            content = { AndroidView(factory = { video.video3 }) }
                        )
                    }
                    if (mp4) {
                        RecordTimePage(time = time)
                    }
                }
            }

            // This full-screen button neither zeroes the picture-in-picture offset nor calls a
            // reset callback before switching. The offset is cleared only by the back arrow or the
            // back handler.
            if (!video.full) {
                Image(
                    painter = painterResource(id = R.drawable.video_full_screen_icon),
                    modifier = Modifier
                        .padding(end = 12.dp, bottom = 12.dp)
                        .size(48.dp)
                        .noRippleClick {
                            //path info 2 fullscreen
                            video.gotoFullscreen(composeView)
                        }
                        .padding(12.dp)
                        .align(Alignment.BottomEnd),
                    contentDescription = null,
                )
            }

            if (video.full) {
                if (funcVis) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .align(Alignment.TopCenter)
                            .background(color = Color.Black.copy(alpha = 0.1f))
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.white_back_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(42.dp)
                                .noRippleClick {
                                    offsetNew.value = Offset(0f, 0f)
                                    video.gotoNormalScreen(composeView)
                                }
                                .padding(9.dp),
                        )
                        Text(
                            text = deviceName,
                            modifier = Modifier.align(Alignment.Center),
                            fontSize = 18.sp,
                            color = Color.White
                        )
                    }
                    bottomContent?.let {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(165.dp)
                                .align(Alignment.BottomCenter)
                        ) {
                            // bottomContent here has no BoxScope receiver, so it is invoked
                            // without one.
                            it.invoke()
                        }
                    }
                }
            }

        }
    }
}

/**
 * Fixed 108×26dp translucent pill with a 7dp red dot and the time text. The caller's modifier is
 * applied before its own padding and size.
 */
@Composable
internal fun RecordTimePage(modifier: Modifier = Modifier, time: String) {
    Row(
        modifier = modifier
            .padding(start = 12.dp, top = 12.dp)
            .height(26.dp)
            .width(108.dp)
            .background(color = Color.White.copy(alpha = 0.1f), shape = CircleShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 12dp padding on both sides of the dot sets the gap before the text.
        Box(
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .size(7.dp)
                .background(
                    color = colorResource(id = R.color.uniform_bg_red_color).copy(
                        alpha = 0.8f
                    ), shape = CircleShape
                )
        )
        Text(
            text = time,
            color = colorResource(id = R.color.uniform_text_white_color),
            fontSize = 14.sp
        )
    }
}
