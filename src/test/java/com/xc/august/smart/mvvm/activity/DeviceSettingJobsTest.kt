/*
 * Robolectric tests for a camera's settings screens, each driven end to end against a CloudServer
 * started for the test. Setup points RpcManager at that server through system properties, signs an
 * account in, writes its token into ShareUtil, adds a fresh camera and connects it through
 * ConnectPool before any screen opens. A test builds the hub or system settings from an intent,
 * follows each started activity with next, and hands results back with backTo as the system would.
 * Between steps, idle pumps the main looper until a view model value, Ipc.INSTANCE or
 * cloud.devices shows the change. Most tests then reopen the screen to prove the value was read
 * back and not only shown.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import com.xc.august.smart.dialog.DayOfWeekDialog
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.bradalia.lib.util.ShareUtil
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.mvvm.adapter.PirAdapter
import com.xc.august.smart.utils.ConnectPool
import common.device.DeviceAdvinfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.cloud.Cloud
import stubs.cloud.CloudServer
import java.time.Duration

/**
 * Device settings: from the settings of a camera the live screen has connected, each
 * screen the settings lead to sets its value on the stand-in camera or cloud, and opening the
 * screen again shows it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingJobsTest {

    /**
     * Empty because the screens are built with Robolectric.buildActivity; the rule only reaches
     * their Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test, so each test starts with its own server and an
     * empty cloud.
     */
    private val server = CloudServer()
    private val cloud: Cloud get() = server.cloud
    private lateinit var account: Cloud.Account
    private lateinit var did: String
    private val app get() = ApplicationProvider.getApplicationContext<MyApp>()

    @Before
    fun start() {
        // The port the server started on goes into rpc.port before RpcManager is reset, so the
        // reset happens with this test's address already set.
        System.setProperty("rpc.port", server.start().toString())
        System.setProperty("rpc.host", "127.0.0.1")
        RpcManager.getInstance().reset()
        account = cloud.addAccount("owner@example.com", "pass1234")
        cloud.signIn(account, TOKEN)
        // a session another test left in memory is not this one
        UserCache.INSTANCE.clear()
        ShareUtil.putString("access_token", TOKEN)
        ShareUtil.putString("user_account", account.email)
        ShareUtil.putString("user_id", account.userId)
        // Location permissions are granted up front because the device location screen reads the
        // phone's last fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // a camera of its own for each test: the stand-in camera keeps its settings per device
        did = "IPAV-${++seq + 300000}-SETTG"
        cloud.addDevice(did, "Porch", "IPAV", account, MODEL)
        // the live screen has connected the camera before its toolbar opens the settings
        runBlocking { ConnectPool.INSTANCE.connect(did) }
    }

    @After
    fun stop() {
        // The client is reset before the server stops, and the port property is cleared for the
        // next test's setup.
        RpcManager.getInstance().reset()
        server.stop()
        System.clearProperty("rpc.port")
    }

    // ---------------------------------------------------------------- helpers

    /** Runs the main looper until [done] holds (camera and cloud answers arrive there). */
    private fun idle(done: () -> Boolean) {
        // The limit is 30 s of wall-clock time. Each round advances the looper clock by 10 ms and
        // then sleeps 10 ms, so there are at most about 1500 rounds before the assert fails.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // frames and the app's short delays are due on the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            // The real sleep lets work on other threads move forward between rounds, because the
            // looper clock alone does not advance them.
            Thread.sleep(10)
        }
    }

    /** The device as the cloud lists it (what the home list hands the live screen). */
    private fun device(): DeviceAdvinfo = RpcManager.getInstance().deviceAddQuery(TOKEN, listOf(did), null).didsList[0]

    /**
     * The class comes from the intent's component, so any started intent can be built; setup
     * drives the activity through create, start and resume before it is returned.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <A : Activity> open(intent: Intent): A =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()

    /** Opens the screen [from] has just started, checking it is an [A]. */
    private inline fun <reified A : Activity> next(from: Activity): A {
        // This polls until the start is recorded; nextStartedActivity then removes it, so the
        // following call sees the next start.
        idle { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return open(intent)
    }

    /** Hands [child]'s result back to [parent], as the system does when [child] closes. */
    private fun backTo(parent: Activity, child: Activity) {
        assertTrue(child.isFinishing)
        // The child's own intent is passed as the request, and receiveResult matches it to the
        // start the parent made for a result.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** The live toolbar's settings entry: the hub of an owned camera. */
    private fun hub(cmds: IntArray = CMDS): DeviceSettingActivity = open(
        Intent(app, DeviceSettingActivity::class.java).putExtra("device", device()).putExtra("did", did).putExtra("cmds", cmds)
    )

    private fun sysSet(cmds: IntArray = CMDS): DeviceSystemSettingActivity {
        val hub = hub(cmds)
        hub.findViewById<View>(R.id.click_device_setting_system).performClick()
        val sys = next<DeviceSystemSettingActivity>(hub)
        // The system settings screen counts as ready once its view model holds the config read
        // from the camera; the rows below depend on it.
        idle { sys.mViewModel.config.value != null }
        return sys
    }

    /** The open dialog of type [D] on [activity] (the app's dialogs show without a usable tag). */
    private inline fun <reified D : Fragment> dialog(activity: AppCompatActivity): D {
        // The wait is for a fragment of type D that already has its view; last picks the newest
        // one if several are stacked.
        idle { activity.supportFragmentManager.fragments.any { it is D && it.view != null } }
        return activity.supportFragmentManager.fragments.filterIsInstance<D>().last()
    }

    /** Taps [add] on [from] and picks, on the time-set screen it opens, 21:15 to 23:00 every day; returns the camera's [period]. */
    private fun periodPicked(from: Activity, add: View, period: () -> XCTimeInfo?): List<Int> {
        // The period ends up on the camera only after backTo delivers it to from, which then
        // writes it; period() is polled for that write.
        add.performClick()
        val set = next<TimeSetActivity>(from)
        set.mBinding.timeSetStartClick.performClick()
        pickTime(21, 15)
        set.mBinding.timeSetEndClick.performClick()
        pickTime(23, 0)
        set.mBinding.timeSetWeekClick.performClick()
        // Everyday selects all seven week days, and the wait below lets the sure button become
        // enabled before it is pressed.
        dialog<DayOfWeekDialog>(set).requireView().findViewById<View>(R.id.everyday_click).performClick()
        idle { set.mBinding.timeSetSure.isEnabled }
        set.mBinding.timeSetSure.performClick()
        backTo(from, set)
        idle { period() != null }
        // The camera stores seconds from midnight, so 21:15 comes back as 21×3600 + 15×60 = 76500
        // and 23:00 as 23×3600 = 82800.
        return period()!!.let { listOf(it.start_sec, it.end_sec) }
    }

    private fun confirm(activity: AppCompatActivity) {
        dialog<SureDialog>(activity).requireView().findViewById<View>(R.id.sure).performClick()
    }

    // ---------------------------------------------------------------- the hub's own jobs (79, 81, 99)

    @Test
    fun renameFromTheHubStoresTheNameInTheCloud() {
        val hub = hub()
        hub.findViewById<View>(R.id.click_name_of).performClick()
        val input = next<ManualInputActivity>(hub)
        // ManualInputActivity opens with the device's current name already filled in.
        assertEquals("Porch", input.mBinding.uniformInput.text.toString())
        // an empty name cannot be sent
        input.mBinding.uniformInput.setText("")
        assertFalse(input.mBinding.manualInputSure.isEnabled)
        input.mBinding.uniformInput.setText("Back yard")
        input.mBinding.manualInputSure.performClick()
        idle { input.isFinishing }
        // The new name is checked both in the cloud's model and through a fresh query, which is
        // the view the home list would get.
        assertEquals("Back yard", cloud.devices[did]!!.name)
        assertEquals("Back yard", device().name)
    }

    @Test
    fun deleteFromTheHubAsksFirstThenFreesTheDevice() {
        val hub = hub()
        hub.findViewById<View>(R.id.delete_device).performClick()
        confirm(hub)
        // Deleting releases the device: its owner becomes null, while the entry stays in
        // cloud.devices.
        idle { cloud.devices[did]!!.owner == null }
        assertNull(cloud.devices[did]!!.owner)
    }

    @Test
    fun pictureFlipIsKeptByTheCameraAndReturnedToTheHub() {
        val hub = hub()
        hub.findViewById<View>(R.id.click_device_setting_flip).performClick()
        val flip = next<PictureFlipActivity>(hub)
        flip.mBinding.flipVertical.performClick()
        idle { flip.isFinishing }
        // The value is read back from the camera through Ipc.INSTANCE. The hub label changes only
        // after backTo delivers the flip screen's result.
        assertEquals(3, Ipc.INSTANCE.flipGet(0))
        backTo(hub, flip)
        assertEquals(hub.getString(R.string.video_flip_vertical), hub.mBinding.deviceSettingFlip.text.toString())
    }

    @Test
    fun doNotDisturbIsKeptByTheCloudAndShownAgain() {
        val hub = hub()
        hub.findViewById<View>(R.id.now_enable).performClick()
        val dnd = next<WithoutDisturbActivity>(hub)
        idle { dnd.mViewModel.noticeCache.value != null }
        // The toggle is flipped from whatever state it starts in, and the reopened screen must
        // load the opposite state from the cloud.
        val before = dnd.mBinding.disturbUse.getToggle()
        dnd.mBinding.disturbUse.performClick()
        idle { dnd.mBinding.disturbUse.getToggle() != before }
        hub.findViewById<View>(R.id.now_enable).performClick()
        val again = next<WithoutDisturbActivity>(hub)
        idle { again.mViewModel.noticeCache.value != null }
        assertEquals(!before, again.mBinding.disturbUse.getToggle())
    }

    @Test
    fun aDoNotDisturbPeriodPickedOnTimeSetIsStoredAndListed() {
        val dnd = open<WithoutDisturbActivity>(Intent(app, WithoutDisturbActivity::class.java).putExtra("did", did))
        idle { dnd.mViewModel.mAdapter.value != null }
        dnd.mBinding.withoutDisturbAddTime.performClick()
        val set = next<TimeSetActivity>(dnd)
        set.mBinding.timeSetStartClick.performClick()
        pickTime(22, 0)
        set.mBinding.timeSetEndClick.performClick()
        // An end earlier than the start, 06:30 after 22:00, is shown as falling on the next day.
        pickTime(6, 30)
        assertTrue(set.mBinding.timeSetEnd.text.startsWith(set.getString(R.string.next_day)))
        set.mBinding.timeSetWeekClick.performClick()
        dialog<DayOfWeekDialog>(set).requireView().findViewById<View>(R.id.everyday_click).performClick()
        idle { set.mBinding.timeSetSure.isEnabled }
        set.mBinding.timeSetSure.performClick()
        backTo(dnd, set)
        // check becomes 1 once the period is saved; the screen is then rebuilt from the same
        // intent to read the list back.
        idle { dnd.mViewModel.check.value == 1 }
        val again = open<WithoutDisturbActivity>(dnd.intent)
        idle { again.mViewModel.mAdapter.value?.itemCount == 1 }
        val task = again.mViewModel.mAdapter.value!!.data[0].task
        // 22:00 is stored as 79200 seconds, and dividing by 60 gives 1320, that is 22 × 60; all
        // seven week days are kept.
        assertEquals(22 * 60, task.time!![0].start_sec / 60)
        assertEquals(7, task.week_day!!.size)
    }

    // ---------------------------------------------------------------- system settings (84, 90, 91, 93)

    @Test
    fun indicatorLightIsKeptByTheCameraAndShownAgain() {
        val sys = sysSet()
        // The light is off on a fresh camera, so one click turns it on, and a newly built system
        // settings screen must show it on.
        assertFalse(sys.mBinding.keyLight.getToggle())
        sys.mBinding.keyLight.performClick()
        idle { sys.mViewModel.led.value != null }
        assertEquals(1, Ipc.INSTANCE.configGet(0).led_mode)
        assertTrue(sysSet().mBinding.keyLight.getToggle())
    }

    @Test
    fun volumeSetOnItsScreenIsKeptAndShownOnSystemSettings() {
        val sys = sysSet()
        sys.mBinding.clickVolume.performClick()
        val vol = next<VolumeActivity>(sys)
        // The camera starts at volume 50.
        idle { vol.mViewModel.volume.value == 50 }
        // The seek bar is the custom view's first child. Progress is set directly, and
        // onStopTrackingTouch triggers the save, as the end of a drag would.
        val bar = vol.mBinding.volumeSeekBar.getChildAt(0) as SeekBar
        bar.progress = 70
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        idle { vol.mViewModel.volume.value == 70 }
        assertEquals(70, Ipc.INSTANCE.volumeGet(0))
        // The volume screen does not close on its own here; finishing it lets backTo hand the
        // result to system settings.
        vol.finish()
        backTo(sys, vol)
        assertEquals("70", sys.mBinding.volume.text.toString())
        assertEquals("70", sysSet().mBinding.volume.text.toString())
    }

    @Test
    fun powerFrequencyChosenIsKeptAndShown() {
        val sys = sysSet()
        // 50HZ is shown before the change; picking 60 Hz closes the screen by itself.
        assertEquals("50HZ", sys.mBinding.powerFrequency.text.toString())
        sys.mBinding.clickPowerFrequency.performClick()
        val pf = next<PowerFrequencyActivity>(sys)
        idle { pf.mBinding.fiftyHzCk.isChecked }
        pf.mBinding.sixtyHz.performClick()
        idle { pf.isFinishing }
        backTo(sys, pf)
        assertEquals("60HZ", sys.mBinding.powerFrequency.text.toString())
        assertEquals("60HZ", sysSet().mBinding.powerFrequency.text.toString())
    }

    @Test
    fun eventRecordingLengthChosenIsKeptAndShown() {
        val sys = sysSet()
        sys.mBinding.clickRecordTime.performClick()
        val rt = next<RecordVideoTimeActivity>(sys)
        // 15 seconds is checked at first; picking 30 closes the screen, and the camera then holds
        // 30.
        idle { rt.mBinding.fifteenSecondsCk.isChecked }
        rt.mBinding.thirtySeconds.performClick()
        idle { rt.isFinishing }
        backTo(sys, rt)
        assertEquals("30s", sys.mBinding.recordVideoTime.text.toString())
        assertEquals(30, Ipc.INSTANCE.eventRecordGet(0))
    }

    // ---------------------------------------------------------------- night vision (92), PIR (88)

    @Test
    fun infraredNightVisionChosenIsShownWhenReopened() {
        val sys = sysSet()
        sys.mBinding.clickInfraredNightVision.performClick()
        val ir = next<InfraredNightVisionActivity>(sys)
        // Automatic night vision is checked at the start. Choosing close ends the screen, and the
        // reopened screen must check the close option.
        idle { ir.mBinding.automaticNightVisionSwitch.isChecked }
        ir.mBinding.nightVisionClose.performClick()
        idle { ir.isFinishing }
        sys.mBinding.clickInfraredNightVision.performClick()
        val again = next<InfraredNightVisionActivity>(sys)
        idle { again.mViewModel.selectedOptionId.value != null }
        assertTrue(again.mBinding.closeTheNightVision.isChecked)
    }

    @Test
    fun nightLightModeChosenIsShownWhenReopened() {
        val sys = sysSet()
        sys.mBinding.clickNightLights.performClick()
        val nl = next<NightVisionModeActivity>(sys)
        idle { nl.mViewModel.selectedOptionId.value != null }
        nl.mBinding.nightVisionOpen.performClick()
        idle { nl.isFinishing }
        sys.mBinding.clickNightLights.performClick()
        val again = next<NightVisionModeActivity>(sys)
        idle { again.mViewModel.selectedOptionId.value != null }
        // Choosing open is stored as always-on night light, which the reopened screen checks.
        assertTrue(again.mBinding.alwaysHaveNightVisionOn.isChecked)
    }

    @Test
    fun pirLevelChosenIsKeptAndCheckedWhenReopened() {
        val sys = sysSet()
        sys.mBinding.clickBodyFeelingSet.performClick()
        val pir = next<PirActivity>(sys)
        idle { pir.mViewModel.mAdapter.value != null }
        val adapter = pir.mViewModel.mAdapter.value!!
        // Levels are listed from 3 down to 0, so row 0 is level 3, shown as high.
        assertEquals(listOf(3, 2, 1, 0), adapter.data.map { it.level })
        adapter.onItemClickListener.onItemClick(adapter, View(pir), 0)
        idle { adapter.data[0].checked }
        assertEquals(3, Ipc.INSTANCE.pirGet(0).pirs[0].level)
        pir.finish()
        // The result string is set as the screen finishes, so it is read only after finish.
        assertEquals(pir.getString(R.string.high), shadowOf(pir).resultIntent.getStringExtra("pir"))
        sys.mBinding.clickBodyFeelingSet.performClick()
        val again = next<PirActivity>(sys)
        idle { again.mViewModel.mAdapter.value != null }
        // On reopening, only row 0, level 3, is checked.
        assertEquals(listOf(true, false, false, false), again.mViewModel.mAdapter.value!!.data.map(PirAdapter.Pir::checked))
    }

    // ---------------------------------------------------------------- time zone (94), SD card (95), reboot (96)

    @Test
    fun timeZonePickedFromTheListIsStoredInTheCloudAndShown() {
        val sys = sysSet()
        sys.mBinding.clickTimeZone.performClick()
        val tz = next<TimeZoneActivity>(sys)
        idle { tz.mViewModel.mAdapter.value != null }
        // Typing filters the adapter's data, and only one zone matches Tokyo.
        tz.mBinding.countrySearch.mEtSearch.setText("Tokyo")
        val adapter = tz.mViewModel.mAdapter.value!!
        assertEquals(1, adapter.data.size)
        adapter.onItemClickListener.onItemClick(adapter, View(tz), 0)
        idle { tz.isFinishing }
        // The cloud keeps the zone id, and the screen shows it at once. The reopened screen reads
        // the zone from the camera, which proves the cloud passed it on.
        assertEquals("Asia/Tokyo", cloud.devices[did]!!.timeZone)
        assertEquals("Asia/Tokyo", sys.mBinding.timeZone.text.toString())
        // reopened, system settings read the zone from the camera, which the cloud passed it on to
        val again = sysSet()
        idle { again.mViewModel.timeZone.value != null }
        assertEquals("Asia/Tokyo", again.mBinding.timeZone.text.toString())
    }

    @Test
    fun rebootAsksFirstThenGoesHome() {
        val sys = sysSet()
        sys.mBinding.clickInit.performClick()
        val init = next<DeviceInitActivity>(sys)
        init.mBinding.rebootDevice.performClick()
        confirm(init)
        // Success shows as a toast, after which the screen starts MainActivity.
        idle { ShadowToast.getTextOfLatestToast() == init.getString(R.string.device_reboot_success) }
        assertEquals(MainActivity::class.java.name, shadowOf(init).nextStartedActivity.component!!.className)
    }

    // ---------------------------------------------------------------- guarding (85), sensitivity (86), record plan (89)

    @Test
    fun alarmSwitchIsKeptByTheCamera() {
        val sys = sysSet()
        sys.mBinding.clickGuardingMode.performClick()
        val gm = next<GuardingModeActivity>(sys)
        idle { gm.mViewModel.mTime.value != null }
        // Guarding is on for a fresh camera.
        assertTrue(gm.mBinding.toggleGuardingMode.getToggle())
        // a schedule picked as 21:15 to 23:00 is kept to the second
        assertEquals(listOf(76500, 82800), periodPicked(gm, gm.mBinding.guardingModeAddTime) { Ipc.INSTANCE.notifyGet(0).tt?.time?.get(0) })
        gm.mBinding.toggleGuardingMode.performClick()
        idle { !gm.mBinding.toggleGuardingMode.getToggle() }
        // Switching guarding off sets the camera's notify states to 0.
        assertEquals(0, Ipc.INSTANCE.notifyGet(0).states)
    }

    @Test
    fun aiDetectionSensitivityChosenOnTheNewGuardingScreenIsKeptByTheCamera() {
        // a camera whose commands include AI detection (555) gets the newer guarding screen
        val sys = sysSet(CMDS + 555)
        sys.mBinding.clickGuardingMode.performClick()
        val gm = next<GuardingMode2Activity>(sys)
        // The newer screen is built in Compose, and its three guard rows must load from the camera
        // before any node is clicked.
        idle { gm.mViewModel.uiState.value.guards.size == 3 }
        compose.onNodeWithText(gm.getString(R.string.motion_to_detect)).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText(gm.getString(R.string.high)).performSemanticsAction(SemanticsActions.OnClick)
        idle { Ipc.INSTANCE.getAIAlermConf(0)[0] == 3 }
        // The first entry, motion, became 3 when high was chosen, and the other two entries read 1
        // and 0.
        assertEquals(listOf(3, 1, 0), Ipc.INSTANCE.getAIAlermConf(0))
        sys.mBinding.clickGuardingMode.performClick()
        val again = next<GuardingMode2Activity>(sys)
        idle { again.mViewModel.uiState.value.guards.size == 3 }
        assertEquals(3, again.mViewModel.uiState.value.guards[0].value.value)
    }

    @Test
    fun motionSensitivityChosenIsKeptAndReturnedToGuardingMode() {
        val sys = sysSet()
        sys.mBinding.clickGuardingMode.performClick()
        val gm = next<GuardingModeActivity>(sys)
        idle { gm.mViewModel.mAlarm.value != null }
        gm.mBinding.motionToDetect.performClick()
        val ds = next<DetectSettingActivity>(gm)
        // Middle is the starting sensitivity, and choosing high sets the camera's motion value to
        // 3.
        idle { ds.mBinding.detectMiddleCheck.isChecked }
        ds.mBinding.detectHigh.performClick()
        idle { ds.mBinding.detectHighCheck.isChecked }
        assertEquals(3, Ipc.INSTANCE.alarmGet(0).motion)
        ds.finish()
        backTo(gm, ds)
        // After backTo, the guarding screen shows the label for the level just chosen.
        assertEquals(gm.getString(R.string.high), gm.mBinding.motionToDetectState.text.toString())
    }

    @Test
    fun recordPlanTypeAndSwitchAreKeptAndShownAgain() {
        val sys = sysSet()
        sys.mBinding.clickRecordPlan.performClick()
        val plan = next<VideoRecordPlanActivity>(sys)
        idle { plan.mViewModel.plan.value != null }
        plan.mBinding.eventVideo.performClick()
        idle { plan.mBinding.eventVideoCk.isChecked }
        plan.mBinding.planUse.performClick()
        // Event video is chosen first and the plan switch is turned off, so enable reads 0 before
        // a period is added.
        idle { plan.mViewModel.plan.value!!.enable == 0 }
        // The period is read from the first entry of the history plan's schedule.
        assertEquals(listOf(76500, 82800), periodPicked(plan, plan.mBinding.planAddTime) { Ipc.INSTANCE.historyPlanGet(0).tt?.firstOrNull()?.time?.get(0) })
        sys.mBinding.clickRecordPlan.performClick()
        val again = next<VideoRecordPlanActivity>(sys)
        idle { again.mViewModel.plan.value != null }
        assertTrue(again.mBinding.eventVideoCk.isChecked)
        assertFalse(again.mBinding.planUse.getToggle())
    }

    // ---------------------------------------------------------------- Wi-Fi (100)

    @Test
    fun cameraWifiChosenWithItsPasswordIsKeptAndShown() {
        val sys = sysSet()
        sys.mBinding.clickWifiSet.performClick()
        val wlan = next<WlanActivity>(sys)
        idle { wlan.mViewModel.mAdapter.value != null }
        val adapter = wlan.mViewModel.mAdapter.value!!
        // The guest network is looked up by ssid rather than taken from a fixed row.
        val guest = adapter.data.indexOfFirst { it.ssid == "StandIn-Guest" }
        adapter.onItemClickListener.onItemClick(adapter, View(wlan), guest)
        val setting = next<WlanSettingActivity>(wlan)
        // a password under six characters keeps the button off
        setting.mBinding.wlanPwd.binding.pwd.setText("gues")
        assertFalse(setting.mBinding.wlanSure.isEnabled)
        setting.mBinding.wlanPwd.binding.pwd.setText("guest-pass")
        setting.mBinding.wlanSure.performClick()
        confirm(setting)
        // The switch goes through a confirm dialog first; afterwards a newly built system settings
        // screen shows the new ssid.
        idle { Ipc.INSTANCE.wifiGet(0).ssid == "StandIn-Guest" }
        assertEquals("StandIn-Guest", sysSet().mBinding.netConfig.text.toString())
    }

    // ---------------------------------------------------------------- info (83), firmware (82)

    @Test
    fun deviceInfoShowsTheIdAndTheVersionSplitFromItsBuild() {
        val hub = hub()
        hub.findViewById<View>(R.id.click_device_setting_info).performClick()
        val info = next<DeviceInfoActivity>(hub)
        assertEquals(did, info.mBinding.deviceId.text.toString())
        // The camera's version is shown split into a version field, 1.0.0, and a build field, 1.
        assertEquals("1.0.0", info.mBinding.firmwareVersion.text.toString())
        assertEquals("1", info.mBinding.compileVersion.text.toString())
    }

    @Test
    // a taller screen than the normal one: the toolbar alone takes 250 of its 470 px
    @Config(qualifiers = "h800dp")
    fun firmwareOfferedByTheCloudIsShownAndTheUpdateRunsToTheEnd() {
        cloud.devices[did]!!.newVer = "1.0.1.2"
        val hub = hub()
        hub.findViewById<View>(R.id.click_firmware_update).performClick()
        val fw = next<FirmwareVersionActivity>(hub)
        idle { fw.mViewModel.uiState.value.info.firmwareVer.isNotEmpty() }
        compose.onNodeWithText("1.0.0.1").assertExists()
        compose.onNodeWithText("1.0.1.2").assertExists()
        // the scrolling box of the update notes takes the height left on the screen
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).assertIsDisplayed()
        // update_right followed by sure starts the upgrade; upgradeResult stays null until it ends
        // and is true on success.
        compose.onNodeWithText(fw.getString(R.string.update_right)).performClick()
        compose.onNodeWithText(fw.getString(R.string.sure)).performClick()
        idle { fw.mViewModel.upgradeResult.value != null }
        assertEquals(true, fw.mViewModel.upgradeResult.value)
    }

    // ---------------------------------------------------------------- standby picture (97), location (99)

    @Test
    fun standbyPictureChosenIsStoredInTheCloudAndCheckedWhenReopened() {
        val sys = sysSet()
        sys.mBinding.clickStandbyScreenSet.performClick()
        val sb = next<StandbyScreenActivity>(sys)
        idle { sb.mViewModel.uiState.value.data.size == 3 }
        compose.onNodeWithText("Screen 2").assertIsDisplayed().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText(sb.getString(R.string.sure)).performSemanticsAction(SemanticsActions.OnClick)
        idle { sb.isFinishing }
        // The cloud stores the choice under config 3122, and the first command's pint list becomes
        // [0, 2] after Screen 2 is picked.
        assertEquals(listOf(0L, 2L), cloud.devices[did]!!.configs[3122]!!.cmdsList[0].pintList)
        sys.mBinding.clickStandbyScreenSet.performClick()
        val again = next<StandbyScreenActivity>(sys)
        idle { again.mViewModel.uiState.value.data.size == 3 }
        // On reopening, only the second of the three pictures is checked.
        assertEquals(listOf(false, true, false), again.mViewModel.uiState.value.data.map { it.checked.value })
    }

    @Test
    fun deviceLocationSyncedFromThePhoneIsStoredInTheCloud() {
        val hub = hub()
        hub.findViewById<View>(R.id.click_device_location).performClick()
        val loc = next<DeviceLocationActivity>(hub)
        // Before any sync, the page reports that no location is known.
        compose.onNodeWithText(loc.getString(R.string.message_no_geographic_info)).assertExists()
        // the phone's last fix, where the app reads it
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.5; longitude = 114.05; time = System.currentTimeMillis() }
        shadowOf(loc.mViewModel.mApplication.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        compose.onNodeWithText(loc.getString(R.string.device_location_sync)).performSemanticsAction(SemanticsActions.OnClick)
        idle { cloud.devices[did]!!.configs[3001] != null }
        // Coordinates are stored as integers scaled by 100000: 22.5 becomes 2250000 and 114.05
        // becomes 11405000.
        assertEquals(listOf(2250000L, 11405000L), cloud.devices[did]!!.configs[3001]!!.cmdsList[0].pintList)
    }

    // ---------------------------------------------------------------- SD card (95)

    @Test
    fun sdCardShowsItsSpaceAndFormatsAfterConfirming() {
        val sys = sysSet()
        sys.mBinding.clickSdCard.performClick()
        val sd = next<SDActivity>(sys)
        idle { compose.waitForIdle(); sd.findViewById<TextView>(R.id.sd_storage_space) != null }
        // The card reports 30.0GB of space before formatting.
        assertTrue(sd.findViewById<TextView>(R.id.sd_storage_space).text.contains("30.0GB"))
        sd.findViewById<View>(R.id.format_sd_card).performClick()
        confirm(sd)
        idle { sd.mViewModel.formatResult.value != null }
        assertEquals(true, sd.mViewModel.formatResult.value)
        // the page shows the emptied card
        compose.waitForIdle()
        // After formatting, the used share reads 0.00%, and the camera's use_size is 0.
        assertEquals(sd.getString(R.string.sd_use) + "0.00%", sd.findViewById<TextView>(R.id.sd_storage_progress_text).text.toString())
        assertEquals(sd.getString(R.string.storage_format_success_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(0L, Ipc.INSTANCE.storageInfo(0).use_size)
    }

    // ---------------------------------------------------------------- motion zones (87), thermal threshold (98), feeder (101)

    @Test
    fun motionZoneCellTurnedOffIsSavedOnLeavingAndShownAgain() {
        val sys = sysSet()
        sys.mBinding.clickGuardingMode.performClick()
        val gm = next<GuardingModeActivity>(sys)
        gm.mBinding.areaToDetect.performClick()
        val mz = next<MotionZoneActivity>(gm)
        idle { mz.mViewModel.mAdapter.value != null }
        // Twelve cells, all on when the screen first opens.
        assertEquals(List(12) { true }, mz.mViewModel.mAdapter.value!!.data)
        // A down and an up at (1, 1) hit the top-left cell and turn it off; the zone is written
        // only when the back button leaves the screen.
        mz.mBinding.rvMotion.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        mz.mBinding.rvMotion.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        mz.mBinding.back.performClick()
        idle { mz.isFinishing }
        assertEquals("f/A=", Ipc.INSTANCE.motionzoneGet(0).zone)
        gm.mBinding.areaToDetect.performClick()
        val again = next<MotionZoneActivity>(gm)
        idle { again.mViewModel.mAdapter.value != null }
        // On reopening, cell 0 is off and the other eleven are on.
        assertEquals(listOf(false) + List(11) { true }, again.mViewModel.mAdapter.value!!.data)
    }

    @Test
    fun thermalThresholdsDraggedAreStoredInTheCloudAndShownAgain() {
        val sys = sysSet()
        sys.mBinding.clickTemperatureThreshold.performClick()
        val hot = next<HotImageValveSettingActivity>(sys)
        val bar = hot.mBinding.temperatureAlarmSeekOne
        // setProgress places the thumbs at 30 and 60 without saving; only the touch below ends a
        // drag, and that stores both values.
        bar.setProgress(30f, 60f)
        // a tap on the left thumb where it is: the drag ends there
        val x = bar.height / 6f + (bar.width - bar.height / 3f) * 30f / 100f
        // Worked example: for a bar 600 px wide and 60 px high, x = 60/6 + (600 − 60/3) × 30/100 =
        // 10 + 174 = 184.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1f, 0))
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 1f, 0))
        // thresholds holds two entries once both values have been stored.
        idle { cloud.devices[did]!!.thresholds.size == 2 }
        sys.mBinding.clickTemperatureThreshold.performClick()
        val again = next<HotImageValveSettingActivity>(sys)
        idle { again.mViewModel.progress.value != null }
        // The reopened screen reads back 30 and 60, and its right thumb sits at 60.
        assertEquals(listOf(30, 60), again.mViewModel.progress.value!!.toList())
        assertEquals(60f, again.mBinding.temperatureAlarmSeekOne.rightSeekBar.value)
    }

    @Test
    fun feederMealCallRecordedIsKeptInTheCloudAndOfferedWhenReopened() {
        val intent = Intent(app, RecordAudioActivity::class.java).putExtra("did", did)
        val rec = open<RecordAudioActivity>(intent)
        // audioFile is set once the screen has asked the cloud; with nothing kept yet, noAudio is
        // shown.
        idle { rec.mViewModel.audioFile.value != null }
        assertEquals(View.VISIBLE, rec.mBinding.noAudio.visibility)
        // press and hold the record button, then let go
        rec.mBinding.record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Thread.sleep makes the hold last 1.2 s of real time, not just in the event times.
        Thread.sleep(1200)
        rec.mBinding.record.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle { ShadowToast.getTextOfLatestToast() == rec.getString(R.string.save_success) }
        val kept = cloud.devices[did]!!.petfAudio!!
        // The cloud keeps the recording with codec 101. On reopening, the screen shows its length
        // followed by two single quotes.
        assertEquals(101, kept.codec)
        val again = open<RecordAudioActivity>(intent)
        idle { !again.mViewModel.audioFile.value.isNullOrEmpty() }
        assertEquals(View.VISIBLE, again.mBinding.hasAudio.visibility)
        assertEquals("${kept.length} ''", again.mBinding.audioTime.text.toString())
    }

    // ---------------------------------------------------------------- shared device (80)

    @Test
    fun leavingASharedDeviceRemovesTheShare() {
        val owner = cloud.addAccount("other@example.com", "pass1234")
        val d = cloud.devices[did]!!
        // The device is handed to another owner and shared back to this account with state 1, so
        // the share screen acts for a guest.
        d.owner = owner
        cloud.shares += Cloud.Share(d, account, "Porch", listOf(3, 4)).apply { state = 1 }
        val share = open<DeviceSettingShareActivity>(
            Intent(app, DeviceSettingShareActivity::class.java).putExtra("device", device()).putExtra("did", did)
        )
        share.mBinding.liftShare.performClick()
        confirm(share)
        // Leaving removes the share from cloud.shares and closes the screen.
        idle { cloud.shares.isEmpty() }
        assertTrue(share.isFinishing)
    }

    companion object {
        /**
         * Signed in on the server during setup and written to ShareUtil, so the app and the cloud
         * use the same session.
         */
        private const val TOKEN = "settings-token"
        /**
         * Kept in the companion so the count carries over between tests and each test builds a new
         * did.
         */
        private var seq = 0

        /** The model's commands the live screen hands on: the settings rows of this camera. */
        private val CMDS = intArrayOf(2602, 2613, 2622, 2631, 2635, 2642, 2654, 2657, 2658, 2661, 2663, 2681, 3122)

        /** A camera with a speaker, motion zones, PIR, flip, night light and SD card. */
        private const val MODEL = """{"base":{"led":1,"tamper":1,"reboot_time":2},"mconf":[{"class_code":"IPAV","conf":{
            "speaker":1,"motionzones":1,"motion_grid_scale":"4:3","flip":1,"night_light":1,"sdcard":1,"sound_detect":1,
            "pir":{"num":1,"ranging":0,"values":[]}}}]}"""
    }
}
