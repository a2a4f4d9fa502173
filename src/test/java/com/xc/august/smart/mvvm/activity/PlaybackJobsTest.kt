package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.mvvm.adapter.SDMessageAdapter
import com.xc.august.smart.utils.ConnectPool
import iotpublic.IotMixList.MixInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.cloud.Cloud
import java.io.File
import java.util.Calendar

/**
 * Playback and the local album: cloud timeline playback, SD-card timeline playback and the
 * SD-card event list with the calendar pop that picks their day, and a saved clip played with the
 * JiaoZi player. The stand-in camera holds three one-minute recordings (08:00, 12:00, 18:00) on
 * each of the three days before today.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackJobsTest : MessageSession() {

    @Before
    fun connect() {
        // the live screen has connected to the camera before its SD and album buttons lead here
        runBlocking { ConnectPool.INSTANCE.connect(DID) }
    }

    @Test
    fun sdEventsListByDayPlayAndDelete() {
        val screen = open(SDMessage2Activity::class.java, Intent().putExtra("did", DID))
        val list = screen.findViewById<RecyclerView>(R.id.rcy)
        val rows = idleUntil { (list.adapter as? SDMessageAdapter)?.takeIf { it.data.size == 9 } }

        val day = daysAgo(2)
        screen.findViewById<View>(R.id.date_container).performClick()
        pickDay(day)
        idleUntil { rows.data.takeIf { it.size == 3 } }
        assertTrue(rows.data.all { sameDay(it.day.start_time, day) })

        click(list, 1)
        val next = idleUntil { shadowOf(screen).nextStartedActivity }
        assertEquals(HistoryVideoActivity::class.java.name, next.component!!.className)
        assertEquals(rows.data[1].day.file_id, next.getLongExtra("fileId", 0))
        val video = open(HistoryVideoActivity::class.java, next) as HistoryVideoActivity
        idleUntil { video.mViewModel.audioInfo.value?.takeIf { it.code == 0 } }

        video.findViewById<View>(R.id.delete).performClick()
        idleUntil { video.supportFragmentManager.fragments.filterIsInstance<SureDialog>().firstOrNull()?.view }
            .findViewById<View>(R.id.sure).performClick()
        idleUntil { rows.data.takeIf { it.size == 2 } }
        assertTrue(video.isFinishing)
    }

    @Test
    fun deletingAnEntryOfTheSdEventListReloadsItFromItsStart() {
        val screen = open(SDMessageActivity::class.java, Intent().putExtra("did", DID))
        val list = screen.findViewById<RecyclerView>(R.id.rcy)
        val rows = idleUntil { (list.adapter as? SDMessageAdapter)?.takeIf { it.data.size == 9 } }
        val ids = rows.data.map { it.day.file_id }

        screen.findViewById<View>(R.id.rl_right).performClick()
        click(list, 1)
        screen.findViewById<View>(R.id.delete).performClick()
        idleUntil { screen.supportFragmentManager.fragments.filterIsInstance<SureDialog>().firstOrNull()?.view }
            .findViewById<View>(R.id.sure).performClick()
        // once the camera has deleted it, the list is fetched again: all but that entry, from the first on
        idleUntil { rows.data.takeIf { it.size != 9 } }
        assertEquals(ids - ids[1], rows.data.map { it.day.file_id })
    }

    /** The owner's LAN camera, connected: the phone reaches it on the Wi-Fi, where its SD recordings download. */
    private fun lanCamera() = "IPAV-100001-SIMAA".also {
        server.cloud.addDevice(it, "Hall", "IPAV", me, CONFIG)
        runBlocking { ConnectPool.INSTANCE.connect(it) }
    }

    /** The MP4 file the download dialog saves for [did] in the app's media folder, once whole. */
    private fun downloaded(did: String): String {
        val done = MyApp.app.getString(R.string.tf_card_download_successful)
        idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it == done } }
        return MyApp.app.getExternalFilesDir("media")!!.listFiles()!!.filter { it.name.startsWith(did) }
            .map { String(it.readBytes(), Charsets.ISO_8859_1) }.first { "moov" in it }
    }

    @Test
    fun sdTimelineOfAPickedDayPlaysAndDownloads() {
        val screen = open(PlaybackActivity::class.java, Intent().putExtra("did", lanCamera())) as PlaybackActivity
        idleUntil { screen.mViewModel.mState.value?.takeIf { it == VideoState.EMPTY } }

        val day = daysAgo(1)
        screen.findViewById<View>(R.id.date_container).performClick()
        pickDay(day)
        val parts = idleUntil { screen.mViewModel.timePartLiveData.value?.value?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(8 * 3600L, 12 * 3600L, 18 * 3600L), parts.map { it.startTime })
        // it first seeks to a minute ago, which is not on that day: nothing plays
        idleUntil { screen.mViewModel.play.value?.takeIf { !it } }
        day.set(Calendar.HOUR_OF_DAY, 12)
        day.set(Calendar.SECOND, 10)
        // the ruler dragged to that time and let go
        screen.mBinding.timeRuler.run { cal.timeInMillis = day.timeInMillis; up(curTime) }
        idleUntil { screen.mViewModel.mState.value?.takeIf { it == VideoState.SUCCESS } }
        assertEquals(true, screen.mViewModel.play.value)
        // the recording playing downloads as an MP4 of its video and audio
        screen.findViewById<View>(R.id.video_download).performClick()
        assertTrue(downloaded(screen.mViewModel.did!!).let { it.startsWith("ftyp", 4) && "avc1" in it && "alaw" in it })
    }

    @Test
    fun aRecordingOfTheSdEventListDownloads() {
        val did = lanCamera()
        val screen = open(SDMessage2Activity::class.java, Intent().putExtra("did", did))
        val list = screen.findViewById<RecyclerView>(R.id.rcy)
        idleUntil { (list.adapter as? SDMessageAdapter)?.data?.takeIf { it.size == 9 } }
        click(list, 0)
        val video = open(HistoryVideoActivity::class.java, idleUntil { shadowOf(screen).nextStartedActivity }) as HistoryVideoActivity
        idleUntil { video.mViewModel.audioInfo.value?.takeIf { it.code == 0 } }
        video.findViewById<View>(R.id.download_video).performClick()
        assertTrue(downloaded(did).startsWith("ftyp", 4))
    }

    @Test
    fun aContinuousCloudServiceOpensTheTimelineOfTodaysClips() {
        cam.serviceExpire = now + 86400
        cam.serviceType = 200
        val clip = MixInfo.newBuilder().setDid(DID).setCid(66).setCsState(1).setVideoDuration(6000).addPint(1).addPint(0)
        cam.alerts += Cloud.Alert(clip.setTimestamp(now - 120).build())
        cam.alerts += Cloud.Alert(clip.setTimestamp(now - 60).build())
        val (main, list) = messageTab(1)
        click(list, 0)
        val next = idleUntil { shadowOf(main).nextStartedActivity }
        assertEquals(CloudPlaybackActivity::class.java.name, next.component!!.className)

        val screen = open(CloudPlaybackActivity::class.java, next) as CloudPlaybackActivity
        val parts = idleUntil { screen.mViewModel.timePartLiveData.value?.value?.takeIf { it.size == 2 } }
        assertEquals(listOf(6L, 6L), parts.map { it.endTime - it.startTime })
        // it first seeks to when the screen opened, after the clips: nothing plays
        idleUntil { screen.mViewModel.play.value?.takeIf { !it } }
        // the ruler let go inside the first clip
        screen.mBinding.timeRuler.up((now - 120) * 1000 + 1000)
        idleUntil { screen.mViewModel.mState.value?.takeIf { it == VideoState.SUCCESS } }
        assertEquals(true, screen.mViewModel.play.value)
    }

    @Test
    fun aTimeRangeEndingBeforeItStartsIsRefused() {
        val screen = open(SDMessage2Activity::class.java, Intent().putExtra("did", DID))
        idleUntil { (screen.findViewById<RecyclerView>(R.id.rcy).adapter as? SDMessageAdapter)?.data?.takeIf { it.size == 9 } }
        screen.findViewById<View>(R.id.date_container).performClick()
        val pop = popup()
        pop.findViewById<EditText>(R.id.period_start_time_hour).setText("18")
        pop.findViewById<EditText>(R.id.period_end_time_hour).setText("08")
        pickDay(daysAgo(1))
        assertEquals(screen.getString(R.string.period_of_time_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(9, (screen.findViewById<RecyclerView>(R.id.rcy).adapter as SDMessageAdapter).data.size)
    }

    @Test
    fun aClipFromTheAlbumPlaysAndSavesToTheGallery() {
        val clip = File(MyApp.app.getExternalFilesDir("media"), "${DID}_1.mp4").apply { writeBytes(ByteArray(64)) }
        val album = open(DeviceImagesActivity::class.java, Intent().putExtra("did", DID))
        val list = album.findViewById<RecyclerView>(R.id.rv_device_album)
        idleUntil { list.adapter?.takeIf { it.itemCount == 2 } }
        // edit mode shows its close button, which leaves it; then the back button is there again
        album.findViewById<View>(R.id.rl_right).performClick()
        assertTrue(album.findViewById<View>(R.id.rl_back).isShown)
        album.findViewById<View>(R.id.rl_back).performClick()
        assertEquals(View.GONE, album.findViewById<View>(R.id.delete).visibility)
        assertTrue(album.findViewById<View>(R.id.rl_back).isShown)
        click(list, 1)
        val next = idleUntil { shadowOf(album).nextStartedActivity }
        assertEquals(LocalVideoActivity::class.java.name, next.component!!.className)

        val player = open(LocalVideoActivity::class.java, next) as LocalVideoActivity
        assertEquals(clip.path, player.mBinding.jzvd.jzDataSource.currentUrl)
        player.findViewById<View>(R.id.save_video).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith(player.getString(R.string.save_success)) } }
    }

    private fun sameDay(ms: Long, day: Calendar) = Calendar.getInstance().apply { timeInMillis = ms }.let {
        it[Calendar.YEAR] == day[Calendar.YEAR] && it[Calendar.DAY_OF_YEAR] == day[Calendar.DAY_OF_YEAR]
    }
}
