package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bradalia.lib.util.ShareUtil
import com.haibin.calendarview.CalendarView
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.fragment.MessageFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.cloud.Cloud
import stubs.cloud.CloudServer
import java.util.Calendar

/** A signed-in owner of one camera on the stand-in cloud, and the taps the message and playback tests share. */
abstract class MessageSession {

    val server = CloudServer()
    lateinit var me: Cloud.Account
    lateinit var cam: Cloud.Device
    val now = System.currentTimeMillis() / 1000
    /** A camera of its own for each test: the stand-in camera keeps its recordings for the run. */
    val DID = "IPAV-%06d-MSGAA".format(++cameras)
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        System.setProperty("rpc.port", server.start().toString())
        System.setProperty("rpc.host", "127.0.0.1")
        RpcManager.getInstance().reset()
        me = server.cloud.addAccount("msg@example.com", "secret12")
        signIn(me)
        cam = server.cloud.addDevice(DID, "Porch", "IPAV", me, CONFIG)
    }

    @After
    fun stop() {
        // the user leaves the screens: their players and listeners stop
        opened.forEach { it.pause().stop().destroy() }
        RpcManager.getInstance().reset()
        server.stop()
        System.clearProperty("rpc.port")
    }

    fun signIn(a: Cloud.Account) {
        val token = server.cloud.signIn(a).first
        UserCache.INSTANCE.clear()
        ShareUtil.putString("access_token", token)
        ShareUtil.putString("user_account", a.email)
        ShareUtil.putString("user_id", a.userId)
    }

    fun open(type: Class<out Activity>, intent: Intent): FragmentActivity =
        Robolectric.buildActivity(type, intent.setClass(MyApp.app, type)).also { opened += it }.setup().get() as FragmentActivity

    /** Opens the Msg tab of the home screen and waits for its list to show [rows] devices. */
    fun messageTab(rows: Int): Pair<FragmentActivity, RecyclerView> {
        val main = open(MainActivity::class.java, Intent())
        main.findViewById<ViewGroup>(R.id.bottom_navigation).getChildAt(1).performClick()
        return main to idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.index_msg)?.takeIf { it.adapter?.itemCount == rows }
        }
    }

    fun row(list: RecyclerView, pos: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Taps row [pos] of [list], or the view [child] in it. */
    fun click(list: RecyclerView, pos: Int, child: Int = 0) {
        row(list, pos).let { if (child == 0) it else it.findViewById(child) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The content of the pop-up window showing now, laid out on a phone screen. */
    fun popup(): View {
        val content = idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView }
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        content.layout(0, 0, 1080, content.measuredHeight)
        return content
    }

    /** Taps [day] on the calendar pop showing now, paging back a month first if it is in the last one. */
    fun pickDay(day: Calendar) {
        val content = popup()
        if (day[Calendar.MONTH] != Calendar.getInstance()[Calendar.MONTH]) content.findViewById<View>(R.id.calendar_left).performClick()
        val page = content.findViewById<CalendarView>(R.id.cal).getChildAt(0)
        page.draw(Canvas(Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)))
        val first = (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val lead = first[Calendar.DAY_OF_WEEK] - Calendar.SUNDAY
        val index = lead + day[Calendar.DAY_OF_MONTH] - 1
        val rows = (lead + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7
        val x = (index % 7 + 0.5f) * page.width / 7
        val y = (index / 7 + 0.5f) * page.height / rows
        val t = SystemClock.uptimeMillis()
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun daysAgo(n: Int): Calendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -n)
        set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** Runs the main looper until [done] gives a value (the app answers on its own threads). */
    fun <T : Any> idleUntil(done: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    companion object {
        private var cameras = 10
        /** Motion (1) and sound (2) events; a cloud-capable one-channel camera. */
        const val CONFIG = """{"base":{"events":[1,2]},"mconf":[{"conf":{"spec":1,"clouds":1,"chans":1}}]}"""
    }
}
