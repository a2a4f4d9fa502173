/*
 * Plays back a stored video segment of one device, identified by the did, channel, file id and
 * start time passed in the intent, and offers seeking, screenshots, MP4 recording, download,
 * deletion and camera switching. MediaPool delivers packets, only those with source 2 are queued
 * through put, and the view model hands them back through onPacket. Video frames go to the player
 * view's decoder and audio frames to its audio player, and both are also copied to mp4Record while
 * the view model's mp4 flag is set. recordMp4, stopRecord and the packet path coordinate only
 * through that flag and mp4Record.record. LiveData observers push state, zoom, stream parameters
 * and disconnects into the view.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityHistoryVideoBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.linkAsWifi
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.HistoryVideoViewModel
import com.xc.august.smart.utils.MediaPool
import kotlinx.coroutines.launch

class HistoryVideoActivity : MiddleActivity<ActivityHistoryVideoBinding, HistoryVideoViewModel>() {

    /**
     * Playback limit compared against the value returned by increaseProgress; reaching it pauses
     * playback. It also sets the progress bar maximum and decides whether the record button is
     * shown.
     */
    var max = 0
    var endTime = 0L


    override fun initObserve() {
        mViewModel.mState.observe(this) {
            mBinding.videoHistory.changeState(it)
        }

        mViewModel.refresh.observe(this) {
            mBinding.videoHistory.resetTime()
        }

        // Configures the MP4 writer with the stream's codec, rate, track and fps, so any later
        // recording uses this stream's parameters. It also stores the render mode for the first
        // video packet, and a mode of 1 reveals the split-screen button.
        mViewModel.audioInfo.observe(this) {
            mViewModel.mp4Record.initParams(it.codec, it.rate, it.track)
            mViewModel.mp4Record.initFps(it.fps)
            render = it.render
            if (render == 1) {
                mBinding.splitScreen.visibility = View.VISIBLE
            }
        }

        // On disconnect, a recording in progress is stopped and the recording controls are reset.
        mViewModel.disconnect.observe(this) {
            if (mViewModel.mp4Record.isRecord) {
                stopRecord()
            }
        }

        mViewModel.zoom.observe(this) {
            mBinding.videoHistory.setScale(it)
        }

    }

    override fun initData() {
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.channel = intent.getIntExtra("channel", 0)
        intent.getStringExtra("time")
        mViewModel.fileId = intent.getLongExtra("fileId", 0)
        max = intent.getIntExtra("max", 0)
        endTime = intent.getLongExtra("endTime", 0)
        mViewModel.startTime = intent.getLongExtra("startTime", 0)
        // The second argument is true only when max is 15 or more.
        mBinding.videoHistory.setMaxProgress(max, max >= 15)
        mBinding.toolbar.setCenterTitle(intent.getStringExtra("title"))
        // The ratio defaults to "16:9" when the extra is absent, and an empty string leaves the
        // view's size unchanged.
        val ratio = intent.getStringExtra("ratio") ?: "16:9"
        // The listener removes itself, so it runs once after the first layout. "h,16:9" makes
        // ConstraintLayout derive the height from the width, so a width of 1600 gives a height of
        // 900.
        mBinding.videoHistory.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.videoHistory.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (ratio.isNotEmpty()) {
                    val params = mBinding.videoHistory.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "h,$ratio"
                    mBinding.videoHistory.layoutParams = params
                    mBinding.videoHistory.saveRatio(ratio)
                }
            }
        })

        mBinding.videoHistory.setDrag {
            // The seek target is the view's start time plus the drag offset times 1000, so a start
            // of 1_000_000 and an offset of 30 give 1_030_000.
            mViewModel.dragRestart(mBinding.videoHistory.startTime + it * 1000)
        }

        mBinding.toolbar.setL {
            finish()
        }

        mBinding.downloadVideo.setOnClickListener {
            // Download is offered only when linkAsWifi is true for the device; otherwise a hint
            // dialog is shown.
            if (mViewModel.did.linkAsWifi()) {
                mViewModel.downloadMp4(supportFragmentManager)
            } else {
                showTipDialog(string(R.string.tf_card_download_hint))
            }
        }

        if (mViewModel.channel > 1) {
            mBinding.changeCamera.visibility = View.VISIBLE
        }

        mBinding.splitScreen.setOnClickListener {
            mViewModel.showVideoType(
                mBinding.videoHistory.videoTypes,
                supportFragmentManager
            ) { type ->
                mBinding.videoHistory.setVideoType(type)
            }
        }

        // Pauses playback, stops the view and ends any recording before switching, so frames from
        // the new channel are not appended to the current file.
        mBinding.changeCamera.setOnClickListener {
            mViewModel.historyPause(true)
            mBinding.videoHistory.stop()
            if (mViewModel.mp4) {
                stopRecord()
            }
            mViewModel.changeChannel()
        }

        // The record button is shown only when max is 10 or more.
        mBinding.recordVideo.visibility = if (max >= 10) View.VISIBLE else View.GONE

        mBinding.videoScreenshot.setOnClickListener { screenShot() }

        mBinding.delete.setOnClickListener {
            val dialog = SureDialog(string(R.string.delete_sd_video_tip))
            dialog.setL { mViewModel.deleteVideo() }
            dialog.show(supportFragmentManager, "SureDialog")
        }

        mBinding.recordVideo.setOnClickListener {
            if (mViewModel.mp4) {
                stopRecord()
            } else {
                recordMp4()
            }
        }
        mBinding.videoHistory.setPlay { mViewModel.checkVideoState() }
        mBinding.videoHistory.setSucc {
            mViewModel.mState.value = VideoState.SUCCESS
        }
        mBinding.videoHistory.setAudio { audio -> mViewModel.hasAudio = audio }
        mBinding.videoHistory.setMute(false)
        mBinding.videoHistory.setObtain { mViewModel.startPlay() }
        mBinding.videoHistory.setRecord {
            if (mViewModel.mp4) {
                stopRecord()
            } else {
                recordMp4()
            }
        }
        mBinding.videoHistory.setScreenShot {
            screenShot()
        }

        // The initVideo guard makes the decoder and audio setup run once, on the first video
        // packet and using that packet's format. Audio starts here only if audioInfo has already
        // arrived.
        mViewModel.onPacket = { packet ->
            if (packet.isVideo) {
                if (!initVideo) {
                    initVideo = true
                    mBinding.videoHistory.initDecode(packet.avFormat)
                    mViewModel.audioInfo.value?.let {
                        mBinding.videoHistory.startAudio(it.codec, it.rate, it.track, it.bit)
                    }
                    lifecycleScope.launch {
                        mBinding.videoHistory.changeRender(render)
                    }
                }

                // Every video frame is decoded, whether or not it is recorded.
                mBinding.videoHistory.startVideo(packet.payload, packet.aviFrame)
                // The first frame after mp4 is set opens the file through startRecord, with the
                // current hasAudio value. Later frames are appended while mp4Record.record is
                // true.
                if (mViewModel.mp4) {
                    if (mViewModel.mp4Record.record) {
                        mViewModel.mp4Record.writeVideoData(
                            packet.payload,
                            packet.aviFrame,
                            packet.timestamp
                        )
                    } else {
                        mViewModel.mp4Record.startRecord(
                            packet.payload,
                            mViewModel.hasAudio,
                            packet.avFormat,
                            packet.aviFrame,
                            packet.timestamp,
                            mViewModel.did
                        )
                    }
                }

                // Progress is updated through runOnUiThread because it changes views. Once
                // progress reaches max, playback pauses, the view stops and recording ends.
                runOnUiThread {
                    if (mBinding.videoHistory.increaseProgress(packet.timestamp) >= max) {
                        mViewModel.historyPause(true)
                        mBinding.videoHistory.stop()
                        if (mViewModel.mp4) {
                            stopRecord()
                        }
                    }
                }

            } else {

                // Audio frames are dropped unless the view has reported audio through setAudio.
                // They are written to the file only while recording and only when the writer has
                // an audio track.
                if (mViewModel.hasAudio) {
                    mBinding.videoHistory.playAudioFrame(packet.payload)
                    if (mViewModel.mp4 && mViewModel.mp4Record.hasAudio) {
                        mViewModel.mp4Record.writeAudioData(packet.payload, packet.timestamp)
                    }
                }
            }

        }

        // Registration is made under this activity and undone in onDestroy. Packets whose source
        // is not 2 are ignored.
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            override fun avCallback(packet: AVPacket) {
                if (packet.source != 2)
                    return
                mViewModel.put(packet)
            }
        })
        mViewModel.startPlay()
        // stopRecord is posted to the UI thread because it updates views. With the limit at 15 *
        // 60 * 1000 = 900000, any start value at or above that ends the recording.
        mViewModel.mp4Record.start = {
            mBinding.videoHistory.startRecord(it)
            // Recording is limited to 15 minutes
            if (it >= 15 * 60 * 1000) {
                runOnUiThread {
                    stopRecord()
                }
            }
        }
    }

    override fun reload() {
    }

    override fun onDestroy() {
        // This activity stops receiving packets from MediaPool and the mp4 flag is cleared before
        // the writer is closed, and the writer is closed before the view releases its decoder and audio.
        mViewModel.mp4 = false
        MediaPool.INSTANCE.unRegister(this)
        mViewModel.mp4Record.stopRecord()
        mBinding.videoHistory.pauseAudio()
        mBinding.videoHistory.release()
        super.onDestroy()
    }

    /**
     * The mp4 flag is cleared first, so onPacket stops writing frames before the writer is
     * stopped. The icon and time display are then restored.
     */
    fun stopRecord() {
        mViewModel.mp4 = false
        mBinding.videoHistory.setMp4TimeVis(true)
        mBinding.recordVideoImg.setImageResource(R.drawable.video_record_icon)
        mViewModel.mp4Record.stopRecord()
        mBinding.videoHistory.stopRecord()
    }

    /**
     * Set by the first video packet so that decoder initialization happens only once.
     */
    var initVideo = false
    /**
     * Render mode copied from audioInfo and applied with changeRender when the first video packet
     * arrives.
     */
    var render = 0

    /**
     * In full screen, Back only returns the player to normal size.
     */
    override fun onBackPressed() {
        if (mBinding.videoHistory.isScreenFull) {
            mBinding.videoHistory.goToScreenNormal()
            return
        }
        super.onBackPressed()
    }

    /**
     * A frame is captured only when both storage permissions are granted, and the device id is
     * passed to getBitmap.
     */
    fun screenShot() {
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (it == PermissionState.GRANTED) {
                mBinding.videoHistory.getBitmap(mViewModel.did)
            }
        }
    }

    /**
     * Only arms recording by setting the flag; the file is actually started by the next video
     * packet in onPacket. If end() returns true, nothing changes.
     */
    fun recordMp4() {
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (it == PermissionState.GRANTED) {
                if (mViewModel.end()) {
                    return@requestPermissions
                }
                mBinding.recordVideoImg.setImageResource(R.drawable.video_record_blue_icon)
                mBinding.videoHistory.setMp4TimeVis(false)
                mViewModel.mp4 = true
            }

        }
    }

    /**
     * Video is paused before the superclass handles onPause.
     */
    override fun onPause() {
        mViewModel.pauseVideo()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.videoHistory.onResume()
    }

}
