/*
 * Runs a timeline playback screen. It wires a player view, a time ruler and a date popup to the
 * view model, and routes media packets from a shared pool into the player and an MP4 recorder. The
 * initObserve method maps view-model LiveData (state, time zone, recorded time parts, play flag,
 * audio format) onto the views. The initData method reads the intent, registers every callback and
 * requests today's time parts. Recording is driven by the view model's mp4 flag: recordMp4 only
 * sets it, the next video packet starts the recorder, and stopRecord clears it and tears the
 * recording down.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.haibin.calendarview.CalUtils
import com.haibin.calendarview.Calendar
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityCloudPlaybackBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.linkAsWifi
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.CloudPlaybackViewModel
import com.xc.august.smart.pop.CalPop
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.widge.TimeRulerView

class CloudPlaybackActivity : MiddleActivity<ActivityCloudPlaybackBinding, CloudPlaybackViewModel>() {
    /**
     * Created on the first date click and reused after that, so its date and dismiss callbacks are
     * registered only once.
     */
    var calPop: CalPop? = null

    public override fun initObserve() {
        // Each state goes both to the player view and to changeState, which sets this activity's
        // own buttons.
        mViewModel.mState.observe(this) {
            mBinding.videoHistory.changeState(it)
            changeState(it)
        }
        mViewModel.disconnect.observe(this) {
            // This checks the recorder itself, not the mp4 flag, so a recording already in
            // progress is closed when the connection drops.
            if (mViewModel.mp4Record.isRecord()) {
                stopRecord()
            }
        }
        mViewModel.timeZoneLiveData.observe(this) {
            mBinding.timeRuler.setTimeZone(it)
            mBinding.videoHistory.setTimeZone(it)
        }
        mViewModel.timePartLiveData.observe(this) {
            mBinding.timeRuler.addMap(it)
            mBinding.videoHistory.setTimeParts(it)
        }
        mViewModel.stopRecord.observe(this) {
            // This only acts while the mp4 flag is set, so it does not reset the recording UI a
            // second time.
            if (mViewModel.mp4) {
                stopRecord()
            }
        }
        mViewModel.audioInfo.observe(this) {
            // The decoder is set up with the video format before audio starts with the reported
            // format, rate, track and bit values.
            mBinding.videoHistory.initDecode(it.videoFormat)
            mBinding.videoHistory.startAudio(it.audioFormat, it.rate, it.track, it.bit)
        }
        mViewModel.play.observe(this) {
            if (it) {
                // The rulers are only told to move when playing, but the front/back text and the
                // play icon are refreshed in both cases.
                mBinding.timeRuler.setMove()
                mBinding.videoHistory.setMove()
            }
            mBinding.frontBack.text = mViewModel.getBackFrontText()
            if (it) mBinding.videoPlayImg.setImageResource(R.drawable.playback_pause)
            else mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
        }
    }

    public override fun reload() {}

    public override fun initData() {
        // If the extra is absent, "16:9" is used. An empty extra leaves the layout as it is.
        val ratio = intent.getStringExtra("ratio") ?: "16:9"
        // apply the aspect ratio once the view has been laid out
        mBinding.videoHistory.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the ratio is applied only on the first
                    // layout pass.
                    mBinding.videoHistory.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (ratio.isNotEmpty()) {
                        val params = mBinding.videoHistory.layoutParams as ConstraintLayout.LayoutParams
                        // The "h," prefix makes ConstraintLayout derive the height from the width;
                        // for example, "16:9" gives "h,16:9".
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

                R.id.rl_right -> {
                    // Opens the message screen for the same did and channel, then closes this one.
                    startActivity(Intent(this@CloudPlaybackActivity,
                        SDMessageActivity::class.java).also {
                        it.putExtra("did", mViewModel.did)
                        it.putExtra("channel", mViewModel.channel)
                    })
                    finish()
                }
            }
        }
        // The toolbar lambdas read did and channel only when clicked, so setting them after
        // registration still works.
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.channel = intent.getIntExtra("channel", 0)
        // The channel-switch button is shown only for a nonzero channel.
        if (mViewModel.channel != 0) {
            mBinding.videoChannelChange.visibility = View.VISIBLE
        }
        // Sets the opening voice state. The voice listener below uses the same pairing, play(!x)
        // with setVoicePlay(x).
        mBinding.videoVoice.play(false)
        mBinding.videoHistory.setVoicePlay(true)
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            override fun avCallback(packet: AVPacket) {
                // only packets from source 3 belong to this playback
                if (packet.source != 3) return
                // For each video frame: decode it, let the view model advance with playNext, feed
                // the recorder, then move both timelines to the frame timestamp.
                if (packet.isVideo) {
                    mBinding.videoHistory.startVideo(packet.payload, packet.aviFrame)
                    mViewModel.playNext(packet.timestamp)
                    if (mViewModel.mp4) {
                        // If the recorder is already running, the frame is appended. Otherwise the
                        // first video frame after recordMp4 opens the file, together with the
                        // current audio flag and format.
                        if (mViewModel.mp4Record.record) {
                            mViewModel.mp4Record.writeVideoData(packet.payload, packet.aviFrame, packet.timestamp)
                        } else mViewModel.mp4Record.startRecord(
                            packet.payload,
                            mViewModel.hasAudio,
                            packet.avFormat,
                            packet.aviFrame,
                            packet.timestamp,
                            mViewModel.did
                        )
                    }
                    mBinding.timeRuler.timeToDistance(packet.timestamp)
                    mBinding.videoHistory.timeToDistance(packet.timestamp)
                } else if (mViewModel.hasAudio) {
                    mBinding.videoHistory.playAudioFrame(packet.payload)
                    if (mViewModel.mp4 && mViewModel.mp4Record.hasAudio)
                        mViewModel.mp4Record.writeAudioData(packet.payload, packet.timestamp)
                }
            }
        })
        // Setting SUCCESS goes through the mState observer, which turns on the screenshot, voice
        // and record buttons.
        mBinding.videoHistory.setSucc {
            mViewModel.mState.value = VideoState.SUCCESS
        }
        mBinding.videoHistory.setBack {
            onBackPressed()
        }
        // Both play and obtain act at the time currently under the ruler.
        mBinding.videoHistory.setPlay {
            mViewModel.checkVideoState(mBinding.timeRuler.getCurTime())
        }
        mBinding.videoHistory.setObtain {
            mViewModel.sdkConnect(mBinding.timeRuler.getCurTime())
        }
        mBinding.videoHistory.setScreenShot {
            // The bitmap is taken only after the storage permission is granted.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mBinding.videoHistory.getBitmap(mViewModel.did)
            }
        }
        mBinding.videoHistory.setRecord {
            // Same toggle as the outer record button, but without its isSelected check.
            if (mViewModel.mp4) stopRecord()
            else requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { recordMp4() }
        }
        mBinding.videoHistory.setRestart {
            mViewModel.recentlyTime(it)
        }
        mBinding.videoHistory.setPause {
            mViewModel.historyPause()
        }
        mBinding.videoHistory.setDay {
            mBinding.date.text = TimeFormat.formatTimeMD(it, mViewModel.zone)
            val day = TimeFormat.formatTimeYMD(it, mViewModel.zone)
            mViewModel.front = day
            // A null list means the ruler has no parts stored for that day, so they are fetched.
            // Otherwise the view model refreshes from the stored list.
            mBinding.timeRuler.getTimeByDay(mViewModel.front) { list: List<TimeRulerView.TimePart>? ->
                if (list == null) {
                    mViewModel.getTimePart()
                } else {
                    mViewModel.refreshToday(list)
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
        // Releasing the ruler hides the time label and seeks to the released time. Pressing it
        // stops playback.
        mBinding.timeRuler.setUp {
            mBinding.videoHistory.hideTime()
            mViewModel.recentlyTime(it)
        }
        mBinding.timeRuler.setDown {
            mViewModel.stopPlay()
        }
        mBinding.timeRuler.setDay {
            mBinding.date.text = TimeFormat.formatTimeMD(it, mViewModel.zone)
            val day = TimeFormat.formatTimeYMD(it, mViewModel.zone)
            mViewModel.front = day
            mBinding.timeRuler.getTimeByDay(mViewModel.front) { list: List<TimeRulerView.TimePart>? ->
                if (list == null) {
                    mViewModel.getTimePart()
                } else {
                    mViewModel.refreshToday(list)
                }
            }
        }
        // The first day is formatted without mViewModel.zone, unlike the day callbacks above.
        val front = System.currentTimeMillis()
        val day = TimeFormat.formatTimeYMD(front)
        mBinding.date.text = TimeFormat.formatTimeMD(front)
        mViewModel.front = day
        mViewModel.getTimePart()
        mBinding.videoFullScreen.setOnClickListener {
            mBinding.videoHistory.goToScreenFullscreen()
            mBinding.recordMp4.visibility = View.GONE
        }
        // The recorder reports elapsed milliseconds. At 1000 * 60 * 15 = 900000 ms the recording
        // is stopped on the UI thread, because stopRecord changes views.
        mViewModel.mp4Record.setStart {
            mBinding.videoHistory.startRecord(it)
            mBinding.recordMp4.start(it)
            // recordings are limited to 15 minutes
            if (it >= 1000 * 60 * 15) {
                runOnUiThread {
                    stopRecord()
                }
            }

        }
        // The voice icon always shows the inverse of hasAudio.
        mBinding.videoHistory.setAudio {
            mViewModel.hasAudio = it
            mBinding.videoVoice.play(!it)
        }
        mBinding.videoVoiceOuter.setOnClickListener {
            mBinding.videoVoice.click()
        }
        mBinding.videoVoice.setClickListener(true)
        mBinding.videoVoice.setL {
            mViewModel.hasAudio = it
            mBinding.videoVoice.play(!it)
            mBinding.videoHistory.setVoicePlay(it)
        }
        mBinding.videoChannelChange.setOnClickListener {
            // Both timelines are cleared before the view model switches camera at the current
            // ruler time.
            mBinding.timeRuler.clear()
            mBinding.videoHistory.clear()
            mViewModel.changeCamera(mBinding.timeRuler.getCurTime())
        }
        mBinding.videoSpeed.setOnClickListener {
            // The callback receives the new rate, shown with an "x" prefix, for example "x2".
            mViewModel.changeSpeed {
                mBinding.speed.text = "x$it"
                mBinding.videoHistory.setPlaybackRate(it)
            }
        }
        mBinding.videoScreenshotOuter.setOnClickListener {
            // changeState sets isSelected to true only in the SUCCESS state, so screenshots and
            // recording start only while video is playing.
            if (it.isSelected) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mBinding.videoHistory.getBitmap(mViewModel.did)
                }
            }
        }
        mBinding.videoRecordOuter.setOnClickListener {
            if (mViewModel.mp4) stopRecord()
            else {
                if (it.isSelected) {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        recordMp4()
                    }
                }
            }
        }
        // The album button is always shown as selected, whatever the video state.
        mBinding.videoAlbumOuter.isSelected = true
        mBinding.videoAlbumOuter.setOnClickListener {
            val intent = Intent(this, DeviceImagesActivity::class.java)
            intent.putExtra("did", mViewModel.did)
            startActivity(intent)
        }

        mBinding.dateContainer.setOnClickListener {
            if (calPop == null) {
                calPop = CalPop(this, 0x1DD0, mViewModel.did)
                // Picking a date pauses playback, shows the date and moves the ruler and player to
                // that day. Both get calendar.month minus one, for example 3 becomes 2.
                calPop?.setDate { calendar: Calendar, _: String, _: String ->
                    mViewModel.historyPause()
                    val date = TimeFormat.formatTimeYMD(calendar.timeInMillis)
                    mBinding.date.text = date
                    mBinding.timeRuler.setCalTime(
                        calendar.year,
                        calendar.month - 1,
                        calendar.day
                    )
                    mBinding.videoHistory.setCal(calendar.year, calendar.month - 1, calendar.day)
                    mViewModel.front = date
                    mBinding.timeRuler.getTimeByDay(date) { list: List<TimeRulerView.TimePart>? ->
                        if (list == null) {
                            mViewModel.getTimePart()
                        } else {
                            mViewModel.refreshToday(list)
                            // Unlike the day callbacks above, a day with stored parts also seeks
                            // at once to the current ruler time.
                            mViewModel.recentlyTime(mBinding.timeRuler.getCurTime())
                        }
                    }
                }
                // Dismissing the popup clears the selection that the click below toggled on.
                calPop?.setOnDismiss {
                    it.isSelected = false
                }
            }
            it.isSelected = !it.isSelected
            calPop?.showPop(it)
        }
    }

    public override fun onBackPressed() {
        // In fullscreen, back only leaves fullscreen. The recording bar comes back if a recording
        // is running.
        if (mBinding.videoHistory.isScreenFull()) {
            mBinding.videoHistory.goToScreenNormal()
            mBinding.recordMp4.visibility = if (mViewModel.mp4) View.VISIBLE else View.GONE
        } else super.onBackPressed()
    }

    private fun downloadState() {
        mViewModel.did.linkAsWifi()
    }

    /**
     * All three action buttons are deselected and play is enabled first. Each state then sets what
     * it needs: LOAD waits for a key frame and disables play, and only SUCCESS turns the action
     * buttons back on.
     */
    private fun changeState(state: VideoState) {
        mBinding.videoScreenshotOuter.isSelected = false
        mBinding.videoVoiceOuter.isSelected = false
        mBinding.videoRecordOuter.isSelected = false
        mBinding.videoPlay.isEnabled = true
        when (state) {
            VideoState.EMPTY -> {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }

            VideoState.FAIL -> {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }

            VideoState.LOAD -> {
                mBinding.videoHistory.waitKeyFrame()
                mBinding.videoPlay.isEnabled = false
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_pause)
            }

            VideoState.PAUSE -> {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }

            VideoState.SUCCESS -> {
                mBinding.videoScreenshotOuter.isSelected = true
                mBinding.videoVoiceOuter.isSelected = true
                mBinding.videoRecordOuter.isSelected = true
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_pause)
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        // The recorder is stopped before the player is released. The pool registration is then
        // removed so packet callbacks stop reaching the released views.
        CalUtils.getInstance().setInit(true)
        mViewModel.mp4Record.stopRecord()
        mBinding.videoHistory.pauseAudio()
        mBinding.videoHistory.release()
        MediaPool.INSTANCE.unRegister(this)
        IpcConfigHelper.INSTANCE.stopThread()
        super.onDestroy()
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
     * Only the flag is set here. The recorder opens on the next video packet. In fullscreen the
     * recording bar stays hidden.
     */
    fun recordMp4() {
        mBinding.videoRecord.setImageResource(R.drawable.video_recording_v2_icon)
        mBinding.videoHistory.setMp4TimeVis(false)
        if (!mBinding.videoHistory.isScreenFull()) mBinding.recordMp4.visibility = View.VISIBLE
        mViewModel.mp4 = true
    }

    fun stopRecord() {
        // The flag is cleared first so the packet callback stops feeding the recorder before it is
        // stopped.
        mViewModel.mp4 = false
        mBinding.videoHistory.setMp4TimeVis(true)
        mBinding.videoRecord.setImageResource(R.drawable.selector_video_record)
        mBinding.recordMp4.visibility = View.GONE
        mBinding.recordMp4.stop()
        mViewModel.mp4Record.stopRecord()
        mBinding.videoHistory.stopRecord()
    }
}
