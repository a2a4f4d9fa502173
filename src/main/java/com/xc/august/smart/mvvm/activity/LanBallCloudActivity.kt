/*
 * Plays back a stream named by the launching intent. Audio and video packets arriving through
 * MediaPool go to a LanBallVideo renderer and, while recording, to two MP4 recorders, one for
 * video channel 1 and one for any other channel. initData copies the intent extras into the view
 * model, wires the toolbar and buttons, sets up both Compose pages and registers the packet
 * callback. That callback and the composables read the same mViewModel.uiState flags (mp4, mute,
 * state, format), so `video` must exist before either runs. onDestroy stops both recorders before
 * unregistering.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.bradalia.lib.util.showToast
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityLanBallCloudBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.permissionGranted
import com.xc.august.smart.extension.screenWidth
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.LanBallCloudViewModel
import com.xc.august.smart.ui.LiveVideoPlayer
import com.xc.august.smart.ui.RecordTimePage
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.VideoUtil
import com.xc.august.smart.widge.LanBallVideo
import iotpublic.IotMixList.MixInfo
import kotlin.math.roundToInt

class LanBallCloudActivity : MiddleActivity<ActivityLanBallCloudBinding, LanBallCloudViewModel>() {

    private var progress = false

    lateinit var video: LanBallVideo

    /**
     * Reads `video` when called, not when created; calling it before initData assigns `video`
     * throws UninitializedPropertyAccessException.
     */
    var screenShot: () -> Unit = {
        video.screeShot(mViewModel.did?:"")
    }

    override fun initData() {
        val alert = MixInfo.parseFrom(intent.getByteArrayExtra("data"))
        mViewModel.alert = alert
        progress = intent.getBooleanExtra("progress", true)
        mViewModel.did = intent.getStringExtra("did")
        // A missing extra gives 0. max is passed to initUiState and also decides below whether
        // recording is offered.
        val max = intent.getIntExtra("max", 0)
        mViewModel.getCSTokenByUser()
        mBinding.toolbar.setL {
            finish()
        }
        val startTime = intent.getLongExtra("startTime", 0L)
        mViewModel.initUiState(max, startTime)

        mBinding.downloadVideo.setOnClickListener {
            mViewModel.downloadMp4()
        }
        // Must be created before the setContent calls and the MediaPool callback, because both
        // dereference `video`.
        video = LanBallVideo(
            this
        )
        video.setSuccess {
            mViewModel.successImage()
        }

        // Recording is hidden for short clips: max 9 gives GONE, max 10 gives VISIBLE.
        if (max < 10) {
            mBinding.recordVideo.setVisibility(View.GONE)
        } else {
            mBinding.recordVideo.setVisibility(View.VISIBLE)
        }
        // Starting a recording asks for write-storage permission first; stopping one needs no
        // permission.
        mBinding.recordVideo.setOnClickListener {
            if (mViewModel.mp4) {
                stopRecord()
            } else {
                permissionGranted(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    recordMp4()
                }
            }
        }

        mBinding.videoScreenshot.setOnClickListener {
            permissionGranted(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                video.screeShot(mViewModel.did?:"")
            }
        }

        mViewModel.mp4Record.setStart {
            mViewModel.changeTimeText(it)
            // stop recording automatically after 15 minutes
            if (it >= 1000 * 60 * 15) {
                runOnUiThread {
                    stopRecord()
                }
            }
        }

        mBinding.videoHistory.setContent {
            LanBallCloudPage()
        }
        mBinding.videoHistoryOne.setContent {
            LanBallCloudPageOne()
        }

        // Routes each packet by source. Source 5 ends playback, source 3 carries frames, and every
        // other source is ignored.
        MediaPool.INSTANCE.register(mBinding.videoHistory, object : XCAVInterface {
            override fun avCallback(packet: AVPacket) {
                // source 5: playback has ended
                if (packet.source == 5) {
                    mViewModel.playEnd()
                } else if (packet.source == 3) {
                    if (packet.isVideo) {
                        //視頻
                        video.playVideoFrameCodec(packet.avChannel, packet.payload, packet.aviFrame)
                        // Only channel 1 timestamps move the progress, so frames from other
                        // channels never change the shown position.
                        if (packet.avChannel == 1) {
                            mViewModel.increaseProgress(packet.timestamp)
                        }
                        // Recorders start lazily. After the mp4 flag is set, the first video
                        // packet on a channel opens that channel's recorder, using the format,
                        // frame flag and timestamp of that packet. Later packets are appended.
                        if (mViewModel.uiState.value.mp4) {
                            if (packet.avChannel == 1) {
                                if (!mViewModel.mp4Record.record) {
                                    mViewModel.mp4Record.startRecord(
                                        packet.payload,
                                        mViewModel.hasAudio,
                                        packet.avFormat,
                                        packet.aviFrame,
                                        packet.timestamp,
                                        mViewModel.did
                                    )
                                } else {
                                    mViewModel.mp4Record.writeVideoData(
                                        packet.payload,
                                        packet.aviFrame,
                                        packet.timestamp
                                    )
                                }
                            } else {
                                if (!mViewModel.mp4Record2.record) {
                                    mViewModel.mp4Record2.startRecord(
                                        packet.payload,
                                        mViewModel.hasAudio,
                                        packet.avFormat,
                                        packet.aviFrame,
                                        packet.timestamp,
                                        mViewModel.did
                                    )
                                } else {
                                    mViewModel.mp4Record2.writeVideoData(
                                        packet.payload,
                                        packet.aviFrame,
                                        packet.timestamp
                                    )
                                }
                            }
                        }
                    } else {
                        //音頻
                        if (!mViewModel.uiState.value.mute) {
                            video.playAudioFrame(packet.payload)
                        }
                        if (mViewModel.uiState.value.mp4) {
                            // Audio is written to both recorders only when mp4Record was opened
                            // with audio, so mp4Record2 follows mp4Record's audio setting.
                            if (mViewModel.mp4Record.hasAudio) {
                                mViewModel.mp4Record.writeAudioData(packet.payload, 0)
                                mViewModel.mp4Record2.writeAudioData(packet.payload, 0)
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * Clears the mp4 flag first, so the packet callback, which reopens a recorder whenever that
     * flag is set, sees it off before both recorders are stopped.
     */
    override fun onDestroy() {
        mViewModel.changeMp4(false)
        mViewModel.mp4Record.stopRecord()
        mViewModel.mp4Record2.stopRecord()
        MediaPool.INSTANCE.unRegister(this)
        super.onDestroy()
    }

    override fun onPause() {
        mViewModel.pauseVideo()
        super.onPause()
    }

    override fun onResume() {
        // Android can show the navigation bar again after a pause, so full-screen playback hides
        // it again on return.
        if (video.full) {
            VideoUtil.hideNavigation(this)
        }
        super.onResume()
    }

    /**
     * The toast reports only mp4Record's path, even though mp4Record2 may also have written a
     * file.
     */
    fun stopRecord() {
        mViewModel.changeMp4(false)
        mBinding.recordVideoImg.setImageResource(R.drawable.video_record_icon)
        showToast(this, "record video success ${mViewModel.mp4Record.path}")
        mViewModel.mp4Record.stopRecord()
        mViewModel.mp4Record2.stopRecord()
        mViewModel.changeTimeText(string(R.string.record_mp4_preparation))
    }

    /**
     * Only sets the flag and the icon. The recorders themselves open on the next video packet, in
     * the MediaPool callback.
     */
    fun recordMp4() {
        mBinding.recordVideoImg.setImageResource(R.drawable.video_record_blue_icon)
        mViewModel.changeMp4(true)
    }

    /**
     * Inline 16:9 player for video1. It is left empty while `video` is full screen, and the
     * recording timer is overlaid only while mp4 is set.
     */
    @Composable
    fun LanBallCloudPageOne() {
        val uiState by mViewModel.uiState.collectAsState()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
        ) {
            if (!video.full) {
                LiveVideoPlayer(Modifier.fillMaxSize(), uiState.state) {
                    AndroidView(factory = { video.video1 }, modifier = Modifier.fillMaxSize())
                }
                if (uiState.mp4) {
                    RecordTimePage(time = uiState.time)
                }
            }
        }
    }

    /**
     * Full-height black layer holding a draggable 9:16 preview box at the top-start corner. It
     * also owns the back-key behaviour and the key-frame resets.
     */
    @Composable
    fun LanBallCloudPage() {
        val uiState by mViewModel.uiState.collectAsState()
        val context = LocalContext.current
        var dragging = remember { false }
        val screenWidth = remember { context.screenWidth() }
        val density = LocalDensity.current.density
        // height in dp of a preview a third of the screen wide
        val previewHeight = remember { screenWidth / density / 3 * 16 / 9 }
        // Re-runs whenever uiState.format changes, so a format switch makes the renderer reset its
        // key-frame wait.
        LaunchedEffect(uiState.format) {
            video.resetWaiteKeyFrame()
        }
        var offset by remember { mutableStateOf(Offset.Zero) }
        // On entering LOAD, both the key-frame wait and the output image are reset before new
        // frames arrive.
        LaunchedEffect(uiState.state) {
            if (uiState.state == VideoState.LOAD) {
                video.resetWaiteKeyFrame()
                video.resetOutImage()
            }
        }
        // In full screen, back returns the video to videoHistory and snaps the preview to its
        // start corner. Otherwise back closes the screen.
        BackHandler {
            if (video.full) {
                offset = Offset.Zero
                video.gotoNormalScreen(mBinding.videoHistory)
            } else {
                finish()
            }
        }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.Black)
        ) {
            val preview = createRef()
            Box(
                modifier = Modifier
                    .constrainAs(preview) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
                    .height(previewHeight.dp)
                    .aspectRatio(9f / 16f)
                    .pointerInput(Unit) {
                        detectDragGestures(
                            onDragStart = { dragging = true },
                            onDragEnd = { dragging = false }
                        ) { change, dragAmount ->
                            change.consume()
                            // Each drag step adds to the stored offset, which is not clamped, so
                            // the preview moves by the total of all drags.
                            offset += dragAmount
                        }
                    }
            )
        }
    }

    override fun initObserve() {}

    override fun reload() {}
}
