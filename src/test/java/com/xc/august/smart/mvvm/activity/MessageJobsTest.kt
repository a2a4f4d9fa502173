/*
 * Tests the Msg tab and the alert screens on top of MessageSession, which signs in an owner and
 * registers the camera cam under DID. Each test first puts alert records into a device's list on
 * the cloud, built by clip and alert as MixInfo messages, then opens the home screen or an alert
 * screen with an intent carrying did and name. It taps rows through the base class's click and
 * polls, through idleUntil, the screen's adapter, the cloud's records, toasts, started intents or
 * saved files. Some tests switch the signed-in account or replace the camera on the cloud before
 * opening a screen.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.xc.august.smart.R
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.TipTextDialog
import com.xc.august.smart.mvvm.adapter.AlertMessageAdapter
import com.xc.august.smart.mvvm.adapter.CloudBigAdapter
import com.xc.august.smart.mvvm.adapter.MessageAdapter
import iotpublic.IotMixList.MixInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.cloud.Cloud
import java.io.File

/**
 * The Msg tab: the per-device unread summary, the device's alerts (by day and kind,
 * read, deleted), an alert's cloud clip and picture, naming a lock user from an unlock record, and
 * the rule that withholds clips once the cloud service has expired.
 */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest : MessageSession() {

    @Test
    fun messageTabShowsUnreadAlertsUntilTheDevicesListIsOpened() {
        alert(now - 120, 0x08)
        alert(now - 60, 0x08)
        // messageTab(1) waits until the Msg list shows exactly one device row.
        val (main, list) = messageTab(1)
        val summary = (list.adapter as MessageAdapter).data[0]
        assertEquals("Porch", summary.name)
        // Both unread alerts are counted in the row's "[2]" prefix.
        assertTrue(row(list, 0).findViewById<TextView>(R.id.message_text).text.startsWith("[2]"))

        click(list, 0)
        // idleUntil returns the intent once the tap has started an activity.
        val next = idleUntil { shadowOf(main).nextStartedActivity }
        assertEquals(AlertMessageActivity::class.java.name, next.component!!.className)
        val alerts = open(AlertMessageActivity::class.java, next)
        idleUntil { adapter(alerts)?.data?.takeIf { it.size == 2 } }
        // summary was taken from the adapter before the alerts opened, so this passes only when
        // that same object's unread total drops to 0.
        idleUntil { summary.takeIf { it.unreadTotal == 0L } }
        assertTrue(cam.alerts.all { it.read })
    }

    @Test
    fun alertsOfAPickedDayAndKindAreListed() {
        // Midnight two days ago; if that falls in the last month, pickDay pages the calendar back
        // first.
        val day = daysAgo(2)
        alert(now - 60, 0x08)
        alert(day.timeInMillis / 1000 + 3600, 0x08)
        // Two alerts fall one and two hours into that day, the second of kind 2, and one alert is
        // from today: three in all.
        alert(day.timeInMillis / 1000 + 7200, 0x08, kind = 2)
        val screen = open(AlertMessageActivity::class.java, alertsIntent())
        val rows = idleUntil { adapter(screen)?.takeIf { it.data.size == 3 } }

        screen.findViewById<View>(R.id.date_container).performClick()
        pickDay(day)
        // Picking the day leaves only its two alerts.
        idleUntil { rows.data.takeIf { it.size == 2 } }
        screen.findViewById<View>(R.id.filter_container).performClick()
        // The filter menu's second entry leaves one row.
        click(popup().findViewById(R.id.rv_drop_menu), 1)
        idleUntil { rows.data.takeIf { it.size == 1 } }
        // clip stores the kind as the first pint, so the remaining row's first pint is 2.
        assertEquals(2L, rows.data[0].event.getPint(0))
    }

    @Test
    fun checkedAlertsAreDeletedAfterConfirming() {
        alert(now - 120, 0x08)
        alert(now - 60, 0x08)
        val screen = open(AlertMessageActivity::class.java, alertsIntent())
        val rows = idleUntil { adapter(screen)?.takeIf { it.data.size == 2 } }
        // rl_right enters edit mode, where tapping a row checks it rather than opening it.
        screen.findViewById<View>(R.id.rl_right).performClick()
        click(screen.findViewById(R.id.device_msg_rv), 0)
        screen.findViewById<View>(R.id.delete).performClick()
        dialog<SureDialog>(screen).requireView().findViewById<View>(R.id.sure).performClick()
        idleUntil { rows.data.takeIf { it.size == 1 } }
        // Only the older alert is left, so row 0 held the newer one: the list puts the newest
        // first.
        assertEquals(listOf(now - 120), cam.alerts.map { it.info.timestamp })
        assertEquals(screen.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCloudClipPlaysAndDownloads() {
        // A day of cloud service remains.
        cam.serviceExpire = now + 86400
        // A duration above 0 makes alert keep the clip's URL.
        alert(now - 60, 0x01, duration = 6000)
        val screen = open(AlertMessageActivity::class.java, alertsIntent())
        idleUntil { adapter(screen)?.data?.takeIf { it.isNotEmpty() } }
        click(screen.findViewById(R.id.device_msg_rv), 0)
        val next = idleUntil { shadowOf(screen).nextStartedActivity }
        assertEquals(CloudHistoryVideoActivity::class.java.name, next.component!!.className)

        val video = open(CloudHistoryVideoActivity::class.java, next) as CloudHistoryVideoActivity
        // audioInfo turns non-null once the clip has loaded.
        idleUntil { video.mViewModel.audioInfo.value }
        video.findViewById<View>(R.id.download_video).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it == video.getString(R.string.save_success) } }
        // The downloaded file must exist and not be empty.
        assertTrue(File(video.mViewModel.mp4Download.path).length() > 0)
    }

    @Test
    fun aRecordedPictureOpensFullSizeAndSaves() {
        cam.serviceExpire = now + 86400
        // picture = true keeps the URL even though the duration is 0.
        alert(now - 60, 0x0C, picture = true)
        val screen = open(AlertMessageActivity::class.java, alertsIntent())
        idleUntil { adapter(screen)?.data?.takeIf { it.isNotEmpty() } }
        click(screen.findViewById(R.id.device_msg_rv), 0)
        val next = idleUntil { shadowOf(screen).nextStartedActivity }
        assertEquals(CloudBigPicActivity::class.java.name, next.component!!.className)

        val big = open(CloudBigPicActivity::class.java, next)
        // ViewPager2's first child is the RecyclerView that holds its pages.
        val pages = big.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_photo_cloud).getChildAt(0) as RecyclerView
        assertEquals(1, idleUntil { pages.adapter as? CloudBigAdapter }.data.size)
        click(pages, 0, R.id.download)
        idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it == big.getString(R.string.save_success) } }
        // Exactly one file with the DID prefix is saved.
        assertEquals(1, big.getExternalFilesDir("media")!!.listFiles { f -> f.name.startsWith(DID) }!!.size)
    }

    @Test
    fun anUnlockRecordNamesItsLockUser() {
        // The lock is added with the base class's CONFIG next to the camera.
        val lock = server.cloud.addDevice(LOCK, "Front lock", "SMLK", me, CONFIG)
        lock.lockUsers[5] = "User 5"
        // a state change (cid 67) of the lock: opened (0x80) by password (2) of user 5
        lock.alerts += Cloud.Alert(MixInfo.newBuilder().setDid(LOCK).setCid(67).addAllPint(listOf(0x80L, 2L, 5L)).setTimestamp(now - 60).build())
        val screen = open(AlertMessageActivity::class.java, alertsIntent(LOCK))
        val list = screen.findViewById<RecyclerView>(R.id.device_msg_rv)
        idleUntil { adapter(screen)?.data?.takeIf { it.isNotEmpty() } }
        // The row names the lock user that the record points to.
        assertTrue(other(list).contains("User 5"))

        click(list, 0, R.id.msg_other_click)
        // The tap starts ManualInputActivity for a result; receiveResult below hands back the name
        // entered.
        val input = idleUntil { shadowOf(screen).nextStartedActivityForResult }
        assertEquals(ManualInputActivity::class.java.name, input.intent.component!!.className)
        shadowOf(screen).receiveResult(input.intent, Activity.RESULT_OK, Intent().putExtra("data", "Grandma"))
        // The new name must reach the cloud's lockUsers entry as well as the row's text.
        idleUntil { lock.lockUsers[5]?.takeIf { it == "Grandma" } }
        idleUntil { other(list).takeIf { it.contains("Grandma") } }
    }

    @Test
    fun anExpiredServiceWithholdsClipsAndOffersTheOwnerToBuy() {
        // The service ended a minute ago.
        cam.serviceExpire = now - 60
        alert(now - 60, 0x01, duration = 6000)
        val screen = open(AlertMessageActivity::class.java, alertsIntent()) as AlertMessageActivity
        idleUntil { adapter(screen)?.data?.takeIf { it.isNotEmpty() } }
        // Waits for own to be set before the tap, so the tap sees the ownership answer.
        idleUntil { screen.mViewModel.own.value }
        click(screen.findViewById(R.id.device_msg_rv), 0)
        dialog<SureDialog>(screen).requireView().findViewById<View>(R.id.sure).performClick()
        val next = idleUntil { shadowOf(screen).nextStartedActivity }
        assertEquals(CloudVideoOrder2Activity::class.java.name, next.component!!.className)
        // The order screen receives the camera's did.
        assertEquals(DID, next.getStringExtra("did"))

        // someone the camera is shared with only gets a tip
        val guest = server.cloud.addAccount("guest@example.com", "secret12")
        // The share is set to state 1, and signIn swaps the stored token and ids to the guest.
        server.cloud.shares += Cloud.Share(cam, guest, "Porch", listOf(3, 4, 5, 6)).apply { state = 1 }
        signIn(guest)
        val shared = open(AlertMessageActivity::class.java, alertsIntent())
        idleUntil { adapter(shared)?.data?.takeIf { it.isNotEmpty() } }
        click(shared.findViewById(R.id.device_msg_rv), 0)
        dialog<TipTextDialog>(shared)
        // The guest gets the tip dialog, and no activity is started.
        assertEquals(null, shadowOf(shared).nextStartedActivity)
    }

    @Test
    fun aGunBallCameraWithItsCardInOpensItsOwnAlertListAndClips() {
        // The default camera is removed, so the Msg tab lists only the gun-ball camera.
        server.cloud.devices.remove(DID)
        val ball = server.cloud.addDevice(BALL, "Yard", "IPAV", me, BALL_CONFIG)
        ball.serviceExpire = now + 86400
        ball.alerts += Cloud.Alert(clip(BALL, now - 60, 0x01, 6000, 1))
        val (main, list) = messageTab(1)
        click(list, 0)
        val next = idleUntil { shadowOf(main).nextStartedActivity }
        // This camera opens AlertMessage2Activity, not AlertMessageActivity.
        assertEquals(AlertMessage2Activity::class.java.name, next.component!!.className)

        val alerts = open(AlertMessage2Activity::class.java, next)
        idleUntil { adapter(alerts)?.data?.takeIf { it.isNotEmpty() } }
        // edit mode shows its close button, which leaves it; then the back button is there again
        alerts.findViewById<View>(R.id.rl_right).performClick()
        assertTrue(alerts.findViewById<View>(R.id.rl_back).isShown)
        alerts.findViewById<View>(R.id.rl_back).performClick()
        // After leaving edit mode, the delete bar is gone.
        assertEquals(View.GONE, alerts.findViewById<View>(R.id.delete).visibility)
        assertTrue(alerts.findViewById<View>(R.id.rl_back).isShown)
        click(alerts.findViewById(R.id.device_msg_rv), 0, R.id.fan_alert_cloud)
        val video = idleUntil { shadowOf(alerts).nextStartedActivity }
        assertEquals(LanBallCloudActivity::class.java.name, video.component!!.className)
        val player = open(LanBallCloudActivity::class.java, video) as LanBallCloudActivity
        // The player is ready once its uiState carries a format.
        idleUntil { player.mViewModel.uiState.value.format }
    }

    // ---- helpers ----

    private fun clip(did: String, time: Long, cs: Int, duration: Long, kind: Long) =
        MixInfo.newBuilder().setDid(did).setCid(66).addAllPint(listOf(kind, 0L, time)).setTimestamp(time).setCsState(cs)
            .setVideoDuration(duration).addPstr("https://oss.example.com/$did/$time.xc").build()

    /** A motion alert (cid 66, event [kind]) of the camera in cloud state [cs]. */
    private fun alert(time: Long, cs: Int, duration: Long = 0, picture: Boolean = false, kind: Long = 1) {
        val info = clip(DID, time, cs, duration, kind)
        // The URL is dropped unless the alert has a picture or a duration, so alert(now - 60,
        // 0x08) has none, while alert(now - 60, 0x01, duration = 6000) keeps it.
        cam.alerts += Cloud.Alert(if (picture || duration > 0) info else info.toBuilder().clearPstr().build())
    }

    private fun alertsIntent(did: String = DID) = Intent().putExtra("did", did).putExtra("name", "Porch")

    /**
     * The safe cast gives null until the list has an AlertMessageAdapter, so idleUntil keeps
     * waiting.
     */
    private fun adapter(screen: Activity) = screen.findViewById<RecyclerView>(R.id.device_msg_rv).adapter as? AlertMessageAdapter

    /**
     * Lays the list out and reads row 0's device_msg_other text.
     */
    private fun other(list: RecyclerView) = row(list, 0).findViewById<TextView>(R.id.device_msg_other).text.toString()

    private inline fun <reified T : DialogFragment> dialog(screen: FragmentActivity): T =
        idleUntil { screen.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }

    private companion object {
        const val LOCK = "SMLK-000012-MSGBB"
        /**
         * LOCK and BALL are fixed, unlike DID; each is used by a single test.
         */
        const val BALL = "IPAV-000013-MSGCC"
        /** A gun-ball camera (spec 17) with two channels. */
        const val BALL_CONFIG = """{"base":{"events":[1,2]},"mconf":[{"conf":{"spec":17,"clouds":1,"chans":2}}]}"""
    }
}
