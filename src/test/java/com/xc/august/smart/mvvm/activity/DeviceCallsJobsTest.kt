/*
 * Robolectric tests that add devices and their data to `cloud` and then open the screens the app
 * leads to. They cover a car camera's GPS fixes and alerts, a robot's track, speed and voice
 * controls, an app unlock named in a lock's alerts, and the home list for user role 1 showing each
 * camera's last picture. Each test polls with idleUntil until a view model or adapter holds the
 * expected data, then compares it with what was put into the cloud or what the cloud received.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradalia.lib.util.ShareUtil
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.extension.replaceMobile
import com.xc.august.smart.mvvm.adapter.AlertMessageAdapter
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter
import com.xc.august.smart.mvvm.fragment.HomeFragment
import com.xc.august.smart.mvvm.fragment.HomeFragmentForB
import iotpublic.IotMixList.MixInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.cloud.Cloud

/** The car recorder's GPS, the robot's controls and the B-role home's pictures, each from the screen the app leads to. */
@RunWith(RobolectricTestRunner::class)
class DeviceCallsJobsTest : HomeSession() {

    /**
     * Seconds since the epoch, the scale of the fix times and alert timestamps given to the cloud.
     */
    private val now = System.currentTimeMillis() / 1000

    private fun car(): Cloud.Device = cloud.addDevice(CAR, "Car", "IPAV", me, """{"base":{"events":[1]},"mconf":[{"class_code":"IPAV","conf":{"spec":7,"chans":1,"gps":1}}]}""")
        .also {
            // addFix takes longitude before latitude, as the assertions below read them back; the
            // fix at now - 30 is the newer of the two.
            cloud.addFix(CAR, now - 600, 2.3364, 48.8606, "Rue de Rivoli")
            cloud.addFix(CAR, now - 30, 2.3200, 48.8610, "Quai d'Orsay")
        }

