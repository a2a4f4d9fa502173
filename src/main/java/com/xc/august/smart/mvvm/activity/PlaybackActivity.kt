/*
 * Plays back video recorded on a device's storage card, with a scrollable time ruler and a video
 * view that carries its own timeline. MediaPool delivers packets to a registered callback, which
 * keeps only those with source 2. Video packets are decoded into videoHistory, may be written to
 * an MP4 recorder, and move both timelines to the packet's timestamp. Audio packets are played and
 * may also be written to the recorder. LiveData from PlaybackViewModel drives the icons, button
 * states and time segments. Recording starts when recordMp4 sets mViewModel.mp4; the next video
 * packet then starts the recorder, and stopRecord undoes the UI and recorder state together.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.haibin.calendarview.CalUtils
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityPlaybackBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.linkAsWifi
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.PlaybackViewModel
import com.xc.august.smart.pop.CalPop
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.TimeFormat

class PlaybackActivity : MiddleActivity<ActivityPlaybackBinding, PlaybackViewModel>() {

    /**
     * Subscribes to every view-model stream; each handler only touches views and recorder state,
     * so the subscriptions can be made before initData fills in did and channel.
     */
    override fun initObserve() {
        // The video view gets the new state first, then changeState updates the control buttons
        // and the play icon.
        mViewModel.mState.observe(this) {
            mBinding.videoHistory.changeState(it)
            changeState(it)
        }
        // Recording is stopped only if the recorder itself reports recording; stopRecord also
        // resets the record icon and overlay.
        mViewModel.disconnect.observe(this) {
            if (mViewModel.mp4Record.isRecord()) {
                stopRecord()
            }
        }
        mViewModel.timeZoneLiveData.observe(this, {
            mBinding.timeRuler.setTimeZone(it)
            mBinding.videoHistory.setTimeZone(it)
        })

        mViewModel.timePartLiveData.observe(this, {
            mBinding.timeRuler.addMap(it)
            mBinding.videoHistory.setTimeParts(it)
        })
        // Guarded by the mp4 flag, so a stop signal with no recording in progress does nothing.
        mViewModel.stopRecord.observe(this, {
            if (mViewModel.mp4) {
               stopRecord()
            }
        })
        mViewModel.audioInfo.observe(this, {
            mViewModel.mp4Record.initFps(it.fps)
        })
        // Both timelines move only when playback turns on, while the front/back text is refreshed
        // on every emission.
        mViewModel.play.observe(this, {
            if (it) {
                mBinding.timeRuler.setMove()
                mBinding.videoHistory.setMove()
            }
            mBinding.frontBack.text = mViewModel.getBackFrontText()
            if (it) {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_pause)
            } else {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }
        })
        // The toolbar icon is set on every emission, but the download button is only ever made
        // visible here and is never hidden.
        mViewModel.modeChange.observe(this, {
            mBinding.toolbar.setRightImagView(R.drawable.sd_mesaage_mode_chang)
            if (it) {
                mBinding.videoDownload.visibility = View.VISIBLE
            }
        })
    }

    override fun initData() {
        // Defaults to "16:9" only when the extra is absent; an empty string skips the resize in
        // the layout listener.
        var ratio = intent.getStringExtra("ratio") ?: "16:9"
        mBinding.videoHistory.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before touching the layout params, so the listener runs once; otherwise
                // setting layoutParams would start a new layout pass and call it again.
                mBinding.videoHistory.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (ratio.isNotEmpty()) {
                    val params: ConstraintLayout.LayoutParams =
                        mBinding.videoHistory.layoutParams as ConstraintLayout.LayoutParams
                    // With the "h," prefix, ConstraintLayout derives the view's height from its
                    // width, so "16:9" on a 1080-px-wide view gives a height of 608 px.
                    params.dimensionRatio = "h,$ratio"
                    mBinding.videoHistory.layoutParams = params
                    mBinding.videoHistory.saveRatio(ratio)
                }
            }

        })

        mBinding.frontBack.text = mViewModel.getBackFrontText()
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                    finish()
                }
                // Opens the SD message screen for the same device and channel and finishes this
                // one, so Back does not return to playback.
                R.id.rl_right -> {
                    val intent = Intent(this@PlaybackActivity, SDMessageActivity::class.java)
                    intent.putExtra("did", mViewModel.did)
                    intent.putExtra("channel", mViewModel.channel)
                    startActivity(intent)
                    finish()
                }
            }
        }
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.channel = intent.getIntExtra("channel", 0)
        // The channel-switch button appears only for a non-zero channel extra; the default of 0
        // keeps it hidden.
        if (mViewModel.channel != 0) {
            mBinding.videoChannelChange.visibility = View.VISIBLE
        }
        // The voice control always shows the opposite of the audio flag, as in setAudio and setL
        // below. Here it starts with audio on.
        mBinding.videoVoice.play(false)
        mBinding.videoHistory.setVoicePlay(true)
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            override fun avCallback(packet: AVPacket) {
                // Packets from other sources, and packets with avChannel 2, are dropped without
                // any effect.
                if (packet.source == 2
                    && packet.avChannel != 2
                ) {
                    if (packet.isVideo) {// 视频
                        // The decoder is set up once from the first video packet's format. Audio
                        // starts here only if audioInfo has already arrived. initVideo is never
                        // reset in this class.
                        if (!initVideo) {
                            initVideo = true
                            mBinding.videoHistory.initDecode(packet.avFormat)
                            mViewModel.audioInfo.value?.let {
                                mBinding.videoHistory.startAudio(it.codec, it.rate, it.track, it.bit)
                            }
                        }

                        // 解码播放
                        mBinding.videoHistory.startVideo(packet.payload, packet.aviFrame)

                        // 录制mp4
                        if (mViewModel.mp4) {
                            // Before the first packet after recordMp4, getRecord is false, so that
                            // packet starts the file with the current audio flag, format, frame
                            // and device id. Every later packet is appended.
                            if (mViewModel.mp4Record.getRecord()) {
                                // 录制中，写入视频数据
                                mViewModel.mp4Record.writeVideoData(
                                    packet.payload,
                                    packet.aviFrame,
                                    packet.timestamp
                                )
                            } else {
                                // 开始录制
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
                        // 时间轴的滚动，与设备的通信时间轴
                        mBinding.timeRuler.timeToDistance(packet.timestamp)
                        // Both timelines get the same packet timestamp, so the ruler and the
                        // in-view timeline stay in step.
                        mBinding.videoHistory.timeToDistance(packet.timestamp)
                    } else {
                        // Audio is dropped while sound is off. It is written to the MP4 only if
                        // the recorder was started with audio.
                        if (mViewModel.hasAudio) {
                            mBinding.videoHistory.playAudioFrame(packet.payload)
                            if (mViewModel.mp4 && mViewModel.mp4Record.getHasAudio()) {
                                mViewModel.mp4Record.writeAudioData(
                                    packet.payload,
                                    packet.timestamp
                                )
                            }
                        }
                    }
                }
            }

        })
        // Sets SUCCESS through mState, so the observer above enables the screenshot, voice and
        // record buttons.
        mBinding.videoHistory.setSucc {
            mViewModel.mState.value = VideoState.SUCCESS
        }
        mBinding.videoHistory.setBack {
            onBackPressed()
        }
        // Play and obtain both act on the ruler's current time, whichever timeline the user moved.
        mBinding.videoHistory.setPlay {
            mViewModel.checkVideoState(mBinding.timeRuler.getCurTime())
        }
        mBinding.videoHistory.setObtain {
            mViewModel.sdkConnect(mBinding.timeRuler.getCurTime())
        }
        mBinding.videoHistory.setScreenShot {
            // Saving a screenshot needs write permission; if it is denied, nothing happens.
            requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (it == PermissionState.GRANTED) {
                    screenShot()
                }
            }
        }
        downloadState()
        mBinding.videoDownload.setOnClickListener {
            // Download runs only when the device is linked over Wi-Fi; otherwise a hint dialog is
            // shown instead.
            if (mViewModel.did.linkAsWifi()) {
                mViewModel.downloadMp4(mBinding.timeRuler.getCurTime(), supportFragmentManager)
            } else {
                showTipDialog(string(R.string.tf_card_download_hint))
            }
            // If the button is unselected, the Wi-Fi check runs again so it can become selectable.
            if (!mBinding.videoDownload.isSelected) {
                downloadState()
            }
        }
        mBinding.videoHistory.setRecord {
            if (mViewModel.mp4) {
                stopRecord()
            } else {
                requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (it == PermissionState.GRANTED) {
                        recordMp4()
                    }
                }
            }
        }
        mBinding.videoHistory.setRestart {
            mViewModel.recentlyTime(it)
        }
        mBinding.videoHistory.setPause {
            mViewModel.historyPause()
        }
        // Same date flow as the ruler's setDay. The label gets month/day and front gets
        // year/month/day, both in the device zone. A null result from getTimeByDay means no
        // segments are cached for that day, so they are fetched; otherwise the found time is
        // passed to refreshToday.
        mBinding.videoHistory.setDay {
            val str = TimeFormat.formatTimeMD(it, mViewModel.zone)
            mBinding.date.text = str
            mViewModel.front = TimeFormat.formatTimeYMD(it, mViewModel.zone)
            mBinding.timeRuler.getTimeByDay(mViewModel.front) {
                if (it == null) {
                    mViewModel.getTimePart()
                } else {
                    mViewModel.refreshToday(it)
                }
            }
        }
        mBinding.videoPlay.setOnClickListener {
            mViewModel.checkVideoState(mBinding.timeRuler.getCurTime())
        }
        mBinding.timeRuler.setTimeText {
            mBinding.videoHistory.showTime(it)
        }
        mBinding.timeRuler.setStartScale {
            mBinding.videoHistory.hideTime()
        }
        mBinding.timeRuler.setUp {
            mBinding.videoHistory.hideTime()
            mViewModel.recentlyTime(it)
        }
        mBinding.timeRuler.setDown {
            mViewModel.historyPause()
        }
        mBinding.timeRuler.setDay {
            val dateStr = TimeFormat.formatTimeMD(it, mViewModel.zone)
            mBinding.date.text = dateStr
            mViewModel.front = TimeFormat.formatTimeYMD(it, mViewModel.zone)
            mBinding.timeRuler.getTimeByDay(mViewModel.front) {
                if (it == null) {
                    mViewModel.getTimePart()
                } else {
                    mViewModel.refreshToday(it)
                }
            }
        }
        // The initial date is formatted without the device zone, unlike the day callbacks that use
        // mViewModel.zone.
        val currentTimeMillis = System.currentTimeMillis()
        val today = TimeFormat.formatTimeYMD(currentTimeMillis)
        mBinding.date.text = TimeFormat.formatTimeMD(currentTimeMillis)
        mViewModel.front = today
        // Requires front to be set first, because getTimePart loads segments for that day.
        mViewModel.getTimePart()

        mBinding.videoFullScreen.setOnClickListener {
            mBinding.videoHistory.goToScreenFullscreen()
            // The recording overlay is hidden in full screen; onBackPressed shows it again if
            // recording is still on.
            mBinding.recordMp4.visibility = View.GONE
        }
        // Each progress value from the recorder updates both duration displays. When it reaches
        // 900000 or more, stopRecord is posted to the main thread.
        mViewModel.mp4Record.setStart {
            mBinding.videoHistory.startRecord(it)
            mBinding.recordMp4.start(it)
            // 录制时长达到上限后自动停止
            if (it >= 900000L) {
                this@PlaybackActivity.runOnUiThread {
                    stopRecord()
                }
            }
        }
        mBinding.videoHistory.setAudio {
            mViewModel.hasAudio = it
            mBinding.videoVoice.play(!it)

        }
        mBinding.videoVoiceOuter.setOnClickListener {
            mBinding.videoVoice.click()
        }
        // Unlike setAudio, this path also pushes the new flag into the video view.
        mBinding.videoVoice.setL {
            mViewModel.hasAudio = it
            mBinding.videoVoice.play(!it)
            mBinding.videoHistory.setVoicePlay(it)
        }
        mBinding.videoChannelChange.setOnClickListener {
            // Both timelines are cleared before the camera switch, so segments from the previous
            // channel are not shown.
            mBinding.timeRuler.clear()
            mBinding.videoHistory.clear()
            mViewModel.changeCamera(mBinding.timeRuler.getCurTime())
        }
        mBinding.videoScreenshotOuter.setOnClickListener {
            // Selected only in the SUCCESS state (see changeState), so screenshots need playing
            // video.
            if (it.isSelected) {
                requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (it == PermissionState.GRANTED) {
                        screenShot()
                    }
                }
            }
        }
        mBinding.videoRecordOuter.setOnClickListener {
            // Stopping is always allowed; starting requires the button to be selected, which
            // happens only in the SUCCESS state.
            if (mViewModel.mp4) {
                stopRecord()
            } else {
                if (it.isSelected) {
                    requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")) { it1 ->
                        if (it1 == PermissionState.GRANTED) {
                            recordMp4()
                        }
                    }
                }
            }
        }
        mBinding.videoAlbumOuter.isSelected = true
        mBinding.videoAlbumOuter.setOnClickListener {
            val intent = Intent(this@PlaybackActivity, DeviceImagesActivity::class.java)
            intent.putExtra("did", mViewModel.did)
            startActivity(intent)
        }
        mBinding.dateContainer.setOnClickListener {
            // The calendar pop-up and its listeners are created once and reused on later taps.
            if (calPop == null) {
                calPop = CalPop(this@PlaybackActivity)
                calPop?.setDate { date, _, _ ->
                    mViewModel.historyPause()
                    val dateStr = TimeFormat.formatTimeYMD(date.timeInMillis)
                    mBinding.date.text = dateStr
                    // Month minus one is passed to both timelines; a calendar month of 3 becomes
                    // 2.
                    mBinding.timeRuler.setCalTime(date.year, date.month - 1, date.day)
                    mBinding.videoHistory.setCal(date.year, date.month - 1, date.day)
                    mViewModel.front = dateStr
                    mBinding.timeRuler.getTimeByDay(dateStr) {
                        if (it == null) {
                            mViewModel.getTimePart()
                        } else {
                            // Unlike the other date paths, choosing a day in the calendar also
                            // resumes playback at the ruler's time.
                            mViewModel.refreshToday(it)
                            mViewModel.recentlyTime(mBinding.timeRuler.getCurTime())
                        }
                    }
                }
                calPop?.setOnDismiss {
                    it.isSelected = false
                }
            }
            // Selection is toggled before showing, and the dismiss listener clears it again.
            it.isSelected = !it.isSelected
            calPop?.showPop(it)
        }
    }

    override fun onBackPressed() {
        // In full screen, Back first returns to normal size and restores the recording overlay,
        // and only a second Back leaves.
        if (mBinding.videoHistory.isScreenFull()) {
            mBinding.videoHistory.goToScreenNormal()
            mBinding.recordMp4.visibility = if (mViewModel.mp4) View.VISIBLE else View.GONE
        } else {
            super.onBackPressed()
        }
    }

    private fun downloadState() {
        val linkAsWifi = mViewModel.did.linkAsWifi()
        mBinding.videoDownload.isSelected = linkAsWifi
    }


    /**
     * Clears all three control selections first, so only SUCCESS leaves them selected; voice
     * clicks are enabled only in SUCCESS.
     */
    private fun changeState(it: VideoState) {
        mBinding.videoScreenshotOuter.isSelected = false
        mBinding.videoVoiceOuter.isSelected = false
        mBinding.videoVoice.setClickListener(it == VideoState.SUCCESS)
        mBinding.videoRecordOuter.isSelected = false
        when (it) {
            VideoState.FAIL -> {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }
            VideoState.EMPTY -> {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }
            VideoState.SUCCESS -> {
                mBinding.videoScreenshotOuter.isSelected = true
                mBinding.videoVoiceOuter.isSelected = true
                mBinding.videoRecordOuter.isSelected = true
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_pause)
            }
            VideoState.LOAD -> {
                // While loading, the video view is told to wait for a key frame, and the icon
                // shows pause.
                mBinding.videoHistory.waitKeyFrame()
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_pause)
            }
            VideoState.PAUSE -> {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }
            else -> {

            }
        }
    }

    /**
     * The recorder is stopped before the video view is released, and the activity leaves MediaPool
     * so no more packets arrive afterwards.
     */
    override fun onDestroy() {
        CalUtils.getInstance().setInit(true)
        mViewModel.mp4Record.stopRecord()
        mBinding.videoHistory.pauseAudio()
        mBinding.videoHistory.release()
        MediaPool.INSTANCE.unRegister(this)
        IpcConfigHelper.INSTANCE.stopThread()
        super.onDestroy()
    }

    override fun reload() {
    }

    override fun onPause() {
        mViewModel.pauseVideo()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.videoHistory.onResume()
    }

    /**
     * Set by the first video packet that passes the filter, so the decoder is set up only once.
     */
    var initVideo = false

    private fun screenShot() {
        mBinding.videoHistory.getBitmap(mViewModel.did)
    }

    /**
     * Only switches the UI and sets the flag; the file is actually started by the next video
     * packet in the MediaPool callback.
     */
    private fun recordMp4() {
        mBinding.videoRecord.setImageResource(R.drawable.video_recording_v2_icon)
        mBinding.videoHistory.setMp4TimeVis(false)
        if (!mBinding.videoHistory.isScreenFull()) {
            mBinding.recordMp4.visibility = View.VISIBLE
        }
        mViewModel.mp4 = true
    }

    fun stopRecord() {
        // The flag is cleared first, so packet callbacks stop writing before the recorder is
        // stopped.
        mViewModel.mp4 = false
        mBinding.videoHistory.setMp4TimeVis(true)
        mBinding.videoRecord.setImageResource(R.drawable.selector_video_record)
        mBinding.recordMp4.visibility = View.GONE
        mBinding.recordMp4.stop()
        mViewModel.mp4Record.stopRecord()
        mBinding.videoHistory.stopRecord()
    }

    /**
     * Created on the first date tap and kept for later taps.
     */
    var calPop: CalPop? = null
}
