/*
 * Exercises calls that the home, message, live-view and order screens make to the cloud, using the
 * `cloud` and `me` account inherited from HomeSession. Each test first seeds state on the cloud
 * side: devices with their mconf JSON, account messages, denied command ids, service expiry,
 * stored objects or mobile-data info. It then opens the real activity and polls with `idleUntil`,
 * because the screens load asynchronously. Finally it asserts on views, on view-model state or on
 * what the cloud recorded, such as `unlocks`. Some tests chain screens by opening the activity
 * with the intent that `next()` returns after a row click.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradalia.lib.util.ShareUtil
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.mvvm.fragment.HomeFragment
import com.xc.august.smart.mvvm.fragment.HomeFragmentForB
import com.xc.august.smart.mvvm.fragment.MessageFragment
import iotpublic.IotMixList.MixInfo
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.cloud.Cloud

/**
 * Calls the home, message, lock-page and order screens make on the way: the wearables' system
 * message summary, a B user's rights on a camera, a fingerprint unlock, the lock page's picture and a car
 * recorder's mobile data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class AccountCallsJobsTest : HomeSession() {

    @Test
    fun twoWearablesShowTheSystemMessageSummaryAtTheTopOfTheMessageTab() {
        cloud.addDevice("WEAR-700001-BANDA", "Band A", "WEAR", me)
        cloud.addDevice("WEAR-700002-BANDB", "Band B", "WEAR", me)
        // The message body carries statistical_num 12 and one num entry with data_type 1 and num
        // 2. The assertion below expects these to appear in the row text as "check 12 people"
        // followed by "high temp 2 people".
        me.msgs += Cloud.Msg(1, "M1", """{"statistical_num":12,"num":[{"data_type":1,"num":2}]}""", 1_700_000_000)
        val main = open(MainActivity::class.java)
        // Child index 1 of the bottom navigation is clicked as the message tab. The fragment is
        // then looked up by type rather than by tag.
        main.findViewById<ViewGroup>(R.id.bottom_navigation).getChildAt(1).performClick()
        // The poll keeps waiting until the adapter holds exactly one row, so both wearables are
        // expected to share a single system-message row.
        val list = idleUntil("no system row") {
            main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.index_msg)?.takeIf { it.adapter?.itemCount == 1 }
        }
        val row = rowView(list, 0)
        val people = app.getString(R.string.people)
        assertEquals(app.getString(R.string.sys_msg), row.findViewById<TextView>(R.id.message_type).text.toString())
        // The expected text is built from the same string resources the app uses, so it holds in
        // any locale. The numbers 12 and 2 come straight from the seeded JSON.
        assertEquals("[1]" + app.getString(R.string.sys_msg_check) + 12 + people + " " + app.getString(R.string.sys_high_temp) + 2 + people + " ",
            row.findViewById<TextView>(R.id.message_text).text.toString())
    }

    @Test
    fun aBUserDeniedTalkBackOnACameraHasNoVoiceButtonOnItsLiveScreen() {
        // The role has to be stored before MainActivity opens. With role 1 the test expects
        // HomeFragmentForB instead of HomeFragment.
        ShareUtil.putInt("user_role", 1)
        // The camera denies this account command ids 2616 and 2617. The live screen is expected to
        // turn these into `talkPrivilege == false`.
        cloud.addDevice("IPAV-700003-BCAMA", "Gate", "IPAV", me, """{"mconf":[{"class_code":"IPAV","conf":{"spec":2,"mic":1,"speaker":1}}]}""")
            .denyCmdids += listOf(2616, 2617)
        val main = open(MainActivity::class.java)
        val home = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeFragmentForB>().firstOrNull()?.view }
        val list = idleUntil { recycler(home.findViewById(R.id.device_sv))?.takeIf { it.adapter?.itemCount == 2 } }
        clickRow(list, rowOf(list, "IPAV-700003-BCAMA"))
        // `next()` is the intent that the row click started, so the live screen opens exactly as
        // the app launched it.
        val live = open(IPC2Activity::class.java, next())
        // The poll passes only once the view model has dropped the talk privilege and the voice
        // button is GONE. Either state alone keeps it waiting.
        idleUntil("voice still offered") { live.mBinding.videoVoice.takeIf { !live.mViewModel.talkPrivilege && it.visibility == View.GONE } }
    }

    @Test
    fun aFingerprintOnALockCamerasLiveScreenSendsTheOpenCommandToItsLock() {
        // The mconf lists an SMLK class next to IPAV, which gives the camera a lock component for
        // the live screen to act on.
        val cam = cloud.addDevice("IPAV-700006-DOORA", "Door", "IPAV", me,
            """{"mconf":[{"class_code":"IPAV","conf":{"spec":2}},{"class_code":"SMLK","conf":{}}]}""")
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, rowOf(list, cam.did))
        val live = open(IPC2Activity::class.java, next())
        // what the fingerprint prompt's success runs
        live.mViewModel.biometricOpenDoor()
        // `singleOrNull` requires exactly one unlock entry, and that entry must be attributed to
        // this account.
        idleUntil("the lock got no command") { cam.unlocks.values.singleOrNull()?.takeIf { it == me } }
    }

    @Test
    fun theLockPageGetsItsPictureOnlyWhileTheCloudServiceRunsAndKeepsIt() {
        val lock = cloud.addDevice("IPAV-700004-LOCKA", "Lock", "IPAV", me, """{"mconf":[{"class_code":"IPAV","conf":{"spec":16}}]}""")
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, rowOf(list, lock.did))
        // A spec-16 camera opens the Flutter lock page, not a live screen; the page name arrives
        // as the "url" extra.
        assertEquals("flutter?DoorLockOssPage", next().getStringExtra("url"))
        val image = mapOf("did" to lock.did)
        // Before any service expiry is set, the call answers "error -1" and fetches nothing.
        assertEquals("error -1", callFromDart("com.xcthings.device.cache", "getOssLockImage", image))
        // The expiry is set one day (86400 s) after the cloud's current time, so the service
        // counts as running.
        lock.serviceExpire = Cloud.now() + 86400
        // the lock's camera uploaded an alert clip and its picture
        val t = Cloud.now()
        val picture = byteArrayOf(-1, -40, -1, -32, 7, 1, 2, 3, -1, -39)
        // The thumbnail key reuses the same timestamp `t` as the alert, so the object can be
        // matched to that alert.
        cloud.store.put(lock.bucket, "thum/${lock.did}/$t.jpg", picture)
        lock.alerts += Cloud.Alert(MixInfo.newBuilder().setDid(lock.did).setCid(66).setTimestamp(t).setCsState(12)
            .addPstr("https://${lock.bucket}.oss.example.com/${lock.did}/$t.xc").build())
        val path = callFromDart("com.xcthings.device.cache", "getOssLockImage", image) as String
        // The call returns a local file path, and the file holds the stored bytes unchanged.
        assertArrayEquals(picture, File(path).readBytes())
        // the second time from the saved file, not the store
        cloud.store.remove(lock.bucket, "thum/${lock.did}/$t.jpg")
        // Once the object is removed from the store, the same path still comes back, so the second
        // call is answered from the saved file.
        assertEquals(path, callFromDart("com.xcthings.device.cache", "getOssLockImage", image))
    }

    @Test
    fun aCarRecordersOrderScreenShowsItsMobileData() {
        val car = cloud.addDevice("IPAV-700005-CARAA", "Car", "IPAV", me, """{"mconf":[{"class_code":"IPAV","conf":{"spec":7,"chans":1}}]}""")
        // The flow info is 3000 total, 1200 unused, and expires a day from now.
        car.flow = userservice.USDeviceFlowGet.FlowInfo.newBuilder().setDid(car.did).setTotal(3000.0).setUnused(1200.0)
            .setExpiredTime(Cloud.now() + 86400).build()
        val order = open(CloudVideoOrder2Activity::class.java, Intent(app, CloudVideoOrder2Activity::class.java).putExtra("did", car.did))
        // The poll waits until the view model's state carries flow info; until then the value is
        // null and polling continues.
        val flow = idleUntil("no mobile data") { order.mViewModel.uiState.value.flowInfo }
        assertEquals(1200.0, flow.unused, 0.0)
    }
}
