package com.xc.august.smart.flutter

import android.app.Application
import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * A Flutter page closes itself by sending "__close__" on the native event channel; only the container
 * with that uniqueId finishes, and it hands the page's result back as the "ActivityResult" map MainActivity reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlutterContainerCloseTest {

    private fun container(uniqueId: String): Intent =
        FlutterBoostActivity.CachedEngineIntentBuilder(CustomBoostFlutterActivity::class.java)
            .uniqueId(uniqueId)
            .url("flutter?LampPage")
            .urlParams(hashMapOf<String, Any>("kDid" to "did-1"))
            .build(ApplicationProvider.getApplicationContext())

    @Test
    fun closeEventFinishesOnlyItsContainerWithTheResult() {
        val dart = FlutterEngine().dartExecutor
        NativeEventChannel.INSTANCE.initChannel(dart.binaryMessenger)
        val page = Robolectric.buildActivity(CustomBoostFlutterActivity::class.java, container("page-1")).setup()
        val other = Robolectric.buildActivity(CustomBoostFlutterActivity::class.java, container("page-2")).setup()
        val answers = mutableListOf<String>()

        val result = hashMapOf<String, Any>("type" to "__device_name__", "data" to "Kitchen lamp")
        dart.callFromDart(
            "xc.flutter.native.event.channel", "eventToNative",
            mapOf("eventKey" to "__close__", "args" to mapOf("uniqueId" to "page-1", "args" to mapOf("result" to result))),
            object : MethodChannel.Result {
                override fun success(result: Any?) { answers += "success" }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers += "error" }
                override fun notImplemented() { answers += "notImplemented" }
            })

        assertTrue(page.get().isFinishing)
        assertFalse(other.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).resultCode)
        val returned = shadowOf(page.get()).resultIntent.getSerializableExtra("ActivityResult") as HashMap<*, *>
        assertEquals(result, returned["result"])
        assertEquals("flutter?LampPage", page.get().url)
        page.destroy()
        other.destroy()
    }
}
