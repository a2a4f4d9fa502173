package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import com.xc.august.smart.R
import org.robolectric.shadows.ShadowDialog
import android.widget.NumberPicker
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bradalia.lib.util.ShareUtil
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.net.api.base.RpcManager
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.BaseDialog
import com.xc.august.smart.utils.LogCollector
import java.io.File
import java.util.TimeZone
import com.xc.august.smart.utils.CountryUtil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.cloud.Cloud
import stubs.cloud.CloudServer

/**
 * A signed-in session against the stand-in cloud for the add-a-device jobs: screens are opened with the
 * intents the app itself starts them with, and followed from one to the next.
 */
abstract class AddDeviceSession {

    protected val server = CloudServer()
    protected val cloud: Cloud get() = server.cloud
    protected lateinit var me: Cloud.Account
    protected val app: MyApp get() = ApplicationProvider.getApplicationContext()
    private val opened = mutableListOf<ActivityController<*>>()
    private val covered = mutableSetOf<ActivityController<*>>()
    private val zone = TimeZone.getDefault()
    // the app keeps the chosen country in one object for the whole process; each test ends with the one it began with
    private lateinit var country: Triple<String, String, String>

    @Before
    fun signIn() {
        country = CountryUtil.INSTANCE.run { Triple(countryCode, countryName, countryUnique) }
        System.setProperty("rpc.port", server.start().toString())
        System.setProperty("rpc.host", "127.0.0.1")
        RpcManager.getInstance().reset()
        UserCache.INSTANCE.clear()
        // the app reuses one Toast for 2 s; one made in an earlier test would not show in this one
        Class.forName("com.bradalia.lib.util.ToastUtilKt").getDeclaredField("toast").apply { isAccessible = true }.set(null, null)
        // the app sends the zone as "<area>/<city>"
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        me = cloud.addAccount("owner@example.com", "pass1234")
        cloud.signIn(me, "my-token")
        ShareUtil.putString("access_token", "my-token")
        ShareUtil.putString("user_account", me.email)
        ShareUtil.putString("user_id", me.userId)
        ShareUtil.putString("place_id", "")
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WAKE_LOCK
        )
        // location and Bluetooth are on, as the add page asks
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        app.registerActivityLifecycleCallbacks(screens)
        // animations off, as the phone's setting: the scan and radar animations run endlessly, and under Robolectric
        // each of their frames moves the clock on, so delayed steps would come early
        ValueAnimator.setDurationScale(0f)
    }

    @After
    fun signOut() {
        opened.reversed().forEach { runCatching { (if (it in covered) it else it.pause().stop()).destroy() } }
        app.unregisterActivityLifecycleCallbacks(screens)
        // MyApp starts the log collector once per process; the next test's MyApp starts it again
        LogCollector.INSTANCE.stop()
        RpcManager.getInstance().reset()
        server.stop()
        System.clearProperty("rpc.port")
        TimeZone.setDefault(zone)
        CountryUtil.INSTANCE.setCountry(country.first, country.second, country.third)
        ValueAnimator.setDurationScale(1f)
        RemoteView.picture = null
    }

    /** Runs the main looper until [done] gives a value (the app answers on its own threads). */
    protected fun <T : Any> idleUntil(what: String = "timed out", done: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            assertTrue(what, System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Opens a screen on top of the last one, which stops as it does under a new screen. */
    protected fun <A : Activity> open(cls: Class<A>, intent: Intent = Intent(app, cls)): A {
        opened.lastOrNull()?.takeIf { covered.add(it) }?.pause()?.stop()
        return Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()
    }

    /** Makes the top screen again, as the system does after a rotation; returns the new one. */
    protected fun recreate(): Activity = opened.last().recreate().get() as Activity

    /** The next screen the app starts. */
    protected fun next(): Intent = idleUntil("no screen started") { shadowOf(app).nextStartedActivity }

    /** Opens the next screen the app starts, checking that it is [cls]. */
    protected fun <A : Activity> follow(cls: Class<A>): A {
        val intent = next()
        org.junit.Assert.assertEquals(cls.name, intent.component?.className)
        return open(cls, intent)
    }

    protected fun click(view: View) {
        assertTrue("not clickable: $view", view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the row of [list] at [position] (or its child view [childId]) once the list shows it. */
    protected fun clickRow(list: RecyclerView, position: Int, childId: Int = 0) {
        val row = idleUntil("row $position not shown") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            list.findViewHolderForAdapterPosition(position)?.itemView
        }
        click(if (childId == 0) row else row.findViewById(childId))
    }

    /** Puts a QR code holding [content] in front of the phone's camera (the scan screen's stand-in view reads it). */
    protected fun inView(content: String) {
        val picture = File.createTempFile("code", ".png")
        ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, 300, 300, HmsBuildBitmapOption.Creator().create())
            .compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        RemoteView.picture = picture
    }

    /** The phone is on Wi-Fi [ssid] (as every screen's own WifiManager reports it). */
    protected fun joinWifi(ssid: String) {
        wifi = WifiInfo.Builder().setSsid(ssid.toByteArray()).build()
        onWifi(app)
    }

    /** The phone's Wi-Fi is off. */
    protected fun leaveWifi() {
        wifiOff = true
        onWifi(app)
    }

    private var wifi: WifiInfo? = null
    private var wifiOff = false

    private fun onWifi(context: Context) {
        val manager = context.getSystemService(WifiManager::class.java)
        if (wifiOff) manager.isWifiEnabled = false
        else wifi?.let {
            manager.isWifiEnabled = true
            shadowOf(manager).setConnectionInfo(it)
        }
    }

    private val screens = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPreCreated(activity: Activity, state: Bundle?) {
            onWifi(activity)
        }
        override fun onActivityCreated(activity: Activity, state: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    protected fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The login screen with [account] and [password] typed and the agreement ticked. */
    protected fun login(account: String, password: String): LoginActivity = open(LoginActivity::class.java).apply {
        mBinding.loginAccount.setText(account)
        mBinding.loginPassword.text = password
        mBinding.readAgree.isChecked = true
    }

    /** The dialog of type [D] once it is up. */
    protected inline fun <reified D : BaseDialog<*>> dialog(activity: FragmentActivity): D = idleUntil("no dialog ${D::class.simpleName}") {
        activity.supportFragmentManager.fragments.filterIsInstance<D>().firstOrNull { it._binding != null }
    }
}

/** [root] and every view under it. */
internal fun views(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

/** Sets the hour and minute wheels of the open time picker, then submits it. */
internal fun pickTime(hour: Int, minute: Int) {
    val root = ShadowDialog.getLatestDialog().window!!.decorView
    val wheels = views(root).filterIsInstance<NumberPicker>()
    wheels[0].value = hour
    wheels[1].value = minute
    val submit = views(root).filterIsInstance<TextView>().first { it.text == root.context.getString(R.string.pickerview_submit) }
    assertTrue("not clickable: $submit", submit.performClick())
    shadowOf(Looper.getMainLooper()).idle()
}
