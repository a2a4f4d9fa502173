/*
 * Opens the live-video screens on their own: each test starts its own CloudServer and stores a
 * signed-in account in ShareUtil, then checks a screen's picture, sound and controls. Every
 * activity is built through Robolectric and kept in opened, so stop() can pause, stop and destroy
 * them all before the server goes down. show() is the shared path: it checks the started intent,
 * gives each SurfaceView its surface, reads the view model's success LiveData by reflection, and
 * waits for VideoState.SUCCESS, tapping play if the screen paused. fromList() and answerBell()
 * produce the intents that show() takes, from the device list and from the doorbell call screen.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.util.ShareUtil
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.OpenDoorDialog
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.VideoConfigDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.toDeviceNext
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.utils.LogCollector
import com.xc.august.smart.widge.MuteView2
import com.xc.august.smart.widge.XCVideoController
import com.xc.august.smart.widge.car.CarMapView
import com.xc.august.smart.widge.XCVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.Encrypt
import stubs.camera.StandInCamera
import stubs.cloud.CloudServer

/**
 * The other live screens: the video doorbell answered from its call screen, and the car
 * DVR opened from the device list, each showing the stand-in camera's picture.
 */
@RunWith(RobolectricTestRunner::class)
class LiveScreensTest {

    private val server = CloudServer()
    private lateinit var token: String
    private lateinit var owner: stubs.cloud.Cloud.Account
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * JUnit makes a new instance for each test, so the shared counter gives each test its own
     * device id; the first is "IPAV-000001-LIVEB".
     */
    private val did = "IPAV-%06d-LIVEB".format(++cameras)
    /**
     * The 200 bytes count up from 0 and wrap at toByte, so byte 128 is -128. show() compares
     * XCVideoView.y against this exact array.
     */
    private val sentPicture = ByteArray(200) { it.toByte() }

    @Before
    fun start() {
        System.setProperty("rpc.port", server.start().toString())
        System.setProperty("rpc.host", "127.0.0.1")
        RpcManager.getInstance().reset()
        // Each test gets a fresh account and token, stored in ShareUtil together with the account
        // name and user id as a signed-in session.
        owner = server.cloud.addAccount("screens@example.com", "live1234")
        token = server.cloud.signIn(owner).first
        // Clearing UserCache drops any user data cached by an earlier test.
        UserCache.INSTANCE.clear()
        ShareUtil.putString("access_token", token)
        ShareUtil.putString("user_account", "screens@example.com")
        ShareUtil.putString("user_id", owner.userId)
    }

