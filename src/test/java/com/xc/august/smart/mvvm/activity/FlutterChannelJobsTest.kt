/*
 * Drives the app's native Flutter channel handlers the way a Dart page would, starting from the
 * home list that HomeSession builds from devices added to its cloud. Method calls go through
 * callFromDart or the bleCall loop, and events go through eventToNative. Native replies are read
 * back from dart.sentToDart or from view, cache and camera state. Most tests open home, tap a
 * device row and take the started intent with next(), so the page's native side is running. Waits
 * use idleUntil, where takeIf turns a false check into null until the state changes.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.BleManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.ipc.bean.XCTimedcruise
import com.xc.august.ipc.ble.BleUtil
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.Uxcpp
import com.xc.august.smart.extension.ppiot
import com.xc.august.smart.flutter.BleEventChannel
import com.xc.august.smart.flutter.CustomBoostFlutterActivity
import com.xc.august.smart.flutter.XCEventListener
import com.xc.august.smart.mvvm.fragment.HomeFragment
import com.xc.august.smart.mvvm.fragment.MessageFragment
import com.xc.august.smart.utils.CountryUtil
import com.zhihu.matisse.Matisse
import common.device.DeviceAdvinfo
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothGatt
import stubs.camera.StandInCamera

/**
 * The native channel handlers the Flutter device pages call, played from the Dart side: the
 * Bluetooth lock channel, the device and place caches, the event channel's close, close-all, photo-pick and car GPS
 * events, the camera channel's storage, upload, timed cruise and network calls, and the mark-as-read result a page
 * hands back to home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class FlutterChannelJobsTest : HomeSession() {

    /**
     * Base name of the camera method channel; the upload test listens for events on this name plus
     * ".event".
     */
    private val connect = "com.xcthings.connect"

    /** Taps the home list's device [did] and opens the Flutter page it starts. */
    private fun page(list: RecyclerView, did: String): Pair<CustomBoostFlutterActivity, Intent> {
        // The row tap must start the Flutter page; next() takes its intent and open() builds the
        // activity, which the close and photo tests need for its uniqueId.
        clickRow(list, rowOf(list, did))
        val intent = next()
        return open(CustomBoostFlutterActivity::class.java, intent) to intent
    }

    /**
     * Reads the name shown in the device's home row, which the rename test polls after updating
     * the cache.
     */
    private fun nameOf(list: RecyclerView, did: String) =
        rowView(list, rowOf(list, did)).findViewById<TextView>(R.id.equipment_wear_name).text.toString()

    @Test
    fun aDevicePageUpdatingTheDeviceCacheRenamesTheHomeRow() {
        cloud.addDevice("SFAN-600001-CACHEA", "Fan", "SFAN", me)
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, rowOf(list, "SFAN-600001-CACHEA"))
        assertEquals("flutter?FanPage", next().getStringExtra("url"))
        // queryDevice returns the cached DeviceAdvinfo as protobuf bytes; the test renames a copy
        // and sends its bytes back in the jsonList list of updateDeviceInfo.
        val cached = callFromDart("com.xcthings.device.cache", "queryDevice", mapOf("did" to "SFAN-600001-CACHEA", "sdid" to ""))
        val renamed = DeviceAdvinfo.parseFrom(cached as ByteArray).toBuilder().setName("Attic").build()
        assertEquals(true, callFromDart("com.xcthings.device.cache", "updateDeviceInfo", mapOf("jsonList" to listOf(renamed.toByteArray()))))
        // The home row shows the new name only some time after the cache update, so this polls
        // until it reads Attic.
        idleUntil("row not renamed") { nameOf(list, "SFAN-600001-CACHEA").takeIf { it == "Attic" } }
    }

    @Test
    fun placesRefreshedByAFlutterPageShowInTheHomeDropDown() {
        CountryUtil.INSTANCE.setCountry("86", "China", "CN")
        val flat = cloud.addPlace(me, "Flat")
        cloud.addDevice("SCKT-600007-PLACEA", "Socket", "SCKT", me)
        val (home, _) = home<HomeFragment>(2)
        val drop = home.requireView().findViewById<View>(R.id.home_drop_down)
        fun shown(): List<String> {
            // Waits for the drop-down's place list to hold more than one row, then reads every
            // name in row order.
            val list = idleUntil { shadowOf(app).latestPopupWindow?.contentView?.findViewById<RecyclerView>(R.id.top_place_rcy)?.takeIf { it.adapter!!.itemCount > 1 } }
            return (0 until list.adapter!!.itemCount).map { rowView(list, it).findViewById<TextView>(R.id.top_place_name).text.toString() }
        }
        click(drop)
        assertEquals("Flat", shown().first())
        // Dismissed so that the second click opens a new popup, which latestPopupWindow then
        // returns.
        shadowOf(app).latestPopupWindow.dismiss()
        // the family page renamed the place and hands the new list to native code
        val json = Gson().toJson(mapOf("placeId" to flat.info.placeId, "placeName" to "Home flat", "addrName" to "", "longitude" to 0,
            "latitude" to 0, "style" to "", "uid" to me.userId, "state" to 1, "postcode" to ""))
        // refreshPlaceList takes JSON strings of place records; this record keeps Flat's placeId,
        // so the drop-down's first name becomes Home flat.
        assertEquals(true, callFromDart("com.xcthings.placeInfo.cache", "refreshPlaceList", mapOf("jsonList" to listOf(json))))
        click(drop)
        assertEquals("Home flat", shown().first())
    }

    @Test
    fun aPagePicksPhotosFromTheAlbumAndGetsTheirPaths() {
        // Media and storage permissions are granted first so that the pick can go on to the album
        // screen the test waits for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        cloud.addDevice("SDPF-600002-PICKA", "Frame", "SDPF", me)
        val (_, list) = home<HomeFragment>(2)
        val (frame, _) = page(list, "SDPF-600002-PICKA")
        // uniqueId names the page that asked, and the reply carries it back as mUniqueId.
        eventToNative("pickupPhoto", mapOf("uniqueId" to frame.uniqueId, "maxCount" to 3))
        // The album is started for a result from the frame page; the test answers it with two
        // paths, one image and one video.
        val picker = idleUntil("no picker") { shadowOf(frame).nextStartedActivityForResult }
        val picked = Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, arrayListOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.mp4"))
        shadowOf(frame).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        // Native replies go out as events; this takes the last one whose eventKey is
        // pickupPhotoResult and reads its args.
        val sent = dart.sentToDart.last { (_, call) -> (call.arguments as? Map<*, *>)?.get("eventKey") == "pickupPhotoResult" }.value
        val args = (sent.arguments as Map<*, *>)["args"] as Map<*, *>
        assertEquals(frame.uniqueId, args["mUniqueId"])
        // Each picked path comes back as a map with a path key, in the order it was picked.
        assertEquals(listOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.mp4"), (args["pickupPhotoResult"] as List<*>).map { (it as Map<*, *>)["path"] })
    }

    @Test
    fun closeEventsFinishThePagesWithTheirResult() {
        cloud.addDevice("LAMP-600003-CLOSEA", "Lamp", "LAMP", me)
        cloud.addDevice("SFAN-600004-CLOSEB", "Fan", "SFAN", me)
        val (_, list) = home<HomeFragment>(3)
        // the list takes no second tap within 1.5 s
        val intents = listOf("LAMP-600003-CLOSEA", "SFAN-600004-CLOSEB", "SFAN-600004-CLOSEB").map {
            clickRow(list, rowOf(list, it))
            // Each tap's intent is taken at once, then 1.6 s passes; the fan is tapped twice, so
            // two fan pages are open when __close__ names one.
            next().also { Thread.sleep(1600) }
        }
        // The three intents become the lamp page, the first fan page and a second fan page, in tap
        // order.
        val (lamp, fan, other) = intents.map { open(CustomBoostFlutterActivity::class.java, it) }
        // __close__ closes only the page it names
        eventToNative("__close__", mapOf("uniqueId" to fan.uniqueId, "args" to mapOf("result" to "__refresh_read__")))
        assertTrue(fan.isFinishing && !lamp.isFinishing && !other.isFinishing)
        // The args map comes back whole as the ActivityResult extra of the closed page's result
        // intent.
        assertEquals(mapOf("result" to "__refresh_read__"), shadowOf(fan).resultIntent.getSerializableExtra("ActivityResult"))
        // __closeAll__ closes every page; the root one hands back the result
        eventToNative("__closeAll__", mapOf("rootUniqueId" to lamp.uniqueId, "args" to mapOf("result" to "__result_delete__")))
        assertTrue(lamp.isFinishing && other.isFinishing)
        // Only the root page's result is checked; the lamp was the first page opened.
        assertEquals(mapOf("result" to "__result_delete__"), shadowOf(lamp).resultIntent.getSerializableExtra("ActivityResult"))
    }

    @Test
    fun aLockPageTalksToTheLockOverBluetooth() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The lock's GATT link is Robolectric's shadow for a fixed address; BleManager ties it to
        // the name XC_LOCK_01 that connectBle asks for.
        val gatt = ShadowBluetoothGatt.newInstance(adapter.getRemoteDevice("02:00:00:00:00:0C"))
        // the lock answers each command with its config (cid 290) or with the command itself, in the app's frame
        val received = mutableListOf<BaseCmdExec>()
        val air = BleUtil()
        BleManager.getInstance().addStandInDevice("XC_LOCK_01", gatt) { _, _, chunk ->
            val json = air.decode(chunk).takeIf { it != "null" } ?: return@addStandInDevice emptyList()
            // Only the first command of each message is recorded, for the asserts below.
            val cmd = Gson().fromJson(json, Uxcpp::class.java).ppiotcmd.cmds[0].also { received += it }
            // For cid 290 the reply carries pint 1 to 13, which getBleConfig reads back as volume
            // 1 and ding_volume 13; any other command is echoed as sent.
            val answer = if (cmd.cid == 290) BaseCmdExec(290, LongArray(13) { it + 1L }) else cmd
            // The reply is wrapped in a JSON array and encoded back into chunks.
            listOf(BleUtil().encode("[" + Gson().toJson(Uxcpp(answer.ppiot(""))) + "]"))
        }
        // The device hook is removed in finally, so a failing assert doesn't leave it behind for
        // later tests.
        try {
            cloud.addDevice("SMLK-600008-BLEA", "Front lock", "SMLK", me)
            page(home<HomeFragment>(2).second, "SMLK-600008-BLEA")
            assertEquals(true, bleCall("connectBle", mapOf("bleName" to "XC_LOCK_01")))
            assertEquals(mapOf("status" to "sucuess"), bleCall("setLock", mapOf("cid" to "301", "pinInt" to "1,60")))
            // pinInt is a comma list; "1,60" reaches the lock as pint [1, 60] on cid 301.
            assertEquals(301, received.last().cid)
            assertEquals(listOf(1L, 60L), received.last().pint!!.toList())
            // getBleConfig takes no args and returns a status plus a data map filled from the cid
            // 290 reply.
            val config = bleCall("getBleConfig", null) as Map<*, *>
            assertEquals("sucuess", config["status"])
            assertEquals(1L, (config["data"] as Map<*, *>)["volume"])
            assertEquals(13L, (config["data"] as Map<*, *>)["ding_volume"])
            // the lock drops the link; its page's next command finds no lock
            bleCall("disConnectBle", null, steps = 1)
            // After the disconnect, the same setLock call returns status disConnect.
            assertEquals(mapOf("status" to "disConnect"), bleCall("setLock", mapOf("cid" to "301", "pinInt" to "0")))
        } finally {
            BleManager.getInstance().removeStandInDevices()
        }
    }

    @Test
    fun aLockPageEventReachesTheListenersOfTheBluetoothChannel() {
        val got = mutableListOf<Pair<String, Map<Any, Any>>>()
        // addEventListener returns a handle whose remove() runs in finally, so the listener
        // doesn't outlive the test.
        val remover = BleEventChannel.INSTANCE.addEventListener("lockOpened", object : XCEventListener {
            override fun onEvent(key: String, args: Map<Any, Any>) { got += key to args }
        })
        try {
            // eventToNative on this channel succeeds with null and passes eventKey and args to the
            // listener registered for that key.
            assertEquals(null, bleCall("eventToNative", mapOf("eventKey" to "lockOpened", "args" to mapOf("user" to 3))))
            assertEquals(listOf("lockOpened" to mapOf<Any, Any>("user" to 3)), got)
        } finally {
            remover.remove()
        }
    }

    /** Plays the lock page calling [method] on the Bluetooth channel; the lock's replies come in 200 ms steps. */
    private fun bleCall(method: String, args: Map<String, Any>?, steps: Int = 300): Any? {
        // Starts as the string none so that a null success result can be told apart from no reply
        // yet.
        var answer: Any? = "none"
        dart.callFromDart("com.xcthings.bluetooth.message", method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            // Errors and notImplemented become strings so that the caller compares them like any
            // other result.
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorCode" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        // Each step idles the main looper for 50 ms and sleeps 5 ms so that other threads can
        // answer; 300 steps allow 15 s of looper time, and steps = 1 makes a single pass.
        repeat(steps) {
            if (answer != "none") return answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return answer
    }

    @Test
    fun theCarsGpsPageTellsTheCarMapWhetherGpsIsOn() {
        cloud.addDevice("IPAV-600010-CARA", "Car", "IPAV", me, """{"mconf":[{"class_code":"IPAV","conf":{"spec":7,"chans":1}}]}""")
        val (_, list) = home<HomeFragment>(2)
        // Row 1 is the only device row, below the summary row.
        clickRow(list, 1)
        val car = follow(CarIpcActivity::class.java)
        val cover = car.findViewById<View>(R.id.map_cover_view)
        // the car screen's own GPS state arrives first
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        click(car.findViewById(R.id.map_gps_set_btn))
        val gps = next()
        assertEquals("flutter?GPSPrivacyPage", gps.getStringExtra("url"))
        open(CustomBoostFlutterActivity::class.java, gps)
        // A true state hides the map cover and false shows it again; each change is polled until
        // the view follows.
        eventToNative("CAR_GPS_STATE", mapOf("CAR_GPS_STATE" to true))
        idleUntil("still covered") { (cover.visibility == View.GONE).takeIf { it } }
        eventToNative("CAR_GPS_STATE", mapOf("CAR_GPS_STATE" to false))
        idleUntil("not covered") { (cover.visibility == View.VISIBLE).takeIf { it } }
    }

    @Test
    fun aDevicePageReadsAndFormatsTheCameraStorage() {
        cloud.addDevice("IPAV-600005-STORE", "Porch", "IPAV", me)
        home<HomeFragment>(2)
        val did = mapOf("did" to "IPAV-600005-STORE", "ch" to 0)
        // connect opens the camera session for this did and channel 0, and the later calls pass
        // the same map.
        assertEquals(true, callFromDart(connect, "connect", did))
        // storageInfo returns a JSON string, and only use_size is read from it.
        fun used() = JsonParser.parseString(callFromDart(connect, "storageInfo", did) as String).asJsonObject["use_size"].asLong
        assertTrue(used() > 0)
        assertEquals(true, callFromDart(connect, "storageFormat", did))
        // The format call returns before the size drops, so this polls until use_size reads 0.
        idleUntil("not formatted") { (used() == 0L).takeIf { it } }
    }

    @Test
    fun aPhotoFramePageUploadsAFileToTheFrameWithProgress() {
        cloud.addDevice("SDPF-600009-UPLDA", "Frame", "SDPF", me)
        page(home<HomeFragment>(2).second, "SDPF-600009-UPLDA")
        val did = mapOf("did" to "SDPF-600009-UPLDA", "ch" to 0)
        assertEquals(true, callFromDart(connect, "connect", did))
        // Listening on the event channel comes before the upload, so its receivedSize events reach
        // sentToDart.
        callFromDart("$connect.event", "listen", null)
        // A 10,000-byte temp file; the wait below needs recvsize to reach exactly this size.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(10_000) { it.toByte() }) }
        // Each reqList entry is a JSON request with the file id and local path; file_id 7 comes
        // back as fileid 7L.
        val req = Gson().toJson(mapOf("file_id" to 7, "filePath" to photo.path))
        assertEquals(true, callFromDart(connect, "uploadFile", did + ("reqList" to listOf(req))))
        // the frame acknowledges what it received; the page follows the count up to the whole file
        idleUntil("not uploaded") {
            // toList() takes a snapshot, so events sent during the scan don't disturb it; numbers
            // in the event map arrive as Long.
            dart.sentToDart.toList().any { (channel, call) ->
                channel == "$connect.event" && (call.arguments as Map<*, *>).let { it["event"] == "receivedSize" && it["fileid"] == 7L && it["recvsize"] == 10_000L }
            }.takeIf { it }
        }
    }

    @Test
    fun aPhotoFramePageKeepsAnAlbumFolderOnTheFrame() {
        cloud.addDevice("SDPF-600011-ALBMA", "Frame", "SDPF", me)
        page(home<HomeFragment>(2).second, "SDPF-600011-ALBMA")
        val did = mapOf("did" to "SDPF-600011-ALBMA", "ch" to 0)
        assertEquals(true, callFromDart(connect, "connect", did))
        // Reads this device's folders straight from the camera core, as folder name to file name
        // to attribute.
        fun frame() = (IpcConfigHelper.INSTANCE.core as StandInCamera).folders("SDPF-600011-ALBMA")
        assertEquals(true, callFromDart(connect, "dirCreate", did + mapOf("dirId" to 1, "name" to "Holiday")))
        val req = Gson().toJson(mapOf("dir_id" to 1, "file_name" to "beach.jpg"))
        // fileAdd returns the new file's id, which the edit, attribute and delete calls use.
        val id = callFromDart(connect, "fileAdd", did + ("req" to req)) as Int
        assertEquals(true, callFromDart(connect, "fileEdit", did + mapOf("fileId" to id, "name" to "sunset.jpg")))
        assertEquals(true, callFromDart(connect, "fileAttrSet", did + mapOf("fileId" to id, "attr" to 1)))
        assertEquals(true, callFromDart(connect, "dirEdit", did + mapOf("dirId" to 1, "name" to "Summer")))
        // By this point folder 1 has been renamed from Holiday to Summer, and beach.jpg to
        // sunset.jpg with attribute 1; the unnamed folder stays empty.
        assertEquals(mapOf("" to mapOf(), "Summer" to mapOf("sunset.jpg" to 1)), frame())
        assertEquals(true, callFromDart(connect, "fileDel", did + ("fileId" to id)))
        // Deleting the file empties Summer but keeps the folder.
        assertEquals(mapOf("" to mapOf<String, Int>(), "Summer" to mapOf()), frame())
        assertEquals(true, callFromDart(connect, "dirDel", did + ("dirId" to 1)))
        // dirDel removes Summer, leaving only the unnamed folder.
        assertEquals(setOf(""), frame().keys)
    }

    @Test
    fun theCruisePageKeepsATimedCruiseAndTheWiFiInfoPageReadsTheCamerasNetwork() {
        cloud.addDevice("IPAV-600012-CRUSE", "Hall", "IPAV", me)
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, rowOf(list, "IPAV-600012-CRUSE"))
        val live = open(IPC2Activity::class.java, next())
        // the window hands the video view its surface, as on a device; the "more" panel fills once the video plays
        fun surface(v: View): SurfaceView? = v as? SurfaceView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { surface(g.getChildAt(it)) } }
        val video = surface(live.window.decorView)!!
        shadowOf(video).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(video.holder) }
        val flex = live.mBinding.ipcFlex
        val title = live.getString(R.string.ipc_3_11_cruise_home)
        // Waits for the more panel's tile whose title matches the cruise string, then taps it.
        click(idleUntil("no cruise tile") {
            (0 until flex.childCount).map { flex.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.ipc_more_item_title).text == title }
        })
        val cruisePage = next()
        assertEquals("flutter?IPCCruisePage", cruisePage.getStringExtra("url"))
        // The camera id comes from kDid in the page's url_param.
        val did = mapOf("did" to (cruisePage.getSerializableExtra("url_param") as Map<*, *>)["kDid"], "ch" to 0)
        assertEquals(true, callFromDart(connect, "connect", did))
        // Built from the timed cruise types and serialized by Gson; timedcruiseGet must return
        // exactly the string that timedcruiseSet received.
        val cruise = Gson().toJson(XCTimedcruise(1, XCTimeTask(week_day = intArrayOf(1, 5), time = arrayOf(XCTimeInfo(28800, 30600))), intArrayOf(1, 2)))
        assertEquals(true, callFromDart(connect, "timedcruiseSet", did + ("json" to cruise)))
        assertEquals(cruise, callFromDart(connect, "timedcruiseGet", did))
        // settings → system settings → Wi-Fi information
        click(live.findViewById(R.id.rl_right))
        click(follow(DeviceSettingActivity::class.java).findViewById(R.id.click_device_setting_system))
        click(follow(DeviceSystemSettingActivity::class.java).findViewById(R.id.click_wifi_l))
        assertEquals("flutter?NetInfoPage", next().getStringExtra("url"))
        // getNetWorkInfo returns a JSON string, and ssid and qos are read from it.
        val net = JsonParser.parseString(callFromDart(connect, "getNetWorkInfo", did) as String).asJsonObject
        assertEquals("StandIn-Home", net["ssid"].asString)
        assertEquals(-55, net["qos"].asInt)
    }

    @Test
    fun aPageThatReadItsMessagesClearsTheUnreadCountOfTheMessageTab() {
        cloud.addDevice("SMLK-600006-READA", "Door lock", "SMLK", me)
        // One alert from a minute ago, so the message tab lists a single unread record.
        cloud.addAlert("SMLK-600006-READA", 0x08, System.currentTimeMillis() / 1000 - 60)
        val (home, list) = home<HomeFragment>(2)
        val main = home.requireActivity()
        val tabs = main.findViewById<ViewGroup>(R.id.bottom_navigation)
        // Child 1 of the bottom bar is the message tab, and child 0 is home.
        click(tabs.getChildAt(1))
        val messages = idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.index_msg)?.takeIf { it.adapter?.itemCount == 1 }
        }
        // The dot on the first message row marks that record as unread.
        fun unread() = rowView(messages, 0).findViewById<View>(R.id.message_point).visibility == View.VISIBLE
        assertTrue(unread())
        click(tabs.getChildAt(0))
        clickRow(list, 1)
        val lock = next()
        // the lock's Flutter page read its records, then closes
        cloud.devices["SMLK-600006-READA"]!!.alerts.forEach { it.read = true }
        // The page's close is played as the activity result that home receives; __refresh_read__
        // makes home reload, and the alerts marked read above leave no dot.
        shadowOf(main).receiveResult(lock, Activity.RESULT_OK, Intent().putExtra("ActivityResult", hashMapOf("result" to "__refresh_read__")))
        idleUntil("still unread") { unread().not().takeIf { it } }
    }
}
