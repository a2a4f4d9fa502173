package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.flutter.CustomBoostFlutterActivity
import com.xc.august.smart.flutter.FlutterBoostInit
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter
import com.xc.august.smart.mvvm.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home, places and smart-tab jobs (jobs.md §C, 24–36), each from the home screen to the stand-in cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class HomeJobsTest : AddDeviceSession() {

    @Before
    fun flutter() {
        // MyApp sets FlutterBoost up at start when a session is stored
        FlutterBoostInit.sharedInstance().initFlutterBoost(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /** Opens the home screen and waits for its device list to hold [rows] rows (the summary row first). */
    private inline fun <reified F : Fragment> home(rows: Int): Pair<F, RecyclerView> {
        val main = open(MainActivity::class.java)
        return idleUntil("home list not shown") {
            val f = main.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
            val list = f?.view?.findViewById<RecyclerView>(R.id.device_sv)
            if (list?.adapter?.itemCount == rows) f to list else null
        }
    }

    private fun rowOf(list: RecyclerView, did: String) =
        (list.adapter as DeviceListAdapter).data.indexOfFirst { it.did == did }

    private fun rowView(list: RecyclerView, pos: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    @Test
    fun job24_homeListsMyDevicesWithTheirOnlineState() {
        cloud.addDevice("IPAV-400001-HOMEAA", "Porch", "IPAV", me)
        cloud.addDevice("IPAV-400002-HOMEBB", "Yard", "IPAV", me).online = 1
        val (_, list) = home<HomeFragment>(3)
        val porch = rowView(list, rowOf(list, "IPAV-400001-HOMEAA"))
        assertEquals("Porch", porch.findViewById<TextView>(R.id.equipment_name).text.toString())
        assertEquals(app.getString(R.string.home_page_on), porch.findViewById<TextView>(R.id.ipc_state).text.toString())
        val yard = rowView(list, rowOf(list, "IPAV-400002-HOMEBB"))
        assertEquals(app.getString(R.string.home_page_off), yard.findViewById<TextView>(R.id.ipc_state).text.toString())
        // online devices come first, after the summary row
        assertEquals(1, rowOf(list, "IPAV-400001-HOMEAA"))
        assertEquals("2", rowView(list, 0).findViewById<TextView>(R.id.device_total).text.toString())
    }

    @Test
    fun job26_aFanIsSwitchedFromTheList() {
        val fan = cloud.addDevice("SFAN-400003-HOMECC", "Fan", "SFAN", me)
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, 1, R.id.equipment_switch_img)
        idleUntil("not switched") { fan.state[0x43]?.pintList?.firstOrNull()?.takeIf { it == 128L } }
        idleUntil("icon not flipped") { rowView(list, 1).findViewById<View>(R.id.equipment_switch_img).isSelected.takeIf { it } }
    }

    @Test
    fun job27_aLampOpensItsFlutterPageWithTheSessionArguments() {
        cloud.addDevice("LAMP-400004-HOMEDD", "Lamp", "LAMP", me)
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, 1)
        val page = next()
        assertEquals(CustomBoostFlutterActivity::class.java.name, page.component?.className)
        assertEquals("flutter?LampPage", page.getStringExtra("url"))
        val args = page.getSerializableExtra("url_param") as Map<*, *>
        assertEquals("LAMP-400004-HOMEDD", args["kDid"])
        assertEquals("my-token", args["kToken"])
        assertEquals(me.userId, args["kUid"])
        assertEquals("jxlpro", args["KFlavors"])
    }

    @Test
    fun job27_aCameraOpensItsLiveScreenAndAnUnknownKindOnlyAToast() {
        cloud.addDevice("IPAV-400005-HOMEEE", "Porch", "IPAV", me)
        cloud.addDevice("ZZZZ-400006-HOMEFF", "Thing", "ZZZZ", me).online = 1
        val (_, list) = home<HomeFragment>(3)
        clickRow(list, rowOf(list, "IPAV-400005-HOMEEE"))
        val live = next()
        assertEquals(IPC2Activity::class.java.name, live.component?.className)
        assertEquals("IPAV-400005-HOMEEE", live.getStringExtra("did"))
        clickRow(list, rowOf(list, "ZZZZ-400006-HOMEFF"))
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.device_not_support), toast())
    }

    @Test
    fun job30_theServiceButtonOpensTheCloudStorageOrder() {
        cloud.addDevice("IPAV-400007-HOMEGG", "Porch", "IPAV", me, """{"mconf":[{"conf":{"spec":1,"clouds":1}}]}""")
        val (_, list) = home<HomeFragment>(2)
        clickRow(list, 1, R.id.equipment_service)
        val order = next()
        assertEquals(CloudVideoOrder2Activity::class.java.name, order.component?.className)
        assertEquals("IPAV-400007-HOMEGG", order.getStringExtra("did"))
    }
}