    @After
    fun stop() {
        // Undoes the choreographer pause that the gun-ball test sets, so the activities torn down
        // next and later tests get their frames.
        ShadowChoreographer.setPaused(false)
        // Each controller is paused, stopped and destroyed in the order it was opened. The idle
        // that follows runs work posted by those callbacks before the server stops.
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        LogCollector.INSTANCE.stop()
        RpcManager.getInstance().reset()
        server.stop()
        System.clearProperty("rpc.port")
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        // Each test gets a 30 s wall-clock deadline. Each poll advances the main looper by 10 ms
        // and also sleeps 10 ms.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // The main thread's clock moves on with the wall clock, as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            // The real sleep gives RPC and camera threads wall time; advancing the looper alone
            // does not move them.
            Thread.sleep(10)
        }
    }

    /**
     * Searches depth first and returns the first match in child order. A matching view is returned
     * without its children being searched.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * Collects every match, but the children of a matching view are not searched, so nested
     * matches are left out.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this))
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    /**
     * The same walk for Compose roots, which implement RootForTest; roots nested inside a root are
     * not collected.
     */
    private fun View.composeRoots(): List<RootForTest> = when {
        this is RootForTest -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
        else -> emptyList()
    }

    /** The Compose view of this screen that shows [text], and the text's node, or null. */
    private fun Activity.composeText(text: String): Pair<View, SemanticsNode>? =
        window.decorView.composeRoots().firstNotNullOfOrNull { root ->
            root.semanticsOwner.getAllSemanticsNodes(false)
                .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?.let { root as View to it }
        }

    /** Shows the started screen, gives its video a surface and waits until its view model reports the picture. */
    private fun <A : Activity> show(intent: Intent, type: Class<A>): A {
        // Checked first so that a wrong screen choice fails here, not later as a cast error or a
        // timeout.
        assertEquals(type.name, intent.component!!.className)
        // setup() takes the activity through to resumed. Adding the controller to opened hands it
        // to stop() for teardown.
        val screen = Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
        // The window hands each video view its drawing surface, as it does on a device.
        screen.window.decorView.all(SurfaceView::class.java).forEach { video ->
            shadowOf(video).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(video.holder) }
        }
        @Suppress("UNCHECKED_CAST")
        val vm = (screen as MiddleActivity<*, *>).mViewModel
        // The view model's type is not known here, so its success LiveData is reached through the
        // Kotlin getter getSuccess by reflection.
        val success = vm.javaClass.getMethod("getSuccess").invoke(vm) as MutableLiveData<VideoState>
        // Either state ends this wait: SUCCESS means the picture is showing, and PAUSE means the
        // play button is up.
        idleUntil("the picture or the play button") { success.value == VideoState.SUCCESS || success.value == VideoState.PAUSE }
        if (success.value == VideoState.PAUSE) {
            // Over the mobile network the screen waits for the user's tap on play.
            screen.window.decorView.find(XCVideoController::class.java)!!.findViewById<View>(R.id.play).performClick()
        }
        idleUntil("the live picture") { success.value == VideoState.SUCCESS }
        // Only screens that have an XCVideoView are checked, and at least one of them must hold
        // exactly sentPicture in y.
        screen.window.decorView.all(XCVideoView::class.java).takeIf { it.isNotEmpty() }
            ?.let { views -> assertTrue(views.any { sentPicture.contentEquals(it.y) }) }
        return screen
    }

    /** Lets [ms] go by, as a user does between taps (the screens take one tap on a button per 1.5 s). */
    private fun letPass(ms: Long) = System.currentTimeMillis().let { t -> idleUntil("$ms ms") { System.currentTimeMillis() - t > ms } }

    /** Taps [button] three times: the sound goes on, is muted, goes on again, and the icon ([muted]) follows each. */
    private fun soundOnMutedOn(audio: MutableLiveData<AudioNet>, button: View, muted: () -> Boolean) {
        // The expected mute flag after taps one, two and three is false, true, false.
        for (mute in listOf(false, true, false)) {
            // 1600 ms is past the 1.5 s the screens need between accepted taps, so no tap is
            // dropped.
            letPass(1600)
            val before = audio.value
            button.performClick()
            // The !== check waits for a new AudioNet object, not a changed field, as the sign that
            // the tap was handled.
            idleUntil("the sound") { audio.value !== before }
            assertEquals(mute, muted())
        }
    }

    /** Opens the camera with model config [config] from the device list, as toDeviceNext picks its screen. */
    private fun fromList(config: String): Intent {
        // The device is registered, then queried back through RpcManager, so info carries the
        // model config exactly as the cloud returns it.
        server.cloud.addDevice(did, "Cam", "IPAV", owner, config)
        val info = RpcManager.getInstance().deviceAddQuery(token, listOf(did), null).didsList[0]
        // A bare FragmentActivity holding an empty Fragment is enough of a host for toDeviceNext;
        // the intent it starts is read from the host's shadow.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { opened += it }.setup().get()
        val list = Fragment()
        host.supportFragmentManager.beginTransaction().add(list, "list").commitNow()
        // modelConfig is parsed into ModeConfig, from which toDeviceNext picks the screen class
        // that show() then checks.
        list.toDeviceNext(DeviceList(info, config = Gson().fromJson(info.modelConfig, ModeConfig::class.java)))
        return shadowOf(host).nextStartedActivity
    }

    /** The doorbell rings (as its push opens the call screen) and the user answers with video. */
    private fun answerBell(): DoorBellActivity {
        // The bell's config sets mic, speaker and audio. Its name is what the call screen must
        // show before the answer tap.
        server.cloud.addDevice(did, "Gate bell", "IPAV", owner, """{"mconf":[{"class_code":"IPAV","conf":{"spec":2,"mic":1,"speaker":1,"audio":2}}]}""")
        val call = Robolectric.buildActivity(DoorBellCallActivity::class.java,
            Intent().putExtra("did", did).putExtra("time", System.currentTimeMillis())).also { opened += it }.setup().get()
        // The name appearing proves the call screen has loaded the device before it is answered.
        idleUntil("the bell's name") { call.mBinding.intelligentDoorBell.text.toString() == "Gate bell" }
        call.mBinding.answerVideo.performClick()
        // Answering with video starts DoorBellActivity, which show() opens and waits on.
        return show(shadowOf(call).nextStartedActivity, DoorBellActivity::class.java)
    }

    @Test
    fun answeredDoorbellShowsTheVisitorAndPlaysItsSound() {
        val bell = answerBell()
        soundOnMutedOn(bell.mViewModel.audio, bell.mBinding.videoVoice.binding.voiceImg) { bell.mBinding.videoVoice.mute }
    }

    @Test
    fun doorbellAsksForAnUnlockPasswordThenOpensTheDoor() {
        // The lock record this returns is checked at the end for the unlock.
        val lock = server.cloud.addDevice("SMLK-000001-LOCKA", "Front lock", "SMLK", owner)
        val bell = answerBell()
        bell.mBinding.openDoor.performClick()
        var sure: SureDialog? = null
        idleUntil("the notice") { bell.supportFragmentManager.fragments.filterIsInstance<SureDialog>().firstOrNull()?.also { sure = it } != null }
        // With no unlock password on the account, the first tap only shows a SureDialog asking the
        // user to set one.
        assertEquals(bell.getString(R.string.please_set_one_open_pwd), sure!!.text)

        // with the unlock password set, its pattern opens the user's online lock
        owner.unlock = Encrypt.getStringMD5(Encrypt.getStringMD5("1235") + owner.userId)
        // Waited out so the second tap on openDoor does not fall inside the 1.5 s window after the
        // first.
        letPass(1600)
        bell.mBinding.openDoor.performClick()
        var open: OpenDoorDialog? = null
        // The dialog counts only once its view exists, because its mBinding is used next.
        idleUntil("the pattern") { bell.supportFragmentManager.fragments.filterIsInstance<OpenDoorDialog>().firstOrNull()?.takeIf { it.view != null }?.also { open = it } != null }
        // The pattern callback is called with "1235", the same digits hashed into owner.unlock
        // above.
        open!!.mBinding.openDoor.moveComplete.invoke("1235")
        // Passes once the lock has exactly one unlock and it was made by owner.
        idleUntil("the lock's unlock") { lock.unlocks.values.singleOrNull() == owner }
    }

    @Test
    fun carDvrOpensFromTheDeviceListAndPlaysItsSound() {
        val car = show(fromList("""{"mconf":[{"class_code":"IPAV","conf":{"spec":7,"chans":1,"mic":1,"aspect_ratio":"16:9"}}]}"""), CarIpcActivity::class.java)
        val map = car.window.decorView.find(CarMapView::class.java)!!
        soundOnMutedOn(car.mViewModel.audio, map.findViewById(R.id.video_voice_outer)) { map.find(MuteView2::class.java)!!.mute }
    }

    @Test
    fun panoramicDualLensCameraOpensFromTheDeviceListAndPlaysItsSound() {
        val pano = show(fromList("""{"mconf":[{"class_code":"IPAV","conf":{"spec":5,"chans":2,"layout_mode":2,"mic":1,"aspect_ratio":"16:9"}}]}"""), PanoramicIpcActivity::class.java)
        soundOnMutedOn(pano.mViewModel.audio, pano.mBinding.videoVoiceOuter) { pano.mBinding.videoVoice.mute }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the thermal picture is RGB565
    fun thermalCameraShowsTheHottestPointAndTakesAPhoto() {
        (IpcConfigHelper.INSTANCE.core as StandInCamera).thermal(did)
        val hot = show(fromList("""{"mconf":[{"class_code":"IPAV","conf":{"spec":13,"aspect_ratio":"4:3"}}]}"""), HotImageIpcActivity::class.java)
        idleUntil("the temperature") { hot.mBinding.temperature.text.toString() == "36.6℃" }
        hot.mBinding.takePhoto.performClick()
        val media = hot.getExternalFilesDir("media")!!
        // The photo lands in the app's external "media" directory, under a name that starts with
        // the did and ends in .jpg.
        assertTrue(media.listFiles()!!.any { it.name.startsWith(did) && it.name.endsWith(".jpg") })
    }

    @Test
    fun gunBallCameraOpensFromTheDeviceListAndChangesResolution() {
        // Its Compose panel animates without end: frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        val ball = show(fromList("""{"mconf":[{"class_code":"IPAV","conf":{"spec":17,"chans":2,"pixel":[1,2]}}]}"""), LanBallIpcActivity::class.java)
        ball.mBinding.videoResolution.performClick()
        val sd = ball.getString(R.string.video_sd)
        var row: View? = null
        idleUntil("the dialog's rows") {
            // Each poll looks for the VideoConfigDialog's RecyclerView and a row whose first
            // TextView shows the SD label.
            val list = ball.supportFragmentManager.fragments.filterIsInstance<VideoConfigDialog>().firstOrNull()?.view?.find(RecyclerView::class.java)
            row = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { it.find(TextView::class.java)?.text == sd } }
            row != null
        }
        // Tapping that row chooses SD, and the resolution label on the screen must then show the
        // same string.
        row!!.performClick()
        idleUntil("the resolution") { ball.mBinding.videoResolutionText.text == sd }
    }

    @Test
    fun linkagePointFollowsTheDraggedCrosshair() {
        // Built directly from a did extra; no device is added to the cloud for this screen.
        val linkage = Robolectric.buildActivity(LanBallLinkageActivity::class.java, Intent().putExtra("did", did)).also { opened += it }.setup().get()
        var below: Pair<View, SemanticsNode>? = null
        // The text under the lower picture gives both the Compose view to touch and a fixed point
        // to measure the handle from.
        idleUntil("the linkage screen") { linkage.composeText(linkage.getString(R.string.gun_ball_core_2))?.also { below = it } != null }
        val (view, text) = below!!
        val dp = linkage.resources.displayMetrics.density
        // the drag handle is centred in the 39 dp strip at the bottom of the lower picture, 15 dp above this text
        val x = view.width / 2f
        // At density 2, y = top - (15 + 19.5) * 2 = top - 69 px.
        val y = text.boundsInRoot.top - (15 + 39 / 2f) * dp
        // Every event shares this down time as the gesture's start, and the event times then step
        // 16 ms apart.
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Five moves of 20 dp each take the finger 100 dp to the right, where the up event ends
        // the drag.
        for (step in 1..5) view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x + step * 20 * dp, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + 100 * dp, y, 0))
        assertTrue(linkage.mViewModel.point.first > 500)
    }

    private companion object {
        /**
         * This counter is shared by all instances of the test class, so device ids stay distinct
         * within a run.
         */
        var cameras = 0
    }
}
