/*
 * Drives the app's launch, push and session paths against the cloud and camera that
 * AddDeviceSession provides, and checks which screen each path starts. Helpers build the inputs: a
 * device with a model-config spec, a splash start, a PushActivity intent carrying a JSON push in
 * its data URI, a camera event, or a process lifecycle event. started() then reads the outcome
 * from the next activity the application started. FlutterBoost is set up before each test, and the
 * process lifecycle is put back to CREATED after it, so a foreground event in one test does not
 * carry into the next.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.bradalia.lib.util.ShareUtil
import com.google.gson.Gson
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCPush
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.flutter.FlutterBoostInit
import com.xc.august.smart.flutter.FlutterPageRouter
import java.time.Duration
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import stubs.cloud.CloudServer
import stubs.camera.StandInCamera

/**
 * Launch, session and push jobs: a call waiting at start or on return to the foreground, the camera's
 * P2P pushes, a tapped push routed by PushActivity, and the forced re-login. The plain starts are AppStartTest's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class LaunchPushJobsTest : AddDeviceSession() {

    /**
     * The camera core is read on each access and cast to StandInCamera, whose event() the tests
     * use to play pushes arriving from a camera.
     */
    private val camera get() = IpcConfigHelper.INSTANCE.core as StandInCamera
    private val now get() = System.currentTimeMillis()

    /**
     * Registers a device owned by me in the cloud, with [spec] written into its model config.
     * Callers set ringms or the service fields on the record this returns.
     */
    private fun device(did: String, spec: Int = 2) =
        cloud.addDevice(did, "Bell $did", "IPAV", me, """{"mconf":[{"conf":{"spec":$spec}}]}""")

    @Before
    fun flutter() {
        // as MyApp does when the process starts with a stored session
        FlutterBoostInit.sharedInstance().initFlutterBoost(app)
    }

    /**
     * Setting the registry straight to CREATED moves the process to the background, so an ON_START
     * in the next test is a fresh return to the foreground.
     */
    @After
    fun background() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    /** The next screen started (the clock runs on for the app's delays): its class, and its "did" extra or Flutter route. */
    private fun started(): Pair<String, String?> = idleUntil("no screen started") {
        // Each poll moves the main looper on by 200 ms of virtual time, so delayed posts such as
        // splash timers fire before the next started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        shadowOf(app).nextStartedActivity
    }.let { it.component!!.className to (it.getStringExtra("did") ?: it.getStringExtra("url")) }

    /**
     * The lifecycle is cast to LifecycleRegistry so the test can push process events by hand.
     */
    private fun foreground(event: Lifecycle.Event) = (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(event)

    private fun splash(intent: Intent = Intent(app, SplashActivity::class.java)) = open(SplashActivity::class.java, intent)

    /**
     * The push JSON travels as the "value" query parameter of the intent's data URI; Uri.Builder
     * encodes its quotes and braces. time_ms defaults to now.
     */
    private fun pushed(eventId: Long, did: String, timeMs: Long = now): PushActivity {
        val value = """{"type":2,"body":{"event_id":$eventId,"did":"$did","time_ms":$timeMs}}"""
        return open(PushActivity::class.java, Intent(app, PushActivity::class.java).setData(Uri.Builder().appendQueryParameter("value", value).build()))
    }

    @Test
    fun aDoorbellRingingAtStartOpensTheCallAndALockOpensItsCapturePage() {
        // Setting ringms to the current time marks the device as ringing when the splash screen
        // starts.
        device("IPAV-000011-BELLA").ringms = now
        splash()
        assertEquals(DoorBellCallActivity::class.java.name to "IPAV-000011-BELLA", started())

        // A second device rings one millisecond after the first; for it the test expects the
        // Flutter activity on the lock's capture-page route.
        device("IPAV-000012-LOCKA", spec = 16).ringms = now + 1
        splash()
        val (screen, route) = started()
        assertEquals(CustomBoostFlutterActivityName, screen)
        assertEquals("flutter?DoorLockOssPage", route)
    }

    @Test
    fun aPushTheAppWasLaunchedWithIsOpenedThroughPushActivity() {
        device("IPAV-000013-ALRMA")
        val push = XCPush(66, "IPAV-000013-ALRMA", "", null, now, null, longArrayOf(1, 0, now))
        splash(Intent(app, SplashActivity::class.java).putExtra("msg_custom", Gson().toJson(push)))
        // SplashActivity is expected to forward the push to PushActivity. The test then opens that
        // intent itself so PushActivity's routing runs.
        val intent = next()
        assertEquals(PushActivity::class.java.name, intent.component!!.className)
        open(PushActivity::class.java, intent)
        assertEquals(AlertMessageActivity::class.java.name to "IPAV-000013-ALRMA", started())
    }

    @Test
    fun theHomeScreenRewritesTheDomainAndCountryCaches() {
        // Both cache files are deleted first, so non-zero lengths can only come from the home
        // screen writing them; a missing file reports length 0.
        val domain = File(app.cacheDir, "domain/domain").apply { delete() }
        val countries = File(app.cacheDir, "countries/countries").apply { delete() }
        open(MainActivity::class.java)
        idleUntil("caches not written") { true.takeIf { domain.length() > 0 && countries.length() > 0 } }
    }

    @Test
    fun aCallWaitingWhenTheAppComesBackToTheForegroundRings() {
        open(MainActivity::class.java)
        device("IPAV-000014-BELLA").ringms = now
        // The call is stored only after MainActivity is already open, so only the foreground event
        // can find it.
        foreground(Lifecycle.Event.ON_START)
        assertEquals(DoorBellCallActivity::class.java.name to "IPAV-000014-BELLA", started())
    }

    @Test
    fun aTappedPushOpensTheScreenOfItsEventKind() {
        device("IPAV-000015-BELLA")
        // The same device gets four pushes in turn. Each assertion consumes one started activity,
        // so pushes and checks must stay in the same order.
        pushed(0x53, "IPAV-000015-BELLA")
        assertEquals(DoorBellCallActivity::class.java.name to "IPAV-000015-BELLA", started())
        // past the ring window the ring is only an alert
        pushed(0x53, "IPAV-000015-BELLA", now / 1000 - 60)
        assertEquals(AlertMessageActivity::class.java.name to "IPAV-000015-BELLA", started())
        pushed(0x85, "IPAV-000015-BELLA")
        assertEquals(CustomBoostFlutterActivityName to "flutter?DoorLockOssPage", started())
        // an alert of a camera with continuous cloud recording opens its cloud playback
        cloud.devices["IPAV-000015-BELLA"]!!.apply { serviceExpire = now / 1000 + 86400; serviceType = 200 }
        // With the service expiry a day ahead (in seconds), the same kind of alert push now routes
        // to cloud playback.
        pushed(1, "IPAV-000015-BELLA")
        assertEquals(CloudPlaybackActivity::class.java.name to "IPAV-000015-BELLA", started())
    }

    @Test
    fun aHomePushOverTheHomeScreenOnlyCloses() {
        open(MainActivity::class.java)
        // A push with an empty did while the home screen is up should finish PushActivity and
        // start nothing.
        val push = pushed(2000, "")
        idleUntil { true.takeIf { push.isFinishing } }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theCameraPushesRingTheCallScreenOrOpenTheLockPage() {
        open(MainActivity::class.java)
        foreground(Lifecycle.Event.ON_START)
        camera.event("IPAV-000016-BELLA", 0x53)
        assertEquals(DoorBellCallActivity::class.java.name to "IPAV-000016-BELLA", started())
        Thread.sleep(2)
        camera.event("IPAV-000017-LOCKA", 0x85)
        assertEquals(CustomBoostFlutterActivityName to "flutter?DoorLockOssPage", started())
    }

    @Test
    fun pushesStopWhileTheAppIsInTheBackground() {
        open(MainActivity::class.java)
        foreground(Lifecycle.Event.ON_START)
        // ON_STOP after ON_START puts the process in the background, so a ringing camera event
        // must then start no screen.
        foreground(Lifecycle.Event.ON_STOP)
        camera.event("IPAV-000018-BELLA", 0x53)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun onANewNetworkTheAppReachesTheCloudAnew() {
        // The switch value is first read through the original server, so the view model has
        // reached the cloud before the move.
        val before = open(PushSwitchActivity::class.java)
        idleUntil { before.mViewModel.switch.value }
        // the phone changes network, and the cloud is now reached at another address
        server.stop()
        // This second server serves the same cloud data on a new port. rpc.port is set before the
        // network callback fires, so anything the callback triggers sees the new port.
        val moved = CloudServer(cloud)
        System.setProperty("rpc.port", moved.start().toString())
        try {
            // Every registered network callback hears of a new network. Reopening the switch
            // screen and getting its value shows that calls reach the moved server.
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(2)) }
            val after = open(PushSwitchActivity::class.java)
            idleUntil { after.mViewModel.switch.value }
        } finally {
            // The server is stopped in finally so a failed wait does not leave the moved server
            // running.
            moved.stop()
        }
    }

    @Test
    fun push2006EndsTheSessionAndAsksForLogin() {
        // Push 2006 arrives with an empty did; the test expects the login screen and the stored
        // access token cleared.
        pushed(2006, "")
        val (screen, _) = started()
        assertEquals(LoginActivity::class.java.name, screen)
        assertEquals("", ShareUtil.getString("access_token"))
    }

    @Test
    fun aFlutterPageAskingForReLoginEndsTheSession() {
        val main = open(MainActivity::class.java)
        // a Flutter page the home screen opened closes with "__result_reLogin__"
        FlutterPageRouter.sharedInstance().pushToMyServerPage(main)
        // next() yields the intent of the Flutter page the router started, which receiveResult
        // needs as the request it answers.
        val page = next()
        // The result map goes under "ActivityResult", with "result" set to the re-login marker, as
        // a closing Flutter page's result.
        val result = Intent().putExtra("ActivityResult", hashMapOf<String, Any>("result" to "__result_reLogin__"))
        shadowOf(main).receiveResult(page, Activity.RESULT_OK, result)
        assertEquals(LoginActivity::class.java.name, started().first)
        assertEquals("", ShareUtil.getString("user_id"))
    }

    private companion object {
        /**
         * The Flutter activity is named by a string, because started() compares class names as
         * strings.
         */
        const val CustomBoostFlutterActivityName = "com.xc.august.smart.flutter.CustomBoostFlutterActivity"
    }
}
