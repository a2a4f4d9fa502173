/*
 * Runs the camera's live screen end to end under Robolectric against a local CloudServer. Each
 * test starts the server, signs an account in through ShareUtil and registers one camera under its
 * own DID with a model config. openLive builds the item the device list would show, lets
 * Fragment.toDeviceNext start IPC2Activity, hands the video's SurfaceView a surface and waits for
 * VideoState.SUCCESS. The tests then tap controls and poll, through idleUntil, the view model,
 * StandInCamera's record of moves, the cloud's device record, toasts or files on disk. stop
 * destroys every opened activity before the server goes down, and RpcManager is reset at both ends
 * of a test.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.app.Application
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bradalia.lib.util.ShareUtil
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.util.PtzCtrlType
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.PspImageDialog
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.pspPath
import com.xc.august.smart.extension.toDeviceNext
import com.xc.august.smart.utils.LogCollector
import com.xc.august.smart.widge.XCVideoView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.camera.StandInCamera
import stubs.cloud.Cloud
import stubs.cloud.CloudServer
import com.xc.august.ipc.Ipc
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Live video and camera control: the device list opens the camera's live screen
 * (toDeviceNext), which connects through the stand-in cloud and camera on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class LiveVideoTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a server of its own.
     */
    private val server = CloudServer()
    /**
     * The getter reads IpcConfigHelper's core on every access, so it sees whatever core is
     * current; the cast throws ClassCastException if that core is not a StandInCamera.
     */
    private val camera get() = IpcConfigHelper.INSTANCE.core as StandInCamera
    private lateinit var token: String
    /**
     * Set in start; tests that give the camera another model config pass it to addDevice again.
     */
    private lateinit var owner: Cloud.Account
    /** A camera of its own for each test: the stand-in camera keeps what each camera was set to. */
    private val DID = "IPAV-%06d-LIVEA".format(++cameras)
    /**
     * Holds every controller the test builds, so stop can pause, stop and destroy each one in
     * turn.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** The picture of every frame the stand-in camera sends (StandInCamera.frame after its header). */
    private val sentPicture = ByteArray(200) { it.toByte() }

    @Before
    fun start() {
        // server.start returns the port it listens on, and that port goes into the rpc.port
        // property; the host is fixed to loopback.
        System.setProperty("rpc.port", server.start().toString())
        System.setProperty("rpc.host", "127.0.0.1")
        RpcManager.getInstance().reset()
        owner = server.cloud.addAccount("live@example.com", "live1234")
        token = server.cloud.signIn(owner).first
        ShareUtil.putString("access_token", token)
        ShareUtil.putString("user_account", "live@example.com")
        ShareUtil.putString("user_id", owner.userId)
        UserCache.INSTANCE.clear()
        // access_token and user_id are written again after UserCache.clear, so they hold this
        // test's values whatever the clear removes.
        ShareUtil.putString("access_token", token)
        ShareUtil.putString("user_id", owner.userId)
        // Registers the camera with CONFIG before any screen opens, so the first device query
        // already returns this model config.
        server.cloud.addDevice(DID, "Porch", "IPAV", owner, CONFIG)
    }

    @After
    fun stop() {
        // The user leaves the screens, and the app's process ends: its log collector stops with it.
        opened.forEach { it.pause().stop().destroy() }
        // Idling after the destroys runs the work they posted before the log collector, RpcManager
        // and server go down.
        shadowOf(Looper.getMainLooper()).idle()
        LogCollector.INSTANCE.stop()
        RpcManager.getInstance().reset()
        server.stop()
        System.clearProperty("rpc.port")
    }

    /**
     * done is checked before the first idle, so a condition that already holds returns at once
     * without running the looper. Otherwise it idles the main looper and sleeps 10 ms per round,
     * and fails after 30 seconds of wall-clock time.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search: the view itself if it matches, otherwise the first match among its
     * children in child order, otherwise null.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /** Opens the device's live screen as the device list does, gives its video a surface and waits for the picture. */
    private fun openLive(): IPC2Activity {
        // Asks the cloud for this one DID with the signed-in token; indexing [0] throws if the
        // answer holds no device.
        val info = RpcManager.getInstance().deviceAddQuery(token, listOf(DID), null).didsList[0]
        // The model config arrives as JSON in modelConfig and is parsed with Gson into the
        // ModeConfig that the list item carries.
        val item = DeviceList(info, config = Gson().fromJson(info.modelConfig, ModeConfig::class.java))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = Fragment()
        // commitNow attaches the fragment at once, so toDeviceNext starts from a fragment that
        // already has its host activity.
        host.supportFragmentManager.beginTransaction().add(list, "list").commitNow()
        list.toDeviceNext(item)
        // Robolectric records the started intent instead of launching it; the live screen is built
        // from that intent below.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(IPC2Activity::class.java.name, intent.component!!.className)
        val live = Robolectric.buildActivity(IPC2Activity::class.java, intent).also { opened += it }.setup().get()
        // The window hands the video view its drawing surface, as it does on a device.
        val video = live.window.decorView.find(SurfaceView::class.java)!!
        // The callbacks are copied with toList first, so the loop walks a fixed list even if a
        // callback changes the registered set.
        shadowOf(video).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(video.holder) }
        idleUntil("the live picture") { live.mViewModel.success.value == VideoState.SUCCESS }
        return live
    }

    /** Taps the row showing [text] in the choice dialog that opens now. */
    private fun pick(live: FragmentActivity, text: String) {
        var dialog: VideoConfigDialog? = null
        // lastOrNull takes the most recently added VideoConfigDialog whose view exists, and also
        // keeps it in dialog for the lookup below.
        idleUntil("the dialog") { live.supportFragmentManager.fragments.filterIsInstance<VideoConfigDialog>().lastOrNull()?.takeIf { it.view != null }?.also { dialog = it } != null }
        // Only rows that the RecyclerView has laid out as children are searched; first throws
        // NoSuchElementException if none shows the text.
        val list = dialog!!.requireView().find(RecyclerView::class.java)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.find(TextView::class.java)?.text == text }.performClick()
    }

    /** Opens the "more" panel and taps its item [title]. */
    private fun more(live: IPC2Activity, title: String) {
        // The more button fills ipcFlex with items, which are then matched by their title; first
        // throws if no title matches.
        live.mBinding.functionMore.performClick()
        val flex = live.mBinding.ipcFlex
        (0 until flex.childCount).map { flex.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.ipc_more_item_title).text == title }.performClick()
    }

    /**
     * The test compares this view's y with sentPicture.
     */
    private fun drawn(live: IPC2Activity) = live.window.decorView.find(XCVideoView::class.java)!!

    /** [file] decodes as a picture of the frame shown: 20 pixels wide (ShadowVideoDecode), sentPicture's rows high. */
    private fun assertFramePicture(file: File) = BitmapFactory.decodeFile(file.path).let {
        // Width and height are compared together as one list, so a file that fails to decode fails
        // as [null, null] rather than with a NullPointerException; with 200 bytes it expects [20,
        // 10].
        assertEquals(listOf(20, sentPicture.size / 20), listOf(it?.width, it?.height))
    }

    @Test
    fun watchLiveVideoShowsTheCamerasPictureAndKeepsItsCover() {
        val live = openLive()
        assertEquals("Porch", live.findViewById<TextView>(R.id.tv_title).text.toString())
        assertArrayEquals(sentPicture, drawn(live).y)
        // Advances the looper clock by a second, so work posted for a second later runs before the
        // speed text is polled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        idleUntil("the download speed") { live.mBinding.videoDownSpeed.text.isNotEmpty() }

        // Finishing the screen leads to the cover being written under cacheDir/screenShot; the
        // wait ends once that file is not empty.
        live.finish()
        val cover = File(live.cacheDir, "screenShot/$DID.png")
        idleUntil("the cover") { cover.length() > 0 }
        assertFramePicture(cover)
    }

    @Test
    fun muteToggleStartsMutesAndRestartsTheCamerasSound() {
        val live = openLive()
        // The live screen opens muted.
        assertTrue(live.mBinding.videoVoice.mute)
        // tap, tap again, tap again (the screen takes one tap a second): on, muted, on, with the icon following
        for (mute in listOf(false, true, false)) {
            // Waits more than 1100 ms of real time between taps, because the screen takes only one
            // tap a second.
            System.currentTimeMillis().let { t -> idleUntil("a second") { System.currentTimeMillis() - t > 1100 } }
            val before = live.mViewModel.audio.value
            live.mBinding.videoVoiceOuter.performClick()
            // The value is compared by identity (!==), so any newly posted value ends the wait,
            // even one equal to the old one.
            idleUntil("the sound") { live.mViewModel.audio.value !== before }
            assertEquals(mute, live.mBinding.videoVoice.mute)
        }
    }

    @Test
    fun pushToTalkOpensTheCamerasSpeaker() {
        // The permission is granted before the screen opens, so the talk button finds it already
        // held.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val live = openLive()
        live.mBinding.videoLl.performClick()
        // talkEnd turning false marks the talk as started.
        idleUntil("the talk") { live.mViewModel.talkEnd.value == false }
    }

    @Test
    fun screenshotGoesToTheDeviceAlbum() {
        val live = openLive()
        live.mBinding.videoScreenshotOuter.performClick()
        val media = File(live.getExternalFilesDir("media")!!.path)
        // The screenshot is looked for by its DID prefix among the files in the app's external
        // media folder.
        idleUntil("the screenshot") { media.listFiles()?.any { it.name.startsWith(DID) } == true }
        assertFramePicture(media.listFiles()!!.first { it.name.startsWith(DID) })

        live.mBinding.videoAlbum.performClick()
        val intent = shadowOf(live).nextStartedActivity
        assertEquals(DeviceImagesActivity::class.java.name, intent.component!!.className)
        val album = Robolectric.buildActivity(DeviceImagesActivity::class.java, intent).also { opened += it }.setup().get()
        idleUntil("the album") {
            // Header rows are skipped; the album is ready once an item's file name starts with the
            // DID.
            album.mViewModel.mAdapter.value?.data?.any { !it.isHeader && File(it.t.path).name.startsWith(DID) } == true
        }
    }

    @Test
    fun directionPadMovesTheCameraWhileHeld() {
        val live = openLive()
        val pad = live.mBinding.remoteControl
        val x = pad.width / 2f
        // Touches the pad's horizontal middle, 15% down from its top edge, which the test expects
        // to give MOVE_UP.
        val y = pad.height * 0.15f
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // moves records each command sent to this DID: one after the press and a second after the
        // release.
        idleUntil("the camera to turn") { camera.moves(DID).size == 1 }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        idleUntil("the camera to stop") { camera.moves(DID).size == 2 }
        assertEquals(
            listOf(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_UP.type, PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type),
            camera.moves(DID)
        )
    }

    @Test
    fun chosenResolutionIsKeptAndShown() {
        val live = openLive()
        live.mBinding.videoResolution.performClick()
        val sd = live.getString(R.string.video_sd)
        pick(live, sd)
        // The shown resolution text must change to the standard-definition label that was picked.
        idleUntil("the resolution") { live.mBinding.videoResolutionText.text == sd }
    }

    @Test
    fun recordingIsSavedToTheDeviceAlbumAsMp4() {
        val live = openLive()
        live.mBinding.videoRecordOuter.performClick()
        idleUntil("the recording") { live.mViewModel.mp4Record.isRecord() }
        // the button takes a second tap only after a second
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        live.mBinding.videoRecordOuter.performClick()
        val media = live.getExternalFilesDir("media")!!
        // The recording counts once a non-empty file with the DID prefix and an .mp4 ending
        // exists.
        idleUntil("the mp4") { media.listFiles()?.any { it.name.startsWith(DID) && it.name.endsWith(".mp4") && it.length() > 0 } == true }
    }

    @Test
    fun robotActsFromTheLiveView() {
        // The class code is added before the screen opens, so the device info the screen loads
        // already carries it.
        server.cloud.devices[DID]!!.moreClassCodes += "SFPR"
        val live = openLive()
        idleUntil("the robot controls") { live.mBinding.videoPlayer.dogViewVis }
        live.findViewById<View>(R.id.dog_act).performClick()
        idleUntil("the toast") { ShadowToast.getTextOfLatestToast() == live.getString(R.string.successed) }
        // Exactly one act reached the cloud, with the value 155.
        assertEquals(listOf(155), server.cloud.devices[DID]!!.acts)
    }

    @Test
    fun chosenFlipIsKeptByTheCamera() {
        val live = openLive()
        live.mBinding.videoOverturn.performClick()
        pick(live, live.getString(R.string.video_flip_vertical))
        // The wait ends once Ipc reports 3 for channel 0.
        idleUntil("the flip") { Ipc.INSTANCE.getOverturn(0) == 3 }
    }

    @Test
    fun nightVisionModeIsChosenInADialog() {
        // the model's command set names night vision (2635)
        server.cloud.modelCmds["SIM-IPAV"] = mapOf("IPAV" to listOf(2635))
        // The device's model code is pointed at the command-set entry added just above.
        server.cloud.devices[DID]!!.modelCode = "SIM-IPAV"
        val live = openLive()
        more(live, live.getString(R.string.infrared_night_vision))
        pick(live, live.getString(R.string.always_have_night_vision_on))
        // The wait ends once Ipc reports 1.
        idleUntil("night vision") { Ipc.INSTANCE.ircutGet() == 1 }
    }

    @Test
    fun presetIsAddedWithTheLivePicture() {
        val live = openLive()
        more(live, live.getString(R.string.ipc_3_11_psp_home))
        val list = live.mBinding.pspRecycleV
        // Before any preset exists, the list holds only the add tile.
        idleUntil("the add tile") { list.adapter?.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        // Measuring and laying out the list gives it view holders, without which
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var dialog: PspImageDialog? = null
        idleUntil("the name dialog") { live.supportFragmentManager.fragments.filterIsInstance<PspImageDialog>().firstOrNull()?.takeIf { it.view != null }?.also { dialog = it } != null }
        dialog!!.requireView().findViewById<EditText>(R.id.psp_name).setText("Gate")
        dialog!!.requireView().findViewById<View>(R.id.psp_sure).performClick()
        // The add tile plus the new preset make two items.
        idleUntil("the preset") { list.adapter?.itemCount == 2 }
        // Only the file's tail is compared with the picture, so whatever comes before it in the
        // file is not checked.
        assertTrue(File(live.pspPath + DID, "psp_1.jpg").readBytes().endsWith(sentPicture))
    }

    @Test
    fun feederGivesAPortionNow() {
        // Registers the same DID again with APPLIANCE before the screen opens.
        server.cloud.addDevice(DID, "Porch", "IPAV", owner, APPLIANCE)
        val live = openLive()
        more(live, live.getString(R.string.device_feed))
        idleUntil("the toast") { ShadowToast.getTextOfLatestToast() == live.getString(R.string.successed) }
        // One feed command reached the cloud, with the value 1.
        assertEquals(listOf(1), server.cloud.devices[DID]!!.feeds)
    }

    @Test
    fun coolingLevelIsChosenInADialog() {
        server.cloud.addDevice(DID, "Porch", "IPAV", owner, APPLIANCE)
        val live = openLive()
        // the item's title is the app's own literal
        more(live, "制冷模式")
        pick(live, "23℃")
        // singleOrNull gives null when none or more than one option is checked, so the wait goes
        // on until exactly the 23 option is.
        idleUntil("the level") { live.mViewModel.refrigerationMode.singleOrNull { it.checked }?.code == 23 }
    }

    /**
     * False when tail is longer; otherwise only the last tail.size bytes are compared, for example
     * bytes 10 to 209 of a 210-byte file against a 200-byte tail.
     */
    private fun ByteArray.endsWith(tail: ByteArray) = size >= tail.size && copyOfRange(size - tail.size, size).contentEquals(tail)

    @Test
    fun privacyModeHidesThePicture() {
        val live = openLive()
        live.mBinding.privateModeSwitch.performClick()
        // The view model's state turns PRIVATE after the switch is tapped.
        idleUntil("privacy") { live.mViewModel.success.value == VideoState.PRIVATE }
    }

    @Test
    fun cloudBannerTellsOfAnExpiredService() {
        // serviceExpire is in seconds; this puts the expiry a minute in the past.
        server.cloud.devices[DID]!!.serviceExpire = System.currentTimeMillis() / 1000 - 60
        val live = openLive()
        idleUntil("the banner") { live.mBinding.ipcServiceReceive.visibility == View.VISIBLE }
        assertEquals(live.getString(R.string.device_service_expire_already), live.mBinding.ipcServiceReceive.text.toString())
    }

    private companion object {
        /**
         * Shared by all instances in the JVM; each new instance increments it once while building
         * its DID.
         */
        var cameras = 0
        /** A camera with a pet feeder (PETF) and a cooling/heating unit (SBHI, cooling only). */
        const val APPLIANCE = """{"mconf":[{"class_code":"IPAV","conf":{"spec":2,"ptz":1}},{"class_code":"PETF","conf":{"number":1}},{"class_code":"SBHI","conf":{"sbhi_mode":[1]}}]}"""
        const val CONFIG = """{"base":{"hb_interval":60},"mconf":[{"class_code":"IPAV","conf":{"spec":2,"ptz":1,"mic":1,"speaker":1,"audio":1,"psp":1,"flip":1,"pixel":[1,2],"clouds":1}}]}"""
    }
}
