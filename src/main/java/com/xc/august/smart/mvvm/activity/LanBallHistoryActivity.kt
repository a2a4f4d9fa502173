/*
 * Plays back a device's recorded video against a scrollable time ruler, with controls for audio,
 * screenshots, MP4 recording, date picking and full-screen mode. The activity observes view-model
 * LiveData to update icons, the ruler's time zone and its recorded segments. It also registers
 * with MediaPool to receive AVPacket callbacks, keeping only packets whose did matches and whose
 * source is 2. Video packets set up the decoder on first arrival and are then decoded. While mp4
 * is true, they are also written to mp4Record (channel 1) or mp4Record2 (other channels). Compose
 * pages draw the inline and full-screen players, and their buttons reuse recordMp4, stopRecord and
 * screenShot, so both control sets share the same view-model flags.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityLanBallHistoryBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.noRippleClick
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.LanBallHistoryViewModel
import com.xc.august.smart.pop.CalPop
import com.xc.august.smart.ui.LanBallBackPage
import com.xc.august.smart.ui.LiveVideoPlayer
import com.xc.august.smart.ui.RecordTimePage
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.VideoUtil
import com.xc.august.smart.widge.LanBallVideo
import com.haibin.calendarview.CalUtils
import java.text.SimpleDateFormat
import java.util.TimeZone

class LanBallHistoryActivity : MiddleActivity<ActivityLanBallHistoryBinding, LanBallHistoryViewModel>() {
    /**
     * Assigned in initData; the Compose pages, screenShot and onResume all read it, so they must
     * not run before initData has created it.
     */
    lateinit var video: LanBallVideo
    /**
     * One-shot guard so the decoder and audio player start only on the first video packet; nothing
     * in this class resets it.
     */
    private var initVideo = false
    /**
     * Formats an elapsed duration in milliseconds, not a clock time; GMT+0 stops the local offset
     * leaking in, so 90000 ms prints as 00:01:30.
     */
    private val format = SimpleDateFormat("HH:mm:ss").apply {
        timeZone = TimeZone.getTimeZone("GMT+0")
    }
    /**
     * Built on the first tap of the date container and reused for later taps.
     */
    var calPop: CalPop? = null

    /**
     * Registers the LiveData observers that drive the view from the view model; each observer is
     * tied to this activity's lifecycle.
     */
    override fun initObserve() {
        mViewModel.mState.observe(this) {
            changeState(it)
        }
        // On disconnect, recording is stopped only if mp4Record reports that it is still
        // recording.
        mViewModel.disconnect.observe(this) {
            if (mViewModel.mp4Record.isRecord()) {
                stopRecord()
            }
        }

        mViewModel.timeZoneLiveData.observe(this) {
            mBinding.timeRuler.setTimeZone(it)
        }
        mViewModel.timePartLiveData.observe(this) {
            mBinding.timeRuler.addMap(it)
        }

        // Ignored unless a recording was requested, so a stray stop event does not reset the
        // record icon.
        mViewModel.stopRecord.observe(this) {
           if (mViewModel.mp4) {
               stopRecord()
           }
        }
        // Gives the recorder the stream's frame rate before any frames are written to it.
        mViewModel.audioInfo.observe(this) {
            mViewModel.mp4Record.initFps(it.fps)
        }
        // true moves the ruler and shows the pause icon; false shows the play icon.
        mViewModel.play.observe(this) {
            if (it) {
                mBinding.timeRuler.setMove()
            }
            if (it) {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_pause)
            } else {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }
        }
        mViewModel.modeChange.observe(this) {
        }
    }

    /**
     * Screenshot action shared by the inline and full-screen buttons; a null did is passed as an
     * empty string.
     */
    var screenShot = {
        video.screeShot(mViewModel.did ?: "")
    }

    /**
     * Wires toolbar, ruler, buttons, calendar popup and packet callback; later code relies on
     * video and did being set here first.
     */
    override fun initData() {
        intent.getStringExtra("ratio")
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                    finish()
                }
            }
        }
        // Must exist before the setContent calls below, because both composables read video.
        video = LanBallVideo(this)
        // A successful start from the player is reported as SUCCESS, which enables the screenshot,
        // voice and record buttons through changeState.
        video.setSuccess {
            mViewModel.mState.postValue(VideoState.SUCCESS)
        }
        // The packet callback compares against this value, so it is set before MediaPool
        // registration.
        mViewModel.did = intent.getStringExtra("did")
        mBinding.videoVoice.play(false)

        mBinding.videoHistoryOne.setContent {
            VideoPageOne()
        }

        mBinding.videoHistory.setContent {
            VideoPage()
        }
        // Plays or pauses from the ruler's current position.
        mBinding.videoPlay.setOnClickListener { mViewModel.checkVideoState(mBinding.timeRuler.curTime) }
        mBinding.timeRuler.setTimeText {
        }
        mBinding.timeRuler.setStartScale {
        }
        // Releasing the ruler seeks to the chosen time; pressing it pauses playback first.
        mBinding.timeRuler.setUp {
            mViewModel.recentlyTime(it)
        }
        mBinding.timeRuler.setDown {
            mViewModel.historyPause()
        }
        // Runs when the ruler moves onto another day. It relabels the date using the device zone
        // and stores the day as front. It then uses the ruler's cached segments for that day, or
        // fetches them when the ruler has none.
        mBinding.timeRuler.setDay {
            val date = TimeFormat.formatTimeMD(it, mViewModel.zone)
            mBinding.date.text = date
            val day = TimeFormat.formatTimeYMD(it, mViewModel.zone)
            mViewModel.front = day
            mBinding.timeRuler.getTimeByDay(mViewModel.front) { timePart ->
                if (timePart == null) {
                    mViewModel.getTimePart()
                } else {
                    mViewModel.refreshToday(timePart)
                }
            }
        }
        // Start time comes from the intent and defaults to now; unlike setDay, it is formatted
        // here without the device zone.
        val time = intent.getLongExtra("time", System.currentTimeMillis())
        val date = TimeFormat.formatTimeYMD(time)
        mBinding.date.text = TimeFormat.formatTimeMD(time)
        mViewModel.front = date

        Log.e("msg", "timerule  ${mBinding.timeRuler.cal.time}")
        mViewModel.getTimePart(time)
        // Receives the elapsed recording time in ms and formats it into mViewModel.time for
        // RecordTimePage. At 15*60000 = 900000 ms ("00:15:00"), recording stops.
        mViewModel.mp4Record.setStart {
            val time = format.format(it)
            mViewModel.time = time
            // recording stops on its own after 15 minutes
            if (it >= 15 * 60000) {
                // stopRecord changes view images, so it is posted to the main thread from this
                // callback.
                runOnUiThread {
                    stopRecord()
                }
            }
        }


        // The larger outer area forwards taps to the voice view.
        mBinding.videoVoiceOuter.setOnClickListener {
            mBinding.videoVoice.click()
        }
        // A true flag turns audio playback on and calls play(false); false does the opposite.
        mBinding.videoVoice.setL {
            if (it) {
                mViewModel.hasAudio = true
                mBinding.videoVoice.play(false)
            } else {
                mViewModel.hasAudio = false
                mBinding.videoVoice.play(true)
            }
        }
        // Outer views are selected only in SUCCESS (see changeState), so screenshots need a
        // playing stream.
        mBinding.videoScreenshotOuter.setOnClickListener {
            if (it.isSelected) {
                screenShot()
            }
        }
        // Stopping is always allowed, but a new recording starts only when the button is enabled.
        mBinding.videoRecordOuter.setOnClickListener {
            if (mViewModel.mp4) {
                stopRecord()
            } else {
                if (it.isSelected) {
                    recordMp4()
                }
            }
        }
        mBinding.videoAlbumOuter.isSelected = true

        // Opens the device's image album for the same did.
        mBinding.videoAlbumOuter.setOnClickListener {
            val intent = Intent(this, DeviceImagesActivity::class.java).apply {
                putExtra("did", mViewModel.did)
            }
            startActivity(intent)
        }
        // The first tap builds the calendar popup. Picking a date pauses playback, relabels the
        // date and moves the ruler to that day. The month is reduced by one before setCalTime, so
        // March (3) is passed as 2. Cached segments refresh the ruler and seek to its current
        // time; without them, segments are fetched using the ruler's calendar millis.
        mBinding.dateContainer.setOnClickListener {
            if (calPop == null) {
                calPop = CalPop(this).apply {
                    setDate { calendar, _, _ ->
                        mViewModel.historyPause()
                        val date = TimeFormat.formatTimeYMD(calendar.timeInMillis)
                        mBinding.date.text = date
                        mBinding.timeRuler.setCalTime(calendar.year, calendar.month - 1, calendar.day)
                        mViewModel.front = date
                        mBinding.timeRuler.getTimeByDay(date) {
                            if (it == null) {
                                Log.e("msg", "timerule  ${mBinding.timeRuler.cal.timeInMillis}")

                                mViewModel.getTimePart(mBinding.timeRuler.cal.timeInMillis)
                            } else {
                                mViewModel.refreshToday(it)
                                mViewModel.recentlyTime(mBinding.timeRuler.curTime)
                            }
                        }
                    }
                }
                // Closing the popup clears the container's selected highlight.
                calPop?.setOnDismiss {
                    it.isSelected = false
                }
            }
            // Toggles the highlight before showing, so the container looks selected while the
            // popup is open.
            it.isSelected = !it.isSelected
            calPop?.showPop(it)
        }

        // Packet callback: filters by did and source, decodes video, plays audio, and feeds the
        // two recorders while mp4 is set.
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            override fun avCallback(packet: AVPacket) {
                if (packet.did!=mViewModel.did) {
                    return
                }
                if (packet.source == 2) {
                    if (packet.isVideo) {
                        // The first video packet's avFormat sets up the decoder. The audio player
                        // starts here only if audioInfo already holds a value at that moment.
                        if (!initVideo){
                            initVideo=true
                            video.initDecode(packet.avFormat)

                            mViewModel.audioInfo.value?.let {
                                video.startAudioPlayer(it.codec, it.rate, it.track, it.bit, 3)
                            }

                        }
                        video.playVideoFrameCodec(packet.avChannel,packet.payload,packet.aviFrame)
                        // Channel 1 advances the ruler to the packet timestamp and goes to
                        // mp4Record; other channels go to mp4Record2.
                        if (packet.avChannel ==1) {
                            mBinding.timeRuler.timeToDistance(packet.timestamp)
                            if (mViewModel.mp4) {
                                // Once mp4 is set, the first matching frame opens the file with
                                // the current hasAudio and format. Frames after that are appended
                                // with their timestamps.
                                if (mViewModel.mp4Record.record) {
                                    mViewModel.mp4Record.writeVideoData(packet.payload,packet.aviFrame, packet.timestamp)
                                } else {
                                    mViewModel.mp4Record.startRecord(
                                        packet.payload,
                                        mViewModel.hasAudio,packet.avFormat,
                                        packet.aviFrame,
                                        packet.timestamp,
                                        mViewModel.did,
                                    )
                                }
                            }
                        } else {
                            if (mViewModel.mp4) {
                                if (mViewModel.mp4Record2.record) {
                                    mViewModel.mp4Record2.writeVideoData(packet.payload,packet.aviFrame, packet.timestamp)
                                } else {
                                    mViewModel.mp4Record2.startRecord(
                                        packet.payload,
                                        mViewModel.hasAudio,packet.avFormat,
                                        packet.aviFrame,
                                        packet.timestamp,
                                        mViewModel.did,
                                    )
                                }
                            }
                        }

                    } else {
                        /** 音频数据 */
                        if (mViewModel.hasAudio) {
                            // Audio is played only when audio is switched on, but it is recorded
                            // whenever mp4Record was started with audio.
                            video.playAudioFrame(packet.payload)
                        }
                        if (mViewModel.mp4&&mViewModel.mp4Record.hasAudio){
                            // Each audio chunk goes to both recorders with a timestamp of 0,
                            // guarded only by mp4Record's hasAudio.
                            mViewModel.mp4Record.writeAudioData(packet.payload, 0L)
                            mViewModel.mp4Record2.writeAudioData(packet.payload, 0L)
                        }
                    }
                }
            }

        })
    }

    /**
     * Clears all three action buttons, then re-enables them only for SUCCESS, so every other state
     * leaves them disabled. FAIL, PAUSE and EMPTY show the play icon, while LOAD and SUCCESS show
     * pause.
     */
    private fun changeState(it: VideoState) {
        mBinding.videoScreenshotOuter.isSelected = false
        mBinding.videoVoiceOuter.isSelected = false
        mBinding.videoRecordOuter.isSelected = false
        mBinding.videoVoice.setClickListener(it == VideoState.SUCCESS)
        when (it) {
            VideoState.FAIL -> {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }
            VideoState.LOAD -> {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_pause)
            }
            VideoState.SUCCESS -> {
                mBinding.videoScreenshotOuter.isSelected = true
                mBinding.videoVoiceOuter.isSelected = true
                mBinding.videoRecordOuter.isSelected = true

                mBinding.videoPlayImg.setImageResource(R.drawable.playback_pause)
            }
            VideoState.PAUSE -> {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }
            VideoState.EMPTY -> {
                mBinding.videoPlayImg.setImageResource(R.drawable.playback_play)
            }
            else -> {

            }
        }
    }

    /**
     * mp4 is cleared before the recorders stop, so a late packet cannot open a new file.
     * Unregistering ends packet delivery to this activity.
     */
    override fun onDestroy() {
        CalUtils.getInstance().setInit(true)
        mViewModel.mp4 = false
        mViewModel.mp4Record.stopRecord()
        mViewModel.mp4Record2.stopRecord()
        MediaPool.INSTANCE.unRegister(this)

        super.onDestroy()
    }

    /**
     * Pauses playback whenever the activity leaves the foreground.
     */
    override fun onPause() {
        mViewModel.pauseVideo()
        super.onPause()
    }


    /**
     * Navigation bars come back after a pause or restart, so they are hidden again while in full
     * screen.
     */
    override fun onResume() {
        super.onResume()
        if (video.full) {
            VideoUtil.hideNavigation(this)
        }
    }


    /**
     * Inline 16:9 player: it is drawn only while not in full screen and hosts video.video1 as an
     * Android view. The recording timer is overlaid while mp4 is set.
     */
    @Composable
    fun VideoPageOne() {
        val mState = mViewModel.mState.observeAsState(VideoState.LOAD)
        val modifier0 = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)

        Box(modifier = modifier0) {
            if (!video.full){
                LiveVideoPlayer(
                    modifier = Modifier.fillMaxSize(),
                    state = mState.value
                ) {
                    AndroidView(
                        factory = {
                            video.video1
                        },
                        modifier = Modifier.fillMaxSize()
                    )
                }
                if (mViewModel.mp4) {
                    RecordTimePage(time = mViewModel.time)
                }
            }
        }
    }

    /**
     * Full-screen page: it passes state, picture-in-picture and recording info to LanBallBackPage.
     * "again" reconnects at the ruler's current time, and the bottom bar is supplied as content.
     */
    @Composable
    private fun VideoPage() {
        val mInfo = mViewModel.audioInfo.observeAsState()
        val mState = mViewModel.mState.observeAsState(VideoState.LOAD)
        val mPicInPic = mViewModel.picInPic.collectAsState()

        LanBallBackPage(
            video = video,
            composeView = mBinding.videoHistory,
            videoState = mState.value,
            funcVis = mViewModel.fullFuncShow,
            mp4 = mViewModel.mp4,
            mPicInPic.value,
            "",
            time = mViewModel.time,
            back = {
                finish()
            },
            again = {
                mViewModel.sdkConnect(mBinding.timeRuler.curTime)
            },
            fullClick = {
                mViewModel.checkFullDis()
            },
        ) {
            FullBottomFucPage(modifier = Modifier.fillMaxSize())
        }
    }

    /**
     * Full-screen control bar. Icons come from the stream state: the actions are enabled only in
     * SUCCESS, and the play icon shows pause for SUCCESS or LOAD. Every tap calls startFullDis
     * after its action, even when that action is disabled.
     */
    @Composable
    fun FullBottomFucPage(modifier: Modifier = Modifier) {
        val mState = mViewModel.mState.observeAsState(VideoState.LOAD)
        val mPicInPic = mViewModel.picInPic.collectAsState()
        val enabled = mState.value == VideoState.SUCCESS
        val icPlay = if (mState.value == VideoState.SUCCESS || mState.value == VideoState.LOAD) {
            R.drawable.lan_ball_pause
        } else {
            R.drawable.lan_ball_play
        }
        val icMusic = if (mViewModel.hasAudio) R.drawable.lan_ball_audio_nor else R.drawable.lan_ball_audio
        val icScreenShot = if (enabled) {
            R.drawable.lan_ball_shot
        } else {
            R.drawable.lan_ball_shot_dis
        }
        val icRecord = if (enabled) {
            if (mViewModel.mp4) {
                R.drawable.lan_ball_record_nor
            } else {
                R.drawable.lan_ball_record
            }
        } else {
            R.drawable.lan_ball_record_dis
        }
        val icPip = if (mPicInPic.value) {
            R.drawable.picture_in_picture_nor
        } else {
            R.drawable.picture_in_picture
        }
        Row(
            modifier = modifier, horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            Row(
                Modifier
                    .padding(bottom = 24.dp)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .background(Color(0x66FFFFFF), shape = CircleShape)
                    .border(1.dp, Color(0xffffffff), CircleShape)
                    .padding(horizontal = 15.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(icPlay),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .noRippleClick {
                            // Plays or pauses from the ruler's current time, as the inline play
                            // button does.
                            mViewModel.checkVideoState(mBinding.timeRuler.curTime)
                            mViewModel.startFullDis()
                        }
                        .padding(6.dp)
                )
                Image(
                    painter = painterResource(icMusic),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(36.dp)
                        .noRippleClick {
                            // Audio toggling is ignored unless the stream is in SUCCESS.
                            if (enabled) {
                                mViewModel.hasAudio = !mViewModel.hasAudio
                            }
                            mViewModel.startFullDis()
                        }
                        .padding(6.dp)
                )
                Image(
                    painter = painterResource(icScreenShot),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(36.dp)
                        .noRippleClick {
                            if (enabled) {
                                screenShot()
                            }
                            mViewModel.startFullDis()
                        }
                        .padding(6.dp),
                )
                Image(
                    painter = painterResource(icRecord),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(36.dp)
                        .noRippleClick {
                            // Toggles recording, but only in SUCCESS; unlike the inline button,
                            // stopping is also blocked outside SUCCESS.
                            if (enabled) {
                                if (mViewModel.mp4) {
                                    stopRecord()
                                } else {
                                    recordMp4()
                                }
                            }
                            mViewModel.startFullDis()
                        }
                        .padding(6.dp)
                )
                Image(
                    painter = painterResource(icPip),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(36.dp)
                        .noRippleClick {
                            // Picture-in-picture can be toggled in any state.
                            mViewModel.changePicInPic()
                            mViewModel.startFullDis()
                        }
                        .padding(6.dp)
                )
            }
        }
    }


    override fun reload() {

    }

    /**
     * Only sets the flag and icon; the MP4 file is actually opened by the next video packet in
     * avCallback.
     */
    fun recordMp4() {
        mBinding.videoRecord.setImageResource(R.drawable.video_recording_v2_icon)
        mViewModel.mp4 = true
    }

    /**
     * Clears the flag first so the packet callback stops writing, then closes both recorders.
     */
    fun stopRecord() {
        mViewModel.mp4 = false
        mBinding.videoRecord.setImageResource(R.drawable.selector_video_record)
        mViewModel.mp4Record.stopRecord()
        mViewModel.mp4Record2.stopRecord()
    }
}
