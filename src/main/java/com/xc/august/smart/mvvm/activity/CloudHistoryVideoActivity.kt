/*
 * Plays a cloud-stored history video for one device and lets the user record it to MP4 or take
 * screenshots. initData copies launch extras into the view model, sizes the player view once
 * layout settles, and registers a MediaPool callback. That callback filters packets by source and
 * current channel, then feeds video and audio frames to the player view and, while the view
 * model's mp4 flag is set, to mp4Record. The view model drives the player through the LiveData
 * observed in initObserve. recordMp4 and stopRecord must keep the mp4 flag, the record icon and
 * the player's record timer in step, and onDestroy stops recording before unregistering from
 * MediaPool.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.ViewTreeObserver
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityCloudHistoryVideoBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.permissionGranted
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.CloudHistoryVideoViewModel
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.NoDoubleClickListener
import iotpublic.IotMixList.MixInfo

class CloudHistoryVideoActivity : MiddleActivity<ActivityCloudHistoryVideoBinding, CloudHistoryVideoViewModel>() {

    /**
     * Whether the player advances a progress bar; taken from the "progress" extra (default true)
     * and also read on the packet callback thread.
     */
    private var progress = false

    override fun initObserve() {
        mViewModel.mState.observe(this) {
            mBinding.videoHistory.changeState(it)
        }
        mViewModel.videoStart.observe(this) {
            mBinding.videoHistory.resetTime()
        }
        // On completion an active recording is finalised before the player stops, so the MP4 is
        // closed after the last written frame.
        mViewModel.complete.observe(this) {
            if (mViewModel.mp4) stopRecord()
            mBinding.videoHistory.stop()
        }
        mViewModel.stopRecord.observe(this) {
            if (mViewModel.mp4) stopRecord()
        }
        // The decoder is set up with the video format before audio playback starts with the
        // reported format, rate, track and bit values.
        mViewModel.audioInfo.observe(this) {
            mBinding.videoHistory.initDecode(it.videoFormat)
            mBinding.videoHistory.startAudio(
                it.audioFormat,
                it.rate,
                it.track,
                it.bit
            )
        }
    }

    override fun initData() {
        intent.getByteArrayExtra("bytes")?.let {
            mViewModel.mixInfo = MixInfo.parseFrom(it)
        }
        progress = intent.getBooleanExtra("progress", true)
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.render = intent.getIntExtra("render", 0)
        mViewModel.channel = intent.getIntExtra("channel", 0)
        // With rotate 1 or 3, "16:9" becomes "9:16"; a ratio that does not split into exactly two
        // parts is kept as given.
        val pRatio = intent.getStringExtra("ratio") ?: "16:9"
        val rotate = intent.getIntExtra("rotate", 0)
        // Swap width and height of the ratio when the video is rotated by 90 or 270 degrees
        val ratio = if (pRatio.split(":").size == 2 && (rotate == 1 || rotate == 3)) {
            val pSplit = pRatio.split(":")
            "${pSplit[1]}:${pSplit[0]}"
        } else {
            pRatio
        }
        mBinding.videoHistory.apply {
            // The ratio is applied in a one-shot layout listener, after the view has a size. The
            // "h," prefix makes height follow width, so a 1080-pixel-wide view at 16:9 gets a
            // height of about 607.
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //移除监听器，避免重复回调
                    mBinding.videoHistory.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (ratio.isNotEmpty()) {
                        val params = this@CloudHistoryVideoActivity.mBinding.videoHistory.layoutParams as ConstraintLayout.LayoutParams
                        params.dimensionRatio = "h,$ratio"
                        this@CloudHistoryVideoActivity.mBinding.videoHistory.layoutParams = params
                        this@CloudHistoryVideoActivity.mBinding.videoHistory.saveRatio(ratio)
                    }
                    this@CloudHistoryVideoActivity.mBinding.videoHistory.setRotate(rotate)
                }
            })
        }
        if (mViewModel.render == 1) {
            mBinding.splitScreen.visibility = View.VISIBLE
        }
        val maxProgress = intent.getIntExtra("max", 0)
        mBinding.videoHistory.setMaxProgress(maxProgress)
        mViewModel.getCSTokenByUser()
        if (!progress) mBinding.videoHistory.hideProgressBar()
        mBinding.toolbar.setL {
            finish()
        }

        mBinding.splitScreen.setOnClickListener {
            mViewModel.showVideoType(
                mBinding.videoHistory.videoTypes,
                supportFragmentManager
            ) {
                mBinding.videoHistory.setVideoType(it)
            }
        }
        // The camera switch appears only when the device reports more than one channel.
        mBinding.changeCamera.visibility =
            if (mViewModel.channel > 1) View.VISIBLE else View.GONE
        mBinding.changeCamera.setOnClickListener(NoDoubleClickListener({
            mViewModel.changeCamera()
        }))
        mBinding.downloadVideo.setOnClickListener {
            mViewModel.saveVideo()
        }
        // The record button is shown only when "max" is at least 10; with the default of 0 it
        // stays hidden.
        mBinding.recordVideo.visibility =
            if (maxProgress >= 10) View.VISIBLE else View.GONE
        // Only progress updates are posted with runOnUiThread; frames are passed to the player and
        // recorder on whichever thread delivers the callback.
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            override fun avCallback(packet: AVPacket) {
                // Packets are dropped unless their source is 0x03 or 0x05 and their channel equals
                // curChan.
                if (packet.source != 0x03 && packet.source != 0x05) return
                if (packet.avChannel != mViewModel.curChan) return
                if (packet.isVideo) {
                    if (progress) runOnUiThread {
                        mBinding.videoHistory.increaseProgress(packet.timestamp)
                    }
                    mBinding.videoHistory.startVideo(packet.payload, packet.aviFrame)
                    // The first video frame after recording is enabled starts the MP4 with that
                    // frame, its format and whether audio exists. Later frames are appended with
                    // their timestamps.
                    if (mViewModel.mp4) {
                        if (mViewModel.mp4Record.record) {
                            mViewModel.mp4Record.writeVideoData(
                                packet.payload,
                                packet.aviFrame,
                                packet.timestamp
                            )
                        } else {
                            mViewModel.mp4Record.startRecord(
                                packet.payload, mViewModel.hasAudio, packet.avFormat,
                                packet.aviFrame, packet.timestamp, mViewModel.did
                            )
                        }
                    }
                    // A video packet from source 0x05 is still shown and recorded, and then it
                    // triggers playComplete.
                    if (packet.source == 0x05)
                        mViewModel.playComplete()
                } else {
                    // Audio is ignored unless the player reported audio through setAudio, and it
                    // is written only if the recorder was started with audio.
                    if (mViewModel.hasAudio) {
                        mBinding.videoHistory.playAudioFrame(packet.payload)
                        if (mViewModel.mp4) {
                            if (mViewModel.mp4Record.hasAudio) {
                                mViewModel.mp4Record.writeAudioData(packet.payload, packet.timestamp)
                            }
                        }
                    }
                }
            }
        })
        mBinding.videoHistory.setPlay {
            mViewModel.checkVideoState()
        }
        mBinding.videoHistory.setSucc {
            mViewModel.mState.value = VideoState.SUCCESS
        }
        mBinding.videoHistory.setAudio {
            mViewModel.hasAudio = it
        }
        mBinding.videoHistory.setMute(false)
        mBinding.videoHistory.setObtain {
            mViewModel.getCSTokenByUser()
        }
        // The player's record control and the recordVideo button use the same toggle: stop if
        // recording, otherwise ask for write-storage permission and then arm recording.
        mBinding.videoHistory.setRecord {
            if (mViewModel.mp4) {
                stopRecord()
            } else {
                permissionGranted(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    recordMp4()
                }
            }
        }
        // Screenshots need both read and write storage permission, from either the player control
        // or the screenshot button.
        mBinding.videoHistory.setScreenShot {
            permissionGranted(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                screenShot()
            }
        }

        mBinding.recordVideo.setOnClickListener {
            if (mViewModel.mp4) {
                stopRecord()
            } else {
                permissionGranted(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
                screenShot()
            }
        }
        // The recorder reports elapsed time to the player's record display. At 900000 (15 × 60 ×
        // 1000) or more, recording stops on the UI thread.
        mViewModel.mp4Record.setStart {
            mBinding.videoHistory.startRecord(it)
            if (it >= 15 * 60 * 1000) {
                runOnUiThread {
                    stopRecord()
                }
            }
        }
    }

    /**
     * Clearing mp4 stops the packet callback from passing frames to mp4Record. The record icon is
     * reset and the recorder and player timer are then stopped.
     */
    fun stopRecord() {
        mBinding.videoHistory.setMp4TimeVis(true)
        mViewModel.mp4 = false
        mBinding.recordVideoImg.setImageResource(R.drawable.video_record_icon)
        mViewModel.mp4Record.stopRecord()
        mBinding.videoHistory.stopRecord()
    }

    fun screenShot() {
        mBinding.videoHistory.getBitmap(mViewModel.did)

    }

    /**
     * This only sets the flag and visual state; the MP4 file itself is started by the next
     * matching video packet.
     */
    fun recordMp4() {
        mBinding.recordVideoImg.setImageResource(R.drawable.video_record_blue_icon)
        mBinding.videoHistory.setMp4TimeVis(false)
        mViewModel.mp4 = true
    }

    /**
     * The recorder is stopped and the player released before the callback is unregistered, so late
     * packets can no longer reach them.
     */
    override fun onDestroy() {

        mViewModel.mp4Record.stopRecord()
        mBinding.videoHistory.release()
        MediaPool.INSTANCE.unRegister(this)
        super.onDestroy()
    }

    /**
     * Pausing goes through the view model, while onResume resumes only the player view.
     */
    override fun onPause() {
        mViewModel.pauseVideo()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.videoHistory.onResume()
    }

    /**
     * Back first leaves full screen, and only a second press closes the screen.
     */
    override fun onBackPressed() {
        if (mBinding.videoHistory.isScreenFull) {
            mBinding.videoHistory.goToScreenNormal()
        } else
            super.onBackPressed()
    }

    override fun reload() {

    }
}
