package com.xc.august.smart.mvvm.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.BleManager
import com.google.gson.Gson
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.ble.BleUtil
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.TipDialog
import com.xc.august.smart.dialog.WifiInfoCheckDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.WlanQrCode
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter
import com.xc.august.smart.mvvm.adapter.DeviceTypeAdapter
import com.xc.august.smart.mvvm.fragment.HomeFragment
import com.xc.august.smart.mvvm.fragment.HomeFragment2
import com.xc.august.smart.utils.Persistence
import com.xc.august.smart.widge.InputPwdView
import java.time.Duration
import java.util.TimeZone
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothGatt
import stubs.camera.StandInCamera

/**
 * The add-a-device jobs, each followed screen by screen to the
 * stand-in cloud and camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class AddDeviceJobsTest : AddDeviceSession() {

    /**
     * Returns the adapter position of the first non-header entry whose type name equals the
     * localised string [name], or -1 while the catalogue has not loaded it; callers turn -1 into
     * null with takeIf so that idleUntil keeps waiting.
     */
    private fun typeRow(activity: DeviceAddTypeActivity, name: Int): Int {
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_device_type).adapter as DeviceTypeAdapter
        // Header rows are skipped, so only type rows can match, and a header that happens to share
        // the name is never clicked.
        return adapter.data.indexOfFirst { !it.isHeader && it.t.name == app.getString(name) }
    }

    /** Opens the add page and picks the device type named [name]. */
    private fun pickType(name: Int) {
        val add = open(DeviceAddTypeActivity::class.java)
        // The catalogue fills in after the screen opens, so the row index is awaited before
        // clickRow scrolls to it and clicks it.
        clickRow(add.findViewById(R.id.rv_device_type), idleUntil { typeRow(add, name).takeIf { it >= 0 } })
    }

    /** The reset guide the picked type opens: the beep is heard, set-up starts. */
    private fun throughResetGuide() {
        // Must run after pickType; the start button stays disabled until hear_beep is clicked, so
        // the two clicks only work in this order.
        val guide = follow(DeviceAddNextActivity::class.java)
        click(guide.findViewById(R.id.hear_beep))
        click(guide.findViewById(R.id.start_configure_the_network))
    }

    @Test
    fun homePlusOpensTheCatalogueAndATypeLeadsToItsGuide() {
        val main = open(MainActivity::class.java)
        // The home fragment has a view only once MainActivity has attached it, so its view is
        // awaited before home_edit is looked up.
        val home = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()?.view }
        click(home.findViewById(R.id.home_edit))
        val add = follow(DeviceAddTypeActivity::class.java)
        clickRow(add.findViewById(R.id.rv_device_type), idleUntil { typeRow(add, R.string.device_dashcam_add).takeIf { it >= 0 } })
        val guide = next()
        assertEquals(DeviceAddNextActivity::class.java.name, guide.component?.className)
        // The dashcam entry hands the guide a DeviceType whose type list is exactly [13], the same
        // pair code the car-recorder hotspot test gives its device.
        assertEquals(listOf(13), (guide.getSerializableExtra("device") as DeviceType).types)
        // The add page stays open, so a second row can be clicked on it; this entry skips the
        // guide and goes straight to the scan screen.
        clickRow(add.findViewById(R.id.rv_device_type), typeRow(add, R.string.device_sdpf))
        assertEquals(ScanCodeActivity::class.java.name, next().component?.className)
    }

    @Test
    fun aDeviceFoundOverBluetoothIsOfferedAndOpensItsSetUp() {
        val did = "IPAV-300001-BLEAAA"
        // pairCodes 59 marks the device as a Bluetooth-paired kind, as in the Bluetooth Wi-Fi
        // test.
        cloud.addDevice(did, "", "IPAV").pairCodes += 59
        // Advertises as "LLM_SIM-IPAV_" followed by the did, with no GATT and a handler that
        // answers no packet; only the scan finding it matters here.
        BleManager.getInstance().addStandInDevice("LLM_SIM-IPAV_$did", null) { _, _, _ -> emptyList() }
        try {
            val add = open(DeviceAddTypeActivity::class.java)
            // The device_look label ends in "(1)" once the scan has counted exactly one device.
            idleUntil { text(add, R.id.device_look).takeIf { it.endsWith("(1)") } }
            // The found devices are offered in a popup window rather than on the page itself.
            val pop = idleUntil { shadowOf(app).latestPopupWindow?.contentView }
            val list = pop.findViewById<RecyclerView>(R.id.rv_devices)
            clickRow(list, 0, R.id.bind_right_now)
            val wlan = next()
            assertEquals(WlanGetActivity::class.java.name, wlan.component?.className)
            // The did asserted here reaches the intent from a device known to the scan only by its
            // advertised name.
            assertEquals(did, (wlan.getSerializableExtra("device") as DeviceType).did)
        } finally {
            BleManager.getInstance().removeStandInDevices()
        }
    }

    @Test
    fun aScannedDeviceCodeOpensTheNamingScreen() {
        val did = "IPAV-200001-NEWAAA"
        cloud.addDevice(did, "", "IPAV")
        // The code is a JSON object, and its did and scode come back as the device_id and
        // device_code extras.
        inView(Gson().toJson(mapOf("did" to did, "scode" to "S-1")))
        val add = open(DeviceAddTypeActivity::class.java)
        click(add.findViewById(R.id.rl_right))
        follow(ScanCodeActivity::class.java)
        val naming = next()
        assertEquals(ManualInputActivity::class.java.name, naming.component?.className)
        assertEquals(InputType.DEVICE, naming.getSerializableExtra("type"))
        assertEquals(did, naming.getStringExtra("device_id"))
        assertEquals("S-1", naming.getStringExtra("device_code"))
    }

    @Test
    fun aScannedBracketedCodeThatIsNoListIsLookedUpAsItIs() {
        // a label such as "[SN: ...]" is neither a JSON object nor a list: its text is the id looked up
        inView("[SN: IPAV-200003-NEWCCC]")
        // No device is added to this test's cloud, so looking up the label's text finds nothing.
        val add = open(DeviceAddTypeActivity::class.java)
        click(add.findViewById(R.id.rl_right))
        val scan = follow(ScanCodeActivity::class.java)
        val tip = dialog<TipDialog>(scan)
        assertEquals(app.getString(R.string.error_97), tip.mBinding.tipContent.text.toString())
        // The failed lookup leaves the scan screen open behind the tip rather than finishing it.
        assertFalse(scan.isFinishing)
    }

    @Test
    fun aTypedDeviceIdOpensTheNamingScreen() {
        // An 18-character id with no separators.
        val did = "IPAV200002NEWBBBBB"
        cloud.addDevice(did, "", "IPAV")
        val scan = open(ScanCodeActivity::class.java)
        click(scan.findViewById(R.id.manual_input))
        val manual = follow(ManualInputActivity::class.java)
        val field = manual.findViewById<EditText>(R.id.uniform_input)
        // With one character dropped (17) the confirm button stays disabled; the full 18 enable
        // it.
        field.setText(did.dropLast(1))
        assertFalse(manual.findViewById<View>(R.id.manual_input_sure).isEnabled)
        field.setText(did)
        click(manual.findViewById(R.id.manual_input_sure))
        val naming = next()
        // The naming screen is ManualInputActivity again, opened with different extras than the id
        // entry screen.
        assertEquals(ManualInputActivity::class.java.name, naming.component?.className)
        assertEquals(did, naming.getStringExtra("device_id"))
    }

    @Test
    fun inAPlaceTheNamingScreenGoesOnOnlyWithAName() {
        val did = "IPAV-200005-NEWEEE"
        cloud.addDevice(did, "", "IPAV")
        val p = cloud.addPlace(me, "Flat", "Kitchen")
        // Selects the new place by its id and name joined with "####", which makes the main screen
        // show HomeFragment2 with its home_edit_2 button.
        UserCache.INSTANCE.place = "${p.info.placeId}####Flat"
        inView(Gson().toJson(mapOf("did" to did, "scode" to "S-1")))
        val main = open(MainActivity::class.java)
        click(idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().firstOrNull()?.view }.findViewById(R.id.home_edit_2))
        click(follow(DeviceAddTypeActivity::class.java).findViewById(R.id.rl_right))
        follow(ScanCodeActivity::class.java)
        // Inside a place the scan leads to PlaceAddDeviceActivity instead of ManualInputActivity.
        val naming = follow(PlaceAddDeviceActivity::class.java)
        val next = naming.findViewById<View>(R.id.place_device_add_next)
        assertFalse(next.isEnabled)
        naming.findViewById<EditText>(R.id.place_device_add_name).setText("Hall")
        click(next)
        // Binding goes through the cloud on another thread; owner is null until it is done, so it
        // is awaited before the name is checked.
        idleUntil { cloud.devices[did]!!.owner }
        assertEquals("Hall", cloud.devices[did]!!.name)
    }

    @Test
    fun theResetGuideGoesOnOnlyOnceTheBeepIsConfirmed() {
        pickType(R.string.device_shake)
        val guide = follow(DeviceAddNextActivity::class.java)
        val start = guide.findViewById<View>(R.id.start_configure_the_network)
        // The start button is disabled until the beep is confirmed.
        assertFalse(start.isEnabled)
        click(guide.findViewById(R.id.hear_beep))
        // Clicking the hear_beep row ticks its checkbox as well as enabling start.
        assertTrue(guide.findViewById<CheckBox>(R.id.hear_beep_ck).isChecked && start.isEnabled)
        click(start)
        assertEquals(WlanGetActivity::class.java.name, next().component?.className)
    }

    @Test
    fun theHomeWifiIsConfirmedKeptAndPassedToTheQrCodeScreen() {
        // Joined before any screen opens, because the session applies the Wi-Fi as each activity
        // is created.
        joinWifi("HomeNet")
        pickType(R.string.device_shake)
        throughResetGuide()
        val wlan = follow(WlanGetActivity::class.java)
        // The screen fills in the SSID the phone is on.
        assertEquals("HomeNet", text(wlan, R.id.ssid))
        wlan.findViewById<EditText>(R.id.wlan_password).setText("secret12")
        click(wlan.findViewById(R.id.wlan_qrcode_next))
        // Next does not leave the screen; it first asks the user to confirm the network in this
        // dialog.
        val check = dialog<WifiInfoCheckDialog>(wlan)
        assertTrue(check.mBinding.ssidCheck.text.endsWith(":HomeNet"))
        click(check.mBinding.sure)
        val qr = next()
        assertEquals(WlanQrCodeActivity::class.java.name, qr.component?.className)
        assertEquals("HomeNet", (qr.getSerializableExtra("json") as WlanQrCode).ssid)
        // The typed password is kept in Persistence under the SSID as its key, so the next visit
        // can offer it again.
        assertEquals("secret12", Persistence.getString("HomeNet", ""))
    }

    /** Opens the phone's QR code screen for [device] and returns it with the code the cloud gave (read from the picture). */
    private fun qrScreen(device: DeviceType): Pair<WlanQrCodeActivity, String> {
        // Opened directly with the Wi-Fi and device the Wi-Fi screen would pass on.
        val screen = open(WlanQrCodeActivity::class.java, Intent(app, WlanQrCodeActivity::class.java)
            .putExtra("json", WlanQrCode("HomeNet", "secret12")).putExtra("device", device))
        // The picture only appears once the cloud has answered with a code, so the bitmap is
        // awaited.
        val shown = idleUntil { (screen.findViewById<ImageView>(R.id.wlan_qrcode).drawable as? BitmapDrawable)?.bitmap }
        val content = read(shown)
        // The content starts with each field's length in two digits and then the field: "07" and
        // the 7 letters of "HomeNet", "08" and the 8 characters of "secret12"; whatever follows is
        // the cloud's code.
        assertTrue(content, content.startsWith("07HomeNet08secret12"))
        return screen to content.removePrefix("07HomeNet08secret12")
    }

    @Test
    fun theDeviceReadsThePhonesQrCodeAndIsNamedNext() {
        val did = "IPAV-200003-NEWCCC"
        // a reset camera is off the network until it joins the Wi-Fi it is handed
        cloud.addDevice(did, "", "IPAV").online = 1
        // Type 51 is the QR code job.
        val (screen, code) = qrScreen(DeviceType(mutableListOf(51)))
        // The device reports the code it read, which ties the code to this did in the cloud.
        cloud.deviceReportsCode(code, did)
        // scan_success leads to DeviceConnActivity, which finds the device by the code and then
        // opens naming.
        click(screen.findViewById(R.id.scan_success))
        follow(DeviceConnActivity::class.java)
        val naming = next()
        assertEquals(ManualInputActivity::class.java.name, naming.component?.className)
        assertEquals(did, naming.getStringExtra("device_id"))
    }

    @Test
    fun aDeviceThatReadTheCodeIsBoundAfterHalfAMinute() {
        val did = "IPAV-200004-NEWDDD"
        cloud.addDevice(did, "", "IPAV").online = 1
        val (screen, code) = qrScreen(DeviceType(mutableListOf(51)))
        cloud.deviceReportsCode(code, did)
        // Nothing is clicked: after 30 seconds on this screen the app binds the device itself, so
        // 31 s on the clock pass that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val done = dialog<TipDialog>(screen)
        assertEquals(me, cloud.devices[did]!!.owner)
        // The automatic name is the did's last segment: "IPAV-200004-NEWDDD" gives "NEWDDD".
        assertEquals("NEWDDD", cloud.devices[did]!!.name)
        click(done.mBinding.tipSure)
        // Confirming the done tip goes straight to the main screen.
        assertEquals(MainActivity::class.java.name, next().component?.className)
    }

    @Test
    fun theHomeWifiGoesToTheDeviceOnItsOwnHotspotAndItIsNamedNext() {
        val did = "IPAV-100001-SIMAA"
        cloud.addDevice(did, "", "IPAV").online = 1
        val camera = IpcConfigHelper.INSTANCE.core as StandInCamera
        // The camera acts as the access point the phone is on, for this did.
        camera.joinedAp = did
        // The phone's SSID is the camera's hotspot name, "LLM_SIM-IPAV_" followed by the did.
        joinWifi("LLM_SIM-IPAV_$did")
        try {
            pickType(R.string.add_device_thermal_imaging)
            throughResetGuide()
            val hotspot = follow(CoonDeviceWifiActivity::class.java)
            // The hotspot screen shows the fixed password 12345678 for the device's own network.
            assertEquals("12345678", text(hotspot, R.id.device_wlan_pwd))
            click(hotspot.findViewById(R.id.go_to_wifi_setting))
            // the networks the device sees
            val seen = follow(WlanActivity::class.java)
            val list = seen.findViewById<RecyclerView>(R.id.rv_wlan)
            // The device reports two networks it can see; the test waits until both are listed.
            idleUntil { list.adapter?.itemCount?.takeIf { it == 2 } }
            clickRow(list, 0)
            val set = follow(SetDeviceWifiActivity::class.java)
            // The first network listed is "StandIn-Home", and it is the one the password goes to.
            assertEquals("StandIn-Home", text(set, R.id.wlan_text))
            set.findViewById<InputPwdView>(R.id.wlan_pwd).text = "secret12"
            click(set.findViewById(R.id.conn_wifi))
            follow(DeviceConnActivity::class.java)
            val naming = next()
            assertEquals(ManualInputActivity::class.java.name, naming.component?.className)
            assertEquals(did, naming.getStringExtra("device_id"))
            // Reads the camera's Wi-Fi settings directly; only ssid and pwd are compared, since
            // the reply may carry other keys.
            val wifi = camera.connect(did, 0, null).call("get", "{\"key\":\"wifi\",\"ch\":0}")
            assertEquals(mapOf("ssid" to "StandIn-Home", "pwd" to "secret12"), Gson().fromJson(wifi, Map::class.java).filterKeys { it == "ssid" || it == "pwd" })
        } finally {
            // Cleared so that later tests do not find the phone on this camera's hotspot.
            camera.joinedAp = null
        }
    }

    @Test
    fun wifiGoesOverBluetoothAndTheDeviceIsNamedNext() {
        val did = "IPAV-300002-BLEBBB"
        // A Bluetooth-paired kind (59), flagged with the same online value as the reset cameras
        // above.
        cloud.addDevice(did, "", "IPAV").apply { pairCodes += 59; online = 1 }
        bleCamera("LLM_SIM-IPAV_$did", did)
        joinWifi("HomeNet")
        try {
            // Opened directly with type 59, as the catalogue would hand it on.
            val scan = open(BleScanDeviceActivity::class.java, Intent(app, BleScanDeviceActivity::class.java)
                .putExtra("device", DeviceType(mutableListOf(59))))
            // The bind button inside the first row, not the row itself.
            clickRow(scan.findViewById(R.id.lan_scan_devices), 0, R.id.bind_right_now)
            val wlan = follow(WlanGetActivity::class.java)
            wlan.findViewById<EditText>(R.id.wlan_password).setText("secret12")
            click(wlan.findViewById(R.id.wlan_qrcode_next))
            click(dialog<WifiInfoCheckDialog>(wlan).mBinding.sure)
            val conn = follow(DeviceConnActivity::class.java)
            // the camera answers over Bluetooth with its id; the cloud is asked about it 3 s later
            idleUntil { conn.mViewModel.did.takeIf { it == did } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val naming = next()
            assertEquals(ManualInputActivity::class.java.name, naming.component?.className)
            assertEquals(did, naming.getStringExtra("device_id"))
            // The advertised Bluetooth name is passed on to naming as bleName.
            assertEquals("LLM_SIM-IPAV_$did", naming.getStringExtra("bleName"))
        } finally {
            BleManager.getInstance().removeStandInDevices()
        }
    }

    @Test
    fun aMapleModuleTakesTheWifiOnItsHotspotAndIsNamedNext() {
        val did = "IPAV-100002-SIMBB"
        cloud.addDevice(did, "", "IPAV").online = 1
        val camera = IpcConfigHelper.INSTANCE.core as StandInCamera
        camera.joinedAp = did
        joinWifi("HomeNet")
        try {
            val wlan = open(WlanGetActivity::class.java, Intent(app, WlanGetActivity::class.java)
                .putExtra("device", DeviceType(mutableListOf(51, 56), did = did)))
            wlan.findViewById<EditText>(R.id.wlan_password).setText("secret12")
            click(wlan.findViewById(R.id.wlan_qrcode_next))
            click(dialog<WifiInfoCheckDialog>(wlan).mBinding.sure)
            follow(MapleDeviceConnActivity::class.java)
            val naming = next()
            assertEquals(ManualInputActivity::class.java.name, naming.component?.className)
            assertEquals(did, naming.getStringExtra("device_id"))
            val wifi = camera.connect(did, 0, null).call("get", "{\"key\":\"wifi\",\"ch\":0}")
            // The camera has taken the phone's own network, HomeNet, which was confirmed on the
            // screen.
            assertEquals("HomeNet", Gson().fromJson(wifi, Map::class.java)["ssid"])
        } finally {
            camera.joinedAp = null
        }
    }

    @Test
    fun camerasOnTheLanAreListedAndAFreeOneIsNamedNext() {
        val free = "IPAV-100001-SIMAA"
        cloud.addDevice(free, "", "IPAV")
        // The second camera belongs to another account, so it is listed but not free to bind.
        cloud.addDevice("IPAV-100002-SIMBB", "", "IPAV", cloud.addAccount("other@example.com", "x"))
        pickType(R.string.device_bolt)
        throughResetGuide()
        val lan = follow(LanScanDeviceActivity::class.java)
        val list = lan.findViewById<RecyclerView>(R.id.lan_scan_devices)
        // Both cameras on the LAN appear, and the scan state reads finished.
        idleUntil { list.adapter?.itemCount?.takeIf { it == 2 } }
        assertEquals(app.getString(R.string.scan_finish), text(lan, R.id.lan_scan_state))
        // the free camera is listed first, with its bind button
        clickRow(list, 0, R.id.bind_right_now)
        val naming = next()
        assertEquals(ManualInputActivity::class.java.name, naming.component?.className)
        assertEquals(free, naming.getStringExtra("device_id"))
    }

    @Test
    fun onTheCarRecordersHotspotItIsFoundAndNamedNext() {
        val did = "CARR-400001-CARAAA"
        // A car recorder with pair code 13, the code the dashcam catalogue entry carries.
        cloud.addDevice(did, "", "CARR").pairCodes += 13
        // The phone is already on the recorder's hotspot, so the next screen can learn the did
        // from it.
        joinWifi("LLM_SIM-CARR_$did")
        pickType(R.string.device_dashcam_add)
        throughResetGuide()
        val hotspot = follow(ApGetDidWlanActivity::class.java)
        assertEquals("12345678", text(hotspot, R.id.device_wlan_pwd))
        click(hotspot.findViewById(R.id.go_to_wifi_setting))
        follow(ApGetDidActivity::class.java)
        val naming = next()
        assertEquals(ManualInputActivity::class.java.name, naming.component?.className)
        assertEquals(did, naming.getStringExtra("device_id"))
    }

    @Test
    fun theNamedDeviceIsBoundAndShowsOnHome() {
        val did = "IPAV-200005-NEWEEE"
        cloud.addDevice(did, "", "IPAV")
        val naming = open(ManualInputActivity::class.java, Intent(app, ManualInputActivity::class.java)
            .putExtra("type", InputType.DEVICE).putExtra("device_id", did).putExtra("device_code", ""))
        naming.findViewById<EditText>(R.id.uniform_input).setText("Porch")
        // Picking the living_room tag appends its label to the typed name.
        click(naming.findViewById(R.id.living_room))
        click(naming.findViewById(R.id.manual_input_sure))
        val main = follow(MainActivity::class.java)
        // The bound name is the typed name followed by the room label, cut to at most 16
        // characters; the expected value is built the same way.
        val name = ("Porch" + text(naming, R.id.living_room)).take(16)
        assertEquals(me, cloud.devices[did]!!.owner)
        assertEquals(name, cloud.devices[did]!!.name)
        // The session set the phone's zone to Europe/Paris, and binding sends it as it is.
        assertEquals("Europe/Paris", cloud.devices[did]!!.timeZone)
        val names = idleUntil {
            val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
            (home?.view?.findViewById<RecyclerView>(R.id.device_sv)?.adapter as? DeviceListAdapter)
                ?.data?.filter { !it.statistical }?.map { it.ownDevice.name }?.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf(name), names)
    }

    @Test
    fun onAPhoneInUtcATypedDeviceIsBoundWithThatZone() {
        // a zone id without "/" (the session puts the zone back afterwards)
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val did = "IPAV200006NEWFFFFF"
        cloud.addDevice(did, "", "IPAV")
        val scan = open(ScanCodeActivity::class.java)
        click(scan.findViewById(R.id.manual_input))
        val manual = follow(ManualInputActivity::class.java)
        manual.findViewById<EditText>(R.id.uniform_input).setText(did)
        click(manual.findViewById(R.id.manual_input_sure))
        val naming = follow(ManualInputActivity::class.java)
        naming.findViewById<EditText>(R.id.uniform_input).setText("Porch")
        click(naming.findViewById(R.id.manual_input_sure))
        follow(MainActivity::class.java)
        assertEquals(me, cloud.devices[did]!!.owner)
        // The zone is stored as given, even with no "/" in it.
        assertEquals("UTC", cloud.devices[did]!!.timeZone)
    }

    @Test
    fun aBoundDeviceIsRenamed() {
        val did = "IPAV-600001-MINEAA"
        cloud.addDevice(did, "Hall", "IPAV", me)
        val rename = open(ManualInputActivity::class.java, Intent(app, ManualInputActivity::class.java)
            .putExtra("type", InputType.EDITDECICE).putExtra("device_id", did).putExtra("values", "Hall"))
        val field = rename.findViewById<EditText>(R.id.uniform_input)
        assertEquals("Hall", field.text.toString())
        field.setText("Porch")
        click(rename.findViewById(R.id.manual_input_sure))
        // The screen finishes once the cloud has taken the new name, so the name is checked only
        // after that.
        idleUntil { rename.isFinishing.takeIf { it } }
        assertEquals("Porch", cloud.devices[did]!!.name)
    }

    @Test
    fun aFactoryResetClearsTheCameraAndGoesHome() {
        val did = "IPAV-600002-MINEBB"
        cloud.addDevice(did, "Hall", "IPAV", me)
        val camera = IpcConfigHelper.INSTANCE.core as StandInCamera
        // Flip is set to 0 first, so that the reset's return to 1 can be seen.
        camera.connect(did, 0, null).call("set", "{\"key\":\"flip\",\"ch\":0,\"value\":0}")
        // the camera's settings were opened from its live view, which holds the connection
        Ipc.INSTANCE.setNewIpc(Ipc().apply { connect(did, 0) })
        try {
            val init = open(DeviceInitActivity::class.java)
            click(init.findViewById(R.id.reboot_recover))
            click(dialog<SureDialog>(init).mBinding.sure)
            // After the confirmed reset the app goes back to the main screen and toasts success.
            assertEquals(MainActivity::class.java.name, next().component?.className)
            assertEquals(app.getString(R.string.device_recover_success), toast())
            assertEquals("1", camera.connect(did, 0, null).call("get", "{\"key\":\"flip\",\"ch\":0}"))
        } finally {
            // Puts the shared instance back in place of the test's own connection.
            Ipc.INSTANCE.setNewIpc(Ipc.INSTANCE)
        }
    }

    // ---- stand-in surroundings

    private fun read(bitmap: Bitmap): String {
        // Fills an ARGB array one row of the bitmap at a time, as RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Throws if no code can be found in the picture, which fails the test.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /** A camera in Bluetooth range as [name] that takes the home Wi-Fi and answers with its [did]. */
    private fun bleCamera(name: String, did: String) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The adapter must be on before the GATT and remote device are set up.
        shadowOf(adapter).setEnabled(true)
        val gatt = ShadowBluetoothGatt.newInstance(adapter.getRemoteDevice("02:00:00:00:00:01"))
        // Random UUIDs: one primary service with one write and notify characteristic is all the
        // app is offered.
        val service = BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.randomUUID(),
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE))
        // The service is made discoverable and then discovered, so the app finds it on the GATT it
        // is handed.
        shadowOf(gatt).addDiscoverableService(service)
        gatt.discoverServices()
        // BleUtil serves as the camera's packet codec: it gathers the app's packets and splits the
        // answer.
        val camera = BleUtil()
        // The camera answers only once; later writes get no reply.
        var answered = false
        // Called for each packet the app writes; its return value is the list of packets sent
        // back.
        BleManager.getInstance().addStandInDevice(name, gatt) { _, _, packet ->
            camera.packetPut(packet)
            // packPack yields nothing, or throws, until the whole frame has arrived, so incomplete
            // writes get no answer.
            val frame = runCatching { camera.packPack() }.getOrNull()
            if (frame == null || answered) return@addStandInDevice emptyList()
            answered = true
            // the camera takes the network it was sent (ssid, password) and joins it
            val wifi = Gson().fromJson(camera.decodeToJSON(frame), PpiotCmdExec::class.java).cmds[0].pstr!!
            (IpcConfigHelper.INSTANCE.core as StandInCamera).connect(did, 0, null)
                .call("set", Gson().toJson(mapOf("key" to "wifi", "ch" to 0, "value" to mapOf("ssid" to wifi[0], "pwd" to wifi[1]))))
            // The answer is command 10008 with value 0 and strings did and "slat-1"; the did is
            // what DeviceConnActivity waits for.
            val ids = BaseCmdExec(10008, pint = longArrayOf(0), pstr = arrayOf(did, "slat-1"))
            // The JSON is encoded and split into packets numbered from 1 to packetGetTotal, all
            // returned in one reply.
            val answer = camera.encodeFromJSON(Gson().toJson(PpiotCmdExec(0, "", "", arrayOf(ids), 0, 0, true)))
            (1..camera.packetGetTotal(answer)).map { camera.packetSplit(answer, it) }
        }
    }
}
