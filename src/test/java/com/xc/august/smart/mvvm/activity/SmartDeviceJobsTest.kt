/*
 * Robolectric tests that play the Dart side of the Flutter device pages against the native app.
 * They call the app's method channels (callFromDart), send events to native (eventToNative), push
 * native routes through FlutterBoost's delegate, and deliver page results to MainActivity as it
 * would get them when a page closes. Most tests add devices to the session's cloud, open the home
 * list with home<HomeFragment>(n), tap a device row to start its Flutter page, then go from there
 * to a native screen. They then check the device model in the cloud (state, timetasks, countdown)
 * or the home list. The count given to home is one more than the devices each test adds, so one
 * further row is always expected besides them.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.iot.BaseCmd
import common.iot.PpiotCmd
import common.iot.TimetaskCmd
import androidx.viewpager2.widget.ViewPager2
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.xc.august.smart.mvvm.fragment.MineFragment
import com.xc.august.smart.mvvm.fragment.MultipleIpcFragment
import com.xc.august.smart.widge.XCVideoView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import com.xc.august.smart.dialog.LampFunDialog
import com.xc.august.smart.widge.LampBrightness
import org.robolectric.shadows.ShadowDialog
import com.xc.august.smart.utils.CountryUtil
import com.bradalia.lib.util.ShareUtil
import com.net.api.base.GrpcCache
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.flutter.CustomBoostFlutterActivity
import com.xc.august.smart.mvvm.fragment.HomeFragment
import com.xc.august.smart.mvvm.fragment.DoorUserSubFragment
import com.xc.august.smart.mvvm.fragment.HomeFragment2
import common.device.DeviceAdvinfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The smart-home device jobs: the native side of the Flutter device pages, played from the Dart
 * side on the app's channels, and what the pages hand back to the home screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class SmartDeviceJobsTest : HomeSession() {

    /**
     * Messages the app sends to Dart are matched against this channel name.
     */
    private val events = "xc.flutter.native.event.channel"

    /** Taps the list's device [did] and opens the Flutter page it starts; returns the page and the intent that started it. */
    private fun page(list: androidx.recyclerview.widget.RecyclerView, did: String): Pair<CustomBoostFlutterActivity, Intent> {
        // The row is found by did, so the test does not depend on list order.
        clickRow(list, rowOf(list, did))
        val intent = next()
        // The intent is returned as well, because results for the page are delivered against it.
        return open(CustomBoostFlutterActivity::class.java, intent) to intent
    }

    /** Dart's result of a page, as MainActivity receives it when the page closes. */
    private fun result(main: Activity, page: Intent, vararg result: Pair<String, Any>) =
        shadowOf(main).receiveResult(page, Activity.RESULT_OK, Intent().putExtra("ActivityResult", hashMapOf(*result)))

    @Test
    fun theFanPageReadsItsDeviceAndItsSwitchShowsOnTheHomeList() {
        // The device has to be in the cloud before the home screen opens, since the list is read
        // on opening.
        cloud.addDevice("SFAN-500001-SMARTA", "Fan", "SFAN", me)
        val (_, list) = home<HomeFragment>(2)
        val (fanPage, _) = page(list, "SFAN-500001-SMARTA")
        assertEquals("flutter?FanPage", fanPage.url)
        assertEquals("SFAN-500001-SMARTA", fanPage.urlParams["kDid"])
        // The device-cache channel answers with a serialized DeviceAdvinfo, parsed here to check
        // it is the fan.
        val cached = callFromDart("com.xcthings.device.cache", "queryDevice", mapOf("did" to "SFAN-500001-SMARTA", "sdid" to ""))
        assertEquals("Fan", DeviceAdvinfo.parseFrom(cached as ByteArray).name)
        // The switch event updates the home row without going to the cloud.
        eventToNative("__switch_state_changed__", mapOf("did" to "SFAN-500001-SMARTA", "isOn" to true, "sdid" to ""))
        // Row 1 is the fan, the row after the one further row.
        assertTrue(rowView(list, 1).findViewById<View>(R.id.equipment_switch_img).isSelected)
    }

    @Test
    fun aPageRenewsTheSessionThroughTheEventChannel() {
        // signIn gives the refresh token, which is stored in GrpcCache under the user's email so
        // the renewal can find it.
        val (_, refresh) = cloud.signIn(me, "old-token")
        GrpcCache.getInstance().save(me.email, "1", refresh)
        eventToNative("__refresh_token__", emptyMap())
        val renewed = ShareUtil.getString("access_token")
        // A renewed token is non-empty and differs from the session's starting token.
        assertTrue(renewed.isNotEmpty() && renewed != "my-token")
        // The new token must also be pushed to Dart on the event channel, under "args".
        assertTrue(dart.sentToDart.any { (channel, call) ->
            channel == events && (call.arguments as Map<*, *>)["args"] == mapOf("token" to renewed)
        })
    }

    @Test
    fun aRenamedDeviceShowsItsNewNameAndADeletedOneLeavesTheList() {
        cloud.addDevice("LAMP-500002-SMARTB", "Lamp", "LAMP", me)
        cloud.addDevice("LAMP-500003-SMARTC", "Hall", "LAMP", me)
        val (home, list) = home<HomeFragment>(3)
        val main = home.requireActivity()
        clickRow(list, rowOf(list, "LAMP-500002-SMARTB"))
        val lamp = next()
        // A rename result carries the did and new name, and the row shows it without reopening.
        result(main, lamp, "result" to "__device_name__", "name" to "Desk", "did" to "LAMP-500002-SMARTB")
        assertEquals("Desk", rowView(list, rowOf(list, "LAMP-500002-SMARTB")).findViewById<TextView>(R.id.equipment_wear_name).text.toString())
        // The other lamp is removed from the cloud first, so the reload after the delete result
        // lists one device fewer.
        cloud.devices.remove("LAMP-500003-SMARTC")
        result(main, lamp, "result" to "__result_delete__")
        // Two rows remain: the renamed lamp and the one further row.
        idleUntil("still listed") { (list.adapter?.itemCount == 2).takeIf { it } }
    }

    @Test
    fun aPageAskingToSetTheNetworkAgainOpensTheResetGuide() {
        cloud.addDevice("LAMP-500004-SMARTD", "Lamp", "LAMP", me)
        val (home, list) = home<HomeFragment>(2)
        clickRow(list, 1)
        val lamp = next()
        // The page hands back the device as DeviceAdvinfo bytes; its did must reach the reset
        // guide.
        val device = DeviceAdvinfo.newBuilder().setName("Lamp").addClassCode("LAMP").setBi(common.device.DeviceBaseinfo.newBuilder().setDid("LAMP-500004-SMARTD")).build()
        result(home.requireActivity(), lamp, "result" to mapOf("type" to "__set_net__", "data" to device.toByteArray()))
        val guide = next()
        assertEquals(UniformResetDeviceActivity::class.java.name, guide.component?.className)
        // The guide gets the device as a serializable DeviceType built from those bytes.
        assertEquals("LAMP-500004-SMARTD", (guide.getSerializableExtra("device") as DeviceType).did)
    }

    @Test
    fun theLocksUserTabsKeepTheirKindsWhenTheScreenIsMadeAgain() {
        val lock = DeviceAdvinfo.newBuilder().setName("Front lock").addClassCode("SMLK").setBi(common.device.DeviceBaseinfo.newBuilder().setDid("SMLK-500020-SMARTL")).build()
        open(DoorUsersActivity::class.java, Intent(app, DoorUsersActivity::class.java).putExtra("device", lock))
        // recreate rebuilds the activity, so the tab fragments come back from saved state.
        val users = recreate() as DoorUsersActivity
        val pages = idleUntil { users.supportFragmentManager.fragments.filterIsInstance<DoorUserSubFragment>().takeIf { it.isNotEmpty() } }
        // The password tab comes first and the fingerprint tab second, as they were before the
        // rebuild.
        assertEquals(listOf(DoorUserSubFragment.DoorUserType.PWD.type, DoorUserSubFragment.DoorUserType.FINGER.type), pages.map { it.type })
    }

    @Test
    fun aPlaceDeletedInItsFamilyPageTakesHomeBackToThreeTabs() {
        val p = cloud.addPlace(me, "Flat")
        // The cached place is stored as "<placeId>####<name>"; with one set, the home screen shows
        // HomeFragment2.
        UserCache.INSTANCE.place = "${p.info.placeId}####Flat"
        val main = open(MainActivity::class.java)
        val home2 = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().firstOrNull()?.view }
        // the drop-down fetches the places; its manager entry opens the family page
        click(home2.findViewById(R.id.home_drop_down))
        click(idleUntil { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.home_manger) })
        val family = next()
        open(CustomBoostFlutterActivity::class.java, family)
        // The delete event arrives while the family page is open, before the back result.
        eventToNative("__Place_delete__", mapOf("placeId" to p.info.placeId))
        result(main, family, "result" to "__Back_From_Family__")
        // Once the current place is deleted, the cache is cleared and the bottom navigation has
        // three tabs.
        assertEquals(null, UserCache.INSTANCE.place)
        assertEquals(3, main.findViewById<ViewGroup>(R.id.bottom_navigation).childCount)
    }

    @Test
    fun aDevicePageSetsTheCameraVolumeAndReadsItBack() {
        cloud.addDevice("IPAV-500005-SMARTE", "Porch", "IPAV", me)
        home<HomeFragment>(2)
        val did = mapOf("did" to "IPAV-500005-SMARTE", "ch" to 0)
        // connect answers true; the volume calls take the same did and channel map.
        assertEquals(true, callFromDart("com.xcthings.connect", "connect", did))
        callFromDart("com.xcthings.connect", "volumeSet", did + ("volume" to 35))
        // The volume set through the channel is read back through the same channel.
        assertEquals(35, callFromDart("com.xcthings.connect", "volumeGet", did))
        // An unknown method answers with "notImplemented" rather than failing.
        assertEquals("notImplemented", callFromDart("com.xcthings.connect", "noSuchCall", did))
    }

    @Test
    fun aFamilyMemberFoundByAccountOrByTheirQrCardIsOfferedToTheAddPage() {
        // The country is set before the account search, since the lookup is made for it.
        CountryUtil.INSTANCE.setCountry("86", "China", "CN")
        // The account must exist in the cloud for the manual search to find it.
        val aunt = cloud.addAccount("aunt@example.com", "pass1234")
        val main = open(MainActivity::class.java)
        click(main.findViewById<ViewGroup>(R.id.bottom_navigation).getChildAt(2))
        val mine = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.view }
        click(mine.findViewById(R.id.mine_click_family))
        val families = next()
        assertEquals("flutter?FamilyListPage", families.getStringExtra("url"))
        open(CustomBoostFlutterActivity::class.java, families)
        // the family page's scan button is a native route of the Dart side
        nativeRoute(FamilyMemberAddScanActivity::class.java, "pid" to "P1")
        val scan = follow(FamilyMemberAddScanActivity::class.java)
        click(scan.findViewById(R.id.family_manual_input))
        scan.findViewById<EditText>(R.id.family_share_to_account).setText("aunt@example.com")
        click(scan.findViewById(R.id.family_share_add))
        val add = next()
        assertEquals("flutter?FamilyMemberAddPage", add.getStringExtra("url"))
        // The add page receives the found user's id and the place id passed on the route.
        val args = add.getSerializableExtra("url_param") as Map<*, *>
        assertEquals(aunt.userId, args["uid"])
        assertEquals("P1", args["pid"])
        // her QR card in front of the phone's camera: the scan path offers her with the card's code
        inView("""{"qr_type":"user","country_code":"86","uid":"${aunt.userId}","qr_vcode":"VC-1","expired_time":600}""")
        // The scan screen is opened again, so this time the card in view is read instead of typed
        // input.
        nativeRoute(FamilyMemberAddScanActivity::class.java, "pid" to "P1")
        follow(FamilyMemberAddScanActivity::class.java)
        val byCard = next().getSerializableExtra("url_param") as Map<*, *>
        // The card gives both the uid and its qr_vcode, passed on as "qrCode".
        assertEquals(listOf(aunt.userId, "VC-1"), listOf(byCard["uid"], byCard["qrCode"]))
    }

    @Test
    fun theMultiCameraScreenGroupsOnlineCamerasByFour() {
        (1..5).forEach { cloud.addDevice("IPAV-50001$it-MULTIA", "Cam $it", "IPAV", me) }
        cloud.addDevice("LAMP-500020-MULTIB", "Lamp", "LAMP", me)
        val (_, list) = home<HomeFragment>(7)
        // The lamp's Flutter page is opened so the native route is pushed from a page on top, as
        // on a device.
        page(list, "LAMP-500020-MULTIB")
        // a busy phone: its IO threads take each camera call up late, when the next camera has connected
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { r -> thread { Thread.sleep(300); r.run() } } }
        try {
            nativeRoute(MultipleIpcActivity::class.java)
            val grid = follow(MultipleIpcActivity::class.java)
            // Five online cameras in groups of four make two pages: 4 and 1.
            assertEquals(2, idleUntil { grid.findViewById<ViewPager2>(R.id.vp_devices).adapter?.itemCount })
            // each camera of the first page shows the picture of its own stream
            val players = idleUntil { grid.supportFragmentManager.fragments.filterIsInstance<MultipleIpcFragment>().firstOrNull { it.videoPlayerMap.size == 4 } }.videoPlayerMap.values
            // the window hands each player its drawing surface, as it does on a device
            players.flatMap { views(it) }.filterIsInstance<SurfaceView>().forEach { v -> shadowOf(v).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(v.holder) } }
            // Every player of the first page must contain an XCVideoView whose y is set; the wait
            // names the failure if not.
            idleUntil("a camera shows no picture") { players.all { p -> views(p).any { it is XCVideoView && it.y != null } }.takeIf { it } }
        } finally {
            // Restoring the IO scheduler in finally keeps the slow threads from reaching later
            // tests even when an assertion fails.
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
    }

    @Test
    fun theLampsTimersAreListedAndOneIsDeleted() {
        val lamp = cloud.addDevice("LAMP-500030-TIMERA", "Lamp", "LAMP", me)
        val on = PpiotCmd.newBuilder().setDid(lamp.did).addCmds(BaseCmd.newBuilder().setCid(0x43).addPint(128)).build()
        // The timer is stored in the lamp's timetasks under its ttid before the page opens, so the
        // list loads it.
        lamp.timetasks[1] = TimetaskCmd.newBuilder().setTtid(1).addWeekDay(1).setStartSec(3600).setEndSec(3600).setTtcmd(on).setEnable(true).build()
        val (_, list) = home<HomeFragment>(2)
        page(list, lamp.did)
        nativeRoute(TimerListActivity::class.java, "did" to lamp.did)
        val timers = follow(TimerListActivity::class.java).findViewById<RecyclerView>(R.id.rv_timer)
        idleUntil { timers.adapter?.itemCount?.takeIf { it == 1 } }
        // The delete child of row 0 is tapped, not the row itself.
        clickRow(timers, 0, R.id.delete)
        // The wait ends only when the cloud's timetasks map is empty.
        idleUntil("not deleted") { lamp.timetasks.isEmpty().takeIf { it } }
    }

    @Test
    fun aTimerThatOnlySwitchesTheLampOffIsSavedToRun() {
        val lamp = cloud.addDevice("LAMP-500035-TIMERB", "Lamp", "LAMP", me)
        val (_, list) = home<HomeFragment>(2)
        page(list, lamp.did)
        nativeRoute(TimerListActivity::class.java, "did" to lamp.did)
        click(follow(TimerListActivity::class.java).findViewById(R.id.rl_right))
        val timer = follow(TimerActivity::class.java)
        // only "close" is switched on: off at 22:30 on weekdays
        val close = timer.findViewById<android.widget.CompoundButton>(R.id.timer_close)
        close.performClick()
        assertTrue(close.isChecked)
        click(timer.findViewById(R.id.timer_close_click))
        pickTime(22, 30)
        click(timer.findViewById(R.id.timer_week_click))
        // The weekday entry of the day dialog picks Monday to Friday.
        click(dialog<com.xc.august.smart.dialog.DayOfWeekDialog>(timer).requireView().findViewById(R.id.monday_through_friday_click))
        click(timer.findViewById(R.id.time_set_sure))
        // Exactly one timer must be saved; singleOrNull stays null for none or several.
        val task = idleUntil("no timer saved") { lamp.timetasks.values.singleOrNull() }
        assertEquals(listOf(0x81L), task.ttcmd.cmdsList[0].pintList)
        // 22:30 is 22 * 3600 + 30 * 60 = 81000 seconds.
        assertEquals(22 * 3600 + 30 * 60, task.endSec)
        assertTrue("the timer was saved switched off", task.enable)
    }

    @Test
    fun theSocketPageSetsACountdownThroughItsPickerAndCancelsIt() {
        val socket = cloud.addDevice("SMSS-500031-SOCKTA", "Socket", "SMSS", me)
        // The socket's state is set before the page opens, so the page reads it when it loads.
        socket.state[0x43] = BaseCmd.newBuilder().setCid(0x43).addPint(0x80).build()
        val (_, list) = home<HomeFragment>(2)
        page(list, socket.did)
        nativeRoute(SocketActivity::class.java, "did" to socket.did)
        val page = follow(SocketActivity::class.java)
        idleUntil { text(page, R.id.socket_timing_state).takeIf { it == app.getString(R.string.lamp_3_12_timing) } }
        // the socket is on, so five minutes on the picker count down to switching it off
        click(page.findViewById(R.id.socket_click_count_down))
        // 0 hours and 5 minutes on the picker set the countdown length.
        pickTime(0, 5)
        val toOff = app.getString(R.string.lamp_3_12_the_countdown_to_close)
        idleUntil("no countdown shown") { text(page, R.id.socket_countdown_state).takeIf { it == toOff } }
        // The countdown stored in the cloud carries the action the page chose from the socket's
        // state.
        assertEquals(0x81L, socket.countdown!!.action)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.socket_count_down).visibility)
        click(page.findViewById(R.id.socket_click_count_down))
        // The cancel entry of the latest dialog is found by its text among the dialog's text
        // views.
        click(views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>()
            .first { it.text == app.getString(R.string.lamp_3_12_close_countdown) })
        idleUntil("countdown still shown") { (page.findViewById<View>(R.id.socket_count_down).visibility == View.GONE).takeIf { it } }
        // Cancelling removes the countdown from the cloud, not only from the page.
        assertEquals(null, socket.countdown)
    }

    @Test
    fun theLampPageSwitchesTheLampOnAndReadsItBack() {
        val lamp = cloud.addDevice("LAMP-500032-LAMPA", "Lamp", "LAMP", me)
        lamp.state[0x43] = BaseCmd.newBuilder().setCid(0x43).addPint(0x81).build()
        val page = lampPage(lamp.did)
        // The page's state text follows the state read from the cloud.
        idleUntil { text(page, R.id.lamp_state).takeIf { it == app.getString(R.string.lamp_3_12_close) } }
        click(page.findViewById(R.id.lamp_switch))
        idleUntil("not on") { text(page, R.id.lamp_state).takeIf { it == app.getString(R.string.lamp_3_12_open) } }
        // The tap writes a new value for the same command id in the lamp's state.
        assertEquals(listOf(0x80L), lamp.state[0x43]!!.pintList)
        // The switch image is checked by the drawable resource it was created from.
        assertEquals(R.drawable.august_switch_blue_icon, shadowOf(page.findViewById<ImageView>(R.id.lamp_switch).drawable).createdFromResId)
    }

    @Test
    fun aColourPickedInTheLampsDialogReachesTheLampAndShows() {
        val lamp = cloud.addDevice("LAMP-500033-LAMPB", "Lamp", "LAMP", me)
        lamp.state[0x43] = BaseCmd.newBuilder().setCid(0x43).addPint(0x80).build()
        val page = lampPage(lamp.did)
        click(page.findViewById(R.id.lamp_click_color))
        val wheel = dialog<LampFunDialog>(page).mBinding.colorPick
        // a touch at the wheel's left edge picks cyan (hue 180, full saturation)
        val y = idleUntil { wheel.height.takeIf { it > 0 } } / 2f
        // A single ACTION_UP at x 0 and half the wheel's height is enough for the wheel to take
        // the pick.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, y, 0))
        click(dialog<LampFunDialog>(page).mBinding.colorSure)
        // The hue and saturation reach the lamp's state as [180, 100].
        idleUntil("no colour sent") { lamp.state[73]?.pintList?.takeIf { it == listOf(180L, 100L) } }
        // the lamp picture takes the colour at its brightness
        val picture = page.findViewById<LampBrightness>(R.id.lamp)
        // The hue is checked within 179 to 181, as the conversion from colour to HSV may not give
        // exactly 180.
        idleUntil("colour not shown") { FloatArray(3).also { Color.colorToHSV(picture.endColor, it) }.takeIf { it[0] in 179f..181f } }
    }

    @Test
    fun theSwitchPageShowsItsChannelsAndOpensItsCountdown() {
        val switch = cloud.addDevice("SMSW-500034-SWTCA", "Switch", "SMSW", me)
        val (_, list) = home<HomeFragment>(2)
        page(list, switch.did)
        nativeRoute(SwitchActivity::class.java, "did" to switch.did)
        val page = follow(SwitchActivity::class.java)
        // The switch page shows three children for this switch's channels.
        assertEquals(3, page.findViewById<ViewGroup>(R.id.switch_parent).childCount)
        click(page.findViewById(R.id.sw_countdown))
        follow(SwitchCountdownActivity::class.java)
    }

    /**
     * Opens the home list, the lamp's Flutter page and then the native lamp screen on top of it,
     * as the lamp tests need.
     */
    private fun lampPage(did: String): SmartLampActivity {
        val (_, list) = home<HomeFragment>(2)
        page(list, did)
        nativeRoute(SmartLampActivity::class.java, "did" to did)
        return follow(SmartLampActivity::class.java)
    }

    /** Plays the Dart side opening the native screen [cls] ("native?<class>") with [args]. */
    private fun nativeRoute(cls: Class<*>, vararg args: Pair<String, Any>) =
        FlutterBoost.instance().delegate.pushNativeRoute(FlutterBoostRouteOptions.Builder().pageName("native?${cls.name}")
            .arguments(hashMapOf(*args)).build())
}
