package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.idlefish.flutterboost.FlutterBoost
import com.xc.august.smart.R
import com.xc.august.smart.flutter.FlutterBoostInit
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter
import io.flutter.plugin.common.MethodChannel
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** The signed-in session of the home and smart-device jobs: the home screen, its list, and the Dart side of the Flutter pages. */
abstract class HomeSession : AddDeviceSession() {

    @Before
    fun flutter() {
        // MyApp sets FlutterBoost up at start when a session is stored
        FlutterBoostInit.sharedInstance().initFlutterBoost(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /** Opens the home screen and waits for its device list to hold [rows] rows (the summary row first). */
    protected inline fun <reified F : Fragment> home(rows: Int): Pair<F, RecyclerView> {
        val main = open(MainActivity::class.java)
        return idleUntil("home list not shown") {
            val f = main.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
            val list = f?.view?.findViewById<View>(R.id.device_sv)?.let { recycler(it) }
            if (list?.adapter?.itemCount == rows) f to list else null
        }
    }

    protected fun rowOf(list: RecyclerView, did: String) = (list.adapter as DeviceListAdapter).data.indexOfFirst { it.did == did }

    protected fun rowView(list: RecyclerView, pos: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    protected fun recycler(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { recycler(v.getChildAt(it)) }
        else -> null
    }

    protected val dart get() = FlutterBoost.instance().engine.dartExecutor

    /** Plays a Dart page sending event [key] on the native event channel (native code answers nothing). */
    protected fun eventToNative(key: String, args: Map<String, Any>) {
        dart.callFromDart("xc.flutter.native.event.channel", "eventToNative", mapOf("eventKey" to key, "args" to args), object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Plays a Dart page calling [method] on native [channel]; returns what native code answered ("notImplemented" or "error <code>" otherwise). */
    protected fun callFromDart(channel: String, method: String, args: Any?): Any? {
        var answer: Any? = null
        var done = false
        dart.callFromDart(channel, method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result; done = true }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorCode"; done = true }
            override fun notImplemented() { answer = "notImplemented"; done = true }
        })
        idleUntil("no answer") { done.takeIf { it } }
        return answer
    }
}