    @Test
    fun theCarScreenShowsTheTrackersLastFix() {
        car()
        // Row 1 of the two-row home list is the added car, opened by a tap as a user would.
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, 1)
        val screen = follow(CarIpcActivity::class.java)
        // The last fix must be the newer one, from now - 30: latitude 48.8610 and longitude
        // 2.3200, which the 1e-9 tolerance tells apart from the older fix at 48.8606, 2.3364.
        val fix = idleUntil("no fix") { screen.mViewModel.getLastLocation().value }
        assertEquals(48.8610, fix.latFromServer, 1e-9)
        assertEquals(2.3200, fix.lngFromServer, 1e-9)
    }

    @Test
    fun theCarsAlertsTellWhereTheCarWas() {
        val d = car()
        // Each alert falls after a different fix: the one at now - 300 follows the fix at now -
        // 600, and the one at now - 10 follows the fix at now - 30.
        listOf(now - 300, now - 10).forEach { t ->
            d.alerts += Cloud.Alert(MixInfo.newBuilder().setDid(CAR).setCid(66).addAllPint(listOf(1L, 0L, t)).setTimestamp(t).build())
        }
        // the car screen's "alerts" entry opens the list with these extras
        val screen = open(AlertMessageActivity::class.java, Intent(app, AlertMessageActivity::class.java).putExtra("did", CAR).putExtra("name", "Car"))
        val list = screen.findViewById<RecyclerView>(R.id.device_msg_rv)
        idleUntil("no alerts") { (list.adapter as? AlertMessageAdapter)?.takeIf { it.data.size == 2 } }
        val places = (0..1).map { rowView(list, it).findViewById<TextView>(R.id.device_msg_other).text.toString() }
        // Row 0 is the alert at now - 10, named after the fix at now - 30; row 1, at now - 300,
        // takes the fix at now - 600. The list therefore runs newest first, and each alert gets
        // the latest fix before it.
        assertEquals(listOf("Quai d'Orsay", "Rue de Rivoli"), places)
    }

    @Test
    fun theRobotsTrackSpeedAndVoiceReachTheCloud() {
        val robot = cloud.addDevice("IPAV-700001-ROBOT", "Rover", "IPAV", me, """{"mconf":[{"class_code":"IPAV","conf":{"spec":2,"chans":1}}]}""")
        robot.moreClassCodes += "SFPR"
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, 1)
        val live = follow(IPC2Activity::class.java)
        // The robot controls appear only after the live screen has read the device, so the flag is
        // polled rather than checked once.
        idleUntil("no robot controls") { live.mBinding.videoPlayer.dogViewVis.takeIf { it } }
        // each control button opens its list in the player's side panel; a row sends its code
        val player = live.mBinding.videoPlayer.mBinding
        click(player.dogTrajectory)
        clickRow(player.screenFullRv, 2)
        click(player.dogSpeed)
        clickRow(player.screenFullRv, 2)
        click(player.dogAudio)
        clickRow(player.screenFullRv, 0)
        // Expected codes: row 2 of the track list sends "3", row 2 of the speed list sends "5" and
        // row 0 of the voice list plays "1". All three must have reached the cloud's record before
        // the toast is checked.
        idleUntil("not sent") { (robot.track == "3" && robot.speed == "5" && robot.played == listOf("1")).takeIf { it } }
        assertEquals(app.getString(R.string.successed), toast())
    }

    @Test
    fun anAppUnlockRecordNamesTheAccountThatOpenedTheLock() {
        me.mobile = "13812345678"
        val lock = cloud.addDevice("SMLK-700004-LOCKA", "Front lock", "SMLK", me, """{"base":{"events":[1,2]},"mconf":[{"conf":{"spec":1,"clouds":1,"chans":1}}]}""")
        // the user opened the lock from the app earlier; the lock then reported the state change (cid 67): opened (0x80) by the app (5)
        RpcManager.getInstance().sLCtrl("my-token", lock.did, "", 1, null)
        // The unlock just sent is the last key of lock.unlocks; that key becomes the third pint
        // value, and the key divided by 1000 becomes the alert timestamp.
        val run = lock.unlocks.lastKey()
        lock.alerts += Cloud.Alert(MixInfo.newBuilder().setDid(lock.did).setCid(67).addAllPint(listOf(0x80L, 5L, run)).setTimestamp(run / 1000).build())
        val screen = open(AlertMessageActivity::class.java, Intent(app, AlertMessageActivity::class.java).putExtra("did", lock.did).putExtra("name", "Front lock"))
        val list = screen.findViewById<RecyclerView>(R.id.device_msg_rv)
        idleUntil("no alerts") { (list.adapter as? AlertMessageAdapter)?.takeIf { it.data.size == 1 } }
        // The expected text is the remote unlock label followed by the account's mobile, formatted
        // by replaceMobile, in parentheses.
        val who = "${app.getString(R.string.remote_unlock)}(${"13812345678".replaceMobile()})"
        idleUntil("not named") { rowView(list, 0).findViewById<TextView>(R.id.device_msg_other).text.toString().takeIf { it == who } }
    }

    @Test
    fun theBRoleHomeShowsEachCamerasLastPicture() {
        // Role 1 makes MainActivity show HomeFragmentForB, which the wait below looks for.
        ShareUtil.putInt("user_role", 1)
        cloud.addDevice("IPAV-700002-SNAPA", "Hall", "IPAV", me).apply { treeCode = "001001"; picUrl = "https://oss.example.com/hall.jpg"; picTime = now }
        val main = open(MainActivity::class.java)
        val home = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeFragmentForB>().firstOrNull()?.view }
        val rows = idleUntil { (recycler(home.findViewById(R.id.device_sv))?.adapter as? DeviceListAdapter)?.takeIf { it.itemCount == 2 } }
        // The added camera's row must carry the picUrl set on the cloud device as its picForB.
        assertEquals("https://oss.example.com/hall.jpg", rows.data.first { it.did == "IPAV-700002-SNAPA" }.picForB)
    }

    private companion object {
        const val CAR = "IPAV-700003-CARGPS"
    }
}
