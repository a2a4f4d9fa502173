package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.dialog.DeviceAddedTipDialog
import com.xc.august.smart.dialog.TipDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.WlanQrCode
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.replaceEmail
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The rules the add-a-device jobs rest on: the pairing-ownership checks, the tips for devices that
 * cannot be reached, and the messages for a wrong or missing entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class AddDeviceRulesTest : AddDeviceSession() {

    /** Types [did] on the manual input screen and confirms it. */
    private fun typeId(did: String): ManualInputActivity {
        // MANUAL is the id entry mode, as opposed to naming or renaming.
        val manual = open(ManualInputActivity::class.java, Intent(app, ManualInputActivity::class.java).putExtra("type", InputType.MANUAL))
        manual.findViewById<EditText>(R.id.uniform_input).setText(did)
        click(manual.findViewById(R.id.manual_input_sure))
        return manual
    }

    @Test
    fun aDeviceAddedByAnotherAccountNamesThatAccountHalfHidden() {
        val did = "IPAV-500001-OWNAAA"
        cloud.addDevice(did, "Theirs", "IPAV", cloud.addAccount("someone@example.com", "x"))
        val scan = open(ScanCodeActivity::class.java)
        // Calls the lookup directly with an empty code, skipping the camera.
        scan.mViewModel.queryDevice(did, "")
        val tip = dialog<DeviceAddedTipDialog>(scan)
        // The owner's email is shown masked by replaceEmail, next to the device id.
        assertEquals(app.getString(R.string.add_device_added, "someone@example.com".replaceEmail()), tip.mBinding.tipContent.text.toString())
        assertEquals(did, tip.mBinding.deviceId.text.toString())
        // Only the tip is shown; no screen is started.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun pairCodes11_51_52_58_59ForceACodeCheckOnTheDevice() {
        // a camera on the LAN whose code is read from the camera itself
        val did = "IPAV-100001-SIMAA"
        // Pair code 51 with secCode 1 makes the lookup check the code on the device first.
        cloud.addDevice(did, "", "IPAV").apply { pairCodes += 51; secCode = 1 }
        // A bare id rather than JSON, so no code comes from the picture itself.
        inView(did)
        open(ScanCodeActivity::class.java)
        val check = follow(DeviceConnActivity::class.java)
        // DeviceConnActivity runs in CHECKCODE mode here, not in connect mode.
        assertEquals(DeviceConnActivity.LinkType.CHECKCODE, check.intent.getSerializableExtra("type"))
        val naming = next()
        assertEquals(ManualInputActivity::class.java.name, naming.component?.className)
        assertEquals(did, naming.getStringExtra("device_id"))
        // The device_code passed on is the one read from the camera, since the scan held none.
        assertEquals("slat-a", naming.getStringExtra("device_code"))
    }

    @Test
    fun aPair13DeviceLastSeenOver160SecondsAgoGoesToTheResetGuide() {
        val stale = "CARR500003OLDCCCCC"
        // 200_000 ms is 200 s, past the 160 s limit, so this device goes to the reset guide.
        cloud.addDevice(stale, "", "CARR").apply { pairCodes += 13; lastOnlinems = System.currentTimeMillis() - 200_000 }
        val fresh = "CARR500004NEWDDDDD"
        // 100 s ago is within 160 s, so this one goes straight to naming.
        cloud.addDevice(fresh, "", "CARR").apply { pairCodes += 13; lastOnlinems = System.currentTimeMillis() - 100_000 }
        typeId(stale)
        assertEquals(UniformResetDeviceActivity::class.java.name, next().component?.className)
        typeId(fresh)
        assertEquals(ManualInputActivity::class.java.name, next().component?.className)
    }

    @Test
    fun aStalePair13DeviceBeingConnectedGets4gTimeoutTip() {
        val did = "CARR-500005-OLDEEE"
        cloud.addDevice(did, "", "CARR").apply { pairCodes += 13; lastOnlinems = System.currentTimeMillis() - 200_000 }
        val reset = open(UniformResetDeviceActivity::class.java, Intent(app, UniformResetDeviceActivity::class.java)
            .putExtra("device", DeviceType(mutableListOf(13), did = did)))
        click(reset.findViewById(R.id.hear_beep))
        click(reset.findViewById(R.id.start_configure_the_network))
        val conn = follow(DeviceConnActivity::class.java)
        val tip = dialog<TipDialog>(conn)
        // Connecting to a pair-13 device last seen 200 s ago ends in the 4G timeout tip.
        assertEquals(app.getString(R.string.add_device_4g_timeout), tip.mBinding.tipContent.text.toString())
    }

    @Test
    fun anOfflineDeviceGetsTheNetworkTipOfItsKind() {
        val wifi50 = "IPAV-500006-OFFFFF"
        // Pair 50 with online flag 1 (not reachable) gets the 5 GHz-style network tip screen.
        cloud.addDevice(wifi50, "", "IPAV").apply { pairCodes += 50; online = 1 }
        val rj45 = "IPAV-500007-OFFGGG"
        // Pair 11 with the same flag gets the wired-network tip screen.
        cloud.addDevice(rj45, "", "IPAV").apply { pairCodes += 11; online = 1 }
        val scan = open(ScanCodeActivity::class.java)
        scan.mViewModel.queryDevice(wifi50, "")
        assertEquals(FiftyNetworkErrorActivity::class.java.name, next().component?.className)
        scan.mViewModel.queryDevice(rj45, "")
        assertEquals(RJ45NetworkErrorActivity::class.java.name, next().component?.className)
    }

    @Test
    fun anUnknownIdGetsItsMessageAndNoScreen() {
        typeId("IPAV500008NONEHHHH")
        // The cloud answers on another thread, so the toast is awaited.
        idleUntil { toast()?.takeIf { it == app.getString(R.string.please_input_correct_device_id) } }
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun withoutAWifiNameTheUserIsToldAndNothingIsChecked() {
        // the phone is not on Wi-Fi, so the screen has no network name to offer
        leaveWifi()
        val wlan = open(WlanGetActivity::class.java, Intent(app, WlanGetActivity::class.java)
            .putExtra("device", DeviceType(mutableListOf(51))))
        // The tip_5g line shows the first Wi-Fi tip in place of a network name.
        assertEquals(app.getString(R.string.add_device_wifi_tips_1), text(wlan, R.id.tip_5g))
        click(wlan.findViewById(R.id.wlan_qrcode_next))
        assertEquals(app.getString(R.string.please_input_wifi_ssid), toast())
        // The confirmation dialog is never added, because the empty SSID stops Next first.
        assertNull(wlan.supportFragmentManager.findFragmentByTag("WifiInfoCheckDialog"))
    }

    @Test
    fun aDeviceThatNeverAnswersEndsOnTheFailureScreenWithTheWifiToRetry() {
        val qr = open(WlanQrCodeActivity::class.java, Intent(app, WlanQrCodeActivity::class.java)
            .putExtra("json", WlanQrCode("HomeNet", "secret12")).putExtra("device", DeviceType(mutableListOf(51))))
        // The code must have arrived before scan_success is clicked.
        idleUntil { qr.mViewModel.code.value }
        click(qr.findViewById(R.id.scan_success))
        val conn = follow(DeviceConnActivity::class.java)
        // about 63 s of polling for the code to come back from a device
        repeat(70) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(30) }
        val fail = follow(DeviceConnFailActivity::class.java)
        // The failure screen shows the SSID and password it was given, each after its label and a
        // colon.
        assertEquals(app.getString(R.string.car_sys_wifi_ssid) + ":HomeNet", text(fail, R.id.cur_ssid))
        assertEquals(app.getString(R.string.car_sys_wifi_pwd) + ":secret12", text(fail, R.id.cur_ssid_pwd))
        // Trying again finishes the failure, QR code and connect screens, returning to the Wi-Fi
        // step.
        click(fail.findViewById(R.id.device_conn_again))
        idleUntil { fail.isFinishing.takeIf { it } }
        idleUntil { qr.isFinishing.takeIf { it } }
        idleUntil { conn.isFinishing.takeIf { it } }
    }
}
