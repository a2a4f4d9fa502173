/*
 * Checks the home screen end to end. Each test adds devices, places or Wi-Fi state to the
 * HomeSession cloud and camera core, then opens the home screen and taps views. It then checks the
 * rows, started intents, dialogs or cloud records that follow. Place tests store a place in
 * UserCache or pick one from the drop-down, which switches home to HomeFragment2; the last test
 * switches to the B-role home through a stored user role.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.bradalia.lib.util.ShareUtil
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.mvvm.adapter.TopPlaceAdapter
import com.xc.august.smart.mvvm.fragment.HomeFragment2
import com.xc.august.smart.mvvm.fragment.HomeFragmentForB
import com.xc.august.smart.mvvm.fragment.HomeSmartFragment
import com.xc.august.smart.utils.CountryUtil
import common.iot.PpiotCmd
import common.place.SceneInfo
import common.place.SecurityAction
import common.place.SecurityInfo
import stubs.camera.StandInCamera
import stubs.cloud.Cloud
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xc.august.smart.R
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.flutter.CustomBoostFlutterActivity
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter
import com.xc.august.smart.mvvm.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home, places and smart-tab jobs, each from the home screen to the stand-in cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class HomeJobsTest : HomeSession() {

    @Test
    fun homeListsMyDevicesWithTheirOnlineState() {
        // newVer offers Porch newer firmware; Yard's online is set to 1 while Porch keeps its
        // default, and the asserts read these as off and on.
        cloud.addDevice("IPAV-400001-HOMEAA", "Porch", "IPAV", me).newVer = "1.0.1.2"
        cloud.addDevice("IPAV-400002-HOMEBB", "Yard", "IPAV", me).online = 1
        // home(3) expects the summary row plus two device rows.
        val (_, list) = home<HomeFragment>(3)
        val porch = rowView(list, rowOf(list, "IPAV-400001-HOMEAA"))
        assertEquals("Porch", porch.findViewById<TextView>(R.id.equipment_name).text.toString())
        assertEquals(app.getString(R.string.home_page_on), porch.findViewById<TextView>(R.id.ipc_state).text.toString())
        val yard = rowView(list, rowOf(list, "IPAV-400002-HOMEBB"))
        assertEquals(app.getString(R.string.home_page_off), yard.findViewById<TextView>(R.id.ipc_state).text.toString())
        // a device offered newer firmware shows the update dot
        assertEquals(listOf(true, false), listOf(porch, yard).map { it.findViewById<View>(R.id.equipment_upgrade).visibility == View.VISIBLE })
        // online devices come first, after the summary row
        assertEquals(1, rowOf(list, "IPAV-400001-HOMEAA"))
        // Row 0 is the summary row, and its total counts both devices.
        assertEquals("2", rowView(list, 0).findViewById<TextView>(R.id.device_total).text.toString())
    }

    @Test
    fun aFanIsSwitchedFromTheList() {
        val fan = cloud.addDevice("SFAN-400003-HOMECC", "Fan", "SFAN", me)
        val (_, list) = home<HomeFragment>(2)
        // Taps the switch icon of row 1, not the row itself.
        clickRow(list, 1, R.id.equipment_switch_img)
        // The cloud's state under key 0x43 must get pint 128, and then the row's icon turns
        // selected.
        idleUntil("not switched") { fan.state[0x43]?.pintList?.firstOrNull()?.takeIf { it == 128L } }
        idleUntil("icon not flipped") { rowView(list, 1).findViewById<View>(R.id.equipment_switch_img).isSelected.takeIf { it } }
    }

    @Test
    fun aLampOpensItsFlutterPageWithTheSessionArguments() {
        cloud.addDevice("LAMP-400004-HOMEDD", "Lamp", "LAMP", me)
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, 1)
        val page = next()
        // The page goes to the Flutter activity; url picks the Dart page and url_param carries the
        // session values.
        assertEquals(CustomBoostFlutterActivity::class.java.name, page.component?.className)
        assertEquals("flutter?LampPage", page.getStringExtra("url"))
        val args = page.getSerializableExtra("url_param") as Map<*, *>
        assertEquals("LAMP-400004-HOMEDD", args["kDid"])
        assertEquals("my-token", args["kToken"])
        assertEquals(me.userId, args["kUid"])
        assertEquals("jxlpro", args["KFlavors"])
    }

    @Test
    fun aCameraOpensItsLiveScreenAndAnUnknownKindOnlyAToast() {
        cloud.addDevice("IPAV-400005-HOMEEE", "Porch", "IPAV", me)
        // ZZZZ is a class code the home list opens no screen for.
        cloud.addDevice("ZZZZ-400006-HOMEFF", "Thing", "ZZZZ", me).online = 1
        val (_, list) = home<HomeFragment>(3)
        clickRow(list, rowOf(list, "IPAV-400005-HOMEEE"))
        val live = next()
        assertEquals(IPC2Activity::class.java.name, live.component?.className)
        assertEquals("IPAV-400005-HOMEEE", live.getStringExtra("did"))
        // the list takes one tap per 1.5 s
        Thread.sleep(1600)
        clickRow(list, rowOf(list, "ZZZZ-400006-HOMEFF"))
        // No screen is started; the toast is the only outcome.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.device_not_support), toast())
    }

    @Test
    fun theServiceButtonOpensTheCloudStorageOrder() {
        // The mconf here sets clouds to 1 for the device, and tapping its service button opens the
        // order screen.
        cloud.addDevice("IPAV-400007-HOMEGG", "Porch", "IPAV", me, """{"mconf":[{"conf":{"spec":1,"clouds":1}}]}""")
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, 1, R.id.equipment_service)
        val order = next()
        assertEquals(CloudVideoOrder2Activity::class.java.name, order.component?.className)
        assertEquals("IPAV-400007-HOMEGG", order.getStringExtra("did"))
    }

    @Test
    fun onALocalWifiTheHomeListsTheCamerasFoundThere() {
        // Joining the LLM_Cam network puts home in local mode, where it lists the cameras the
        // camera core finds on the LAN.
        joinWifi("LLM_Cam")
        val (home, list) = home<HomeFragment>(2)
        assertEquals((IpcConfigHelper.INSTANCE.core as StandInCamera).lan.map { it.did }.toSet(), (list.adapter as DeviceListAdapter).data.map { it.did }.toSet())
        assertTrue(UserCache.INSTANCE.localMode)
        val header = home.requireView().findViewById<ViewGroup>(R.id.local_model)
        // Child 1 of the local-mode header holds the exit label.
        assertEquals(app.getString(R.string.exiting_local_mode), (header.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun onACamerasHotspotTheHomeAsksToSetItsNetwork() {
        val camera = IpcConfigHelper.INSTANCE.core as StandInCamera
        // The camera core reports this AP as joined, and the phone joins a hotspot whose name
        // holds the same did.
        camera.joinedAp = "IPAV-100001-SIMAA"
        joinWifi("LLM_SIM-IPAV_IPAV-100001-SIMAA")
        try {
            val (home, _) = home<HomeFragment>(1)
            val ask = dialog<SureDialog>(home.requireActivity())
            assertEquals(app.getString(R.string.local_set_network_tips), ask.mBinding.sureTip.text.toString())
            click(ask.mBinding.sure)
            val wlan = next()
            assertEquals(WlanActivity::class.java.name, wlan.component?.className)
            assertEquals(WlanActivity.AP_IPAV, wlan.getIntExtra("type", 0))
            assertEquals("IPAV-100001-SIMAA", (wlan.getSerializableExtra("device") as DeviceType).did)
        } finally {
            // The camera core is shared, so the AP is cleared even when an assert fails.
            camera.joinedAp = null
        }
    }

    /** Opens the home screen of country 86 and picks [name] from its place drop-down. */
    private fun pickPlace(name: String): MainActivity {
        CountryUtil.INSTANCE.setCountry("86", "China", "CN")
        val main = open(MainActivity::class.java)
        val home = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()?.view }
        click(home.findViewById(R.id.home_drop_down))
        val places = idleUntil { shadowOf(app).latestPopupWindow?.contentView?.findViewById<RecyclerView>(R.id.top_place_rcy) }
        // Waits until the drop-down's data holds name, then taps that row; takeIf keeps a missing
        // name (index -1) from being taken as a row.
        clickRow(places, idleUntil { (places.adapter as TopPlaceAdapter).data.indexOfFirst { it.placeName == name }.takeIf { it >= 0 } })
        return main
    }

    @Test
    fun pickingAPlaceSwitchesHomeToItsFourTabs() {
        val p = cloud.addPlace(me, "Cottage")
        val main = pickPlace("Cottage")
        // The cache stores the pick as the place id and name joined by ####.
        assertEquals("${p.info.placeId}####Cottage", UserCache.INSTANCE.place)
        val home2 = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().firstOrNull()?.view }
        assertEquals("Cottage", home2.findViewById<TextView>(R.id.home_drop_down_content).text.toString())
        // The place home has four bottom tabs.
        assertEquals(4, main.findViewById<ViewGroup>(R.id.bottom_navigation).childCount)
    }

    @Test
    fun anInvitationIsAcceptedFromTheDropDown() {
        val p = cloud.addPlace(me, "Grandma")
        // State 0 leaves the place as an invitation, so picking it brings up the accept dialog.
        p.info = p.info.toBuilder().setState(0).build()
        val main = pickPlace("Grandma")
        val ask = dialog<SureDialog>(main)
        assertTrue(ask.mBinding.sureTip.text.contains("Grandma"))
        click(ask.mBinding.sure)
        idleUntil("not accepted") { p.info.state.takeIf { it == 1 } }
        // After accepting, the stored place stays unset, and home doesn't switch to it.
        assertEquals(null, UserCache.INSTANCE.place)
    }

    /** A place with a kitchen, a scene and a device, shown as the stored place of the home screen. */
    private fun place(): Cloud.Place {
        // The place gets one area, Kitchen, and the lamp is put in it by areas[0]'s id.
        val p = cloud.addPlace(me, "Flat", "Kitchen")
        p.scenes += SceneInfo.newBuilder().setSceneId("S1").setSceneName("Evening").setPlaceId(p.info.placeId).build()
        cloud.addDevice("LAMP-400010-HOMEKK", "Lamp", "LAMP", me)
        p.devices["LAMP-400010-HOMEKK"] = p.areas[0].areaId
        // Storing the place before MainActivity opens makes home start as HomeFragment2 for it.
        UserCache.INSTANCE.place = "${p.info.placeId}####Flat"
        return p
    }

    @Test
    fun thePlaceHomeShowsAreasAndRunsAScene() {
        place()
        val main = open(MainActivity::class.java)
        val home2 = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().firstOrNull()?.view }
        assertEquals(2, idleUntil { home2.findViewById<ViewPager>(R.id.home_zoom_pager).adapter?.count })
        val scenes = home2.findViewById<RecyclerView>(R.id.top_scene_rcy)
        idleUntil { scenes.adapter?.itemCount?.takeIf { it == 1 } }
        clickRow(scenes, 0)
        // Running the scene ends in the success toast.
        idleUntil("no toast") { toast()?.takeIf { it == app.getString(R.string.success) } }
    }

    @Test
    fun thePlaceHomeComesBackWhenTheScreenIsMadeAgain() {
        place()
        open(MainActivity::class.java)
        // recreate() rebuilds MainActivity, and the place home must come back from the stored
        // place.
        val main = recreate() as MainActivity
        // Only a visible HomeFragment2 is taken, so a hidden instance in the manager isn't read.
        val home2 = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().firstOrNull { it.isVisible }?.view }
        assertEquals("Flat", home2.findViewById<TextView>(R.id.home_drop_down_content).text.toString())
    }

    @Test
    fun theSmartTabArmsASecurityModeAndAsksToEditAnEmptyOne() {
        val p = place()
        val cmd = PpiotCmd.newBuilder().setDid("LAMP-400010-HOMEKK").build()
        // Type 1 gets a condition and an action on the lamp, and type 2 gets nothing; arming type
        // 1 works, while type 2 asks to be edited first.
        p.security += SecurityInfo.newBuilder().setSecurityType(1).addLhs(cmd).setAction(SecurityAction.newBuilder().addAction(cmd)).build()
        p.security += SecurityInfo.newBuilder().setSecurityType(2).build()
        val main = open(MainActivity::class.java)
        click(main.findViewById<ViewGroup>(R.id.bottom_navigation).getChildAt(1))
        val smart = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeSmartFragment>().firstOrNull()?.takeIf { it.view != null } }
        val list = smart.requireView().findViewById<RecyclerView>(R.id.home_smart_ry)
        // The list must reach four rows before the buttons of row 1 are tapped.
        idleUntil { list.adapter?.itemCount?.takeIf { it == 4 } }
        clickRow(list, 1, R.id.security_leave)
        idleUntil("not armed") { p.security.first { it.securityType == 1 }.enable.takeIf { it == 1 } }
        clickRow(list, 1, R.id.security_at_home)
        // Waits until the dialog's view binding exists, so its tip text can be read.
        val ask = idleUntil { smart.childFragmentManager.fragments.filterIsInstance<SureDialog>().firstOrNull { it._binding != null } }
        assertEquals(app.getString(R.string.family_setting_3_6_6_security_mode_edit_note), ask.mBinding.sureTip.text.toString())
        // The empty mode stays off.
        assertEquals(0, p.security.first { it.securityType == 2 }.enable)
    }

    @Test
    fun theBRoleHomeListsTheDevicesOfTheChosenTreeNode() {
        // user_role 1 makes MainActivity show the B-role home.
        ShareUtil.putInt("user_role", 1)
        // These tree codes put North under node 001 and South under node 002.
        cloud.addDevice("IPAV-400011-HOMELL", "North", "IPAV", me).treeCode = "001001"
        cloud.addDevice("IPAV-400012-HOMEMM", "South", "IPAV", me).treeCode = "002001"
        val main = open(MainActivity::class.java)
        val home = idleUntil { main.supportFragmentManager.fragments.filterIsInstance<HomeFragmentForB>().firstOrNull()?.view }
        // Three rows: the two devices and a row marked statistical.
        val list = idleUntil { recycler(home.findViewById(R.id.device_sv))?.takeIf { it.adapter?.itemCount == 3 } }
        click(home.findViewById(R.id.three_node))
        val tree = next()
        assertEquals("flutter?BUserTreeNodePage", tree.getStringExtra("url"))
        val node = hashMapOf<String, Any>("type" to "treeNode", "data" to mapOf("treeCode" to "002", "treeId" to 2))
        // The tree page's pick comes back as a treeNode result, and node 002 keeps only South.
        shadowOf(main).receiveResult(tree, Activity.RESULT_OK, Intent().putExtra("ActivityResult", hashMapOf<String, Any>("result" to node)))
        // Statistical rows are left out before the dids are compared.
        idleUntil("not filtered") { (list.adapter as DeviceListAdapter).data.filter { !it.statistical }.map { it.did }.takeIf { it == listOf("IPAV-400012-HOMEMM") } }
    }
}
