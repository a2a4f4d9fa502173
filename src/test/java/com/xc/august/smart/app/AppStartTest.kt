package com.xc.august.smart.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bradalia.lib.util.ShareUtil
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.mvvm.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.cloud.CloudServer
import java.io.File
import java.time.Duration

/**
 * The app's start from its launcher, against the stand-in cloud on loopback: it prints the screen reached and its
 * texts and saves a picture of it under target/ (README: "Start the app").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    private val server = CloudServer()

    @Before
    fun startCloud() {
        System.setProperty("rpc.port", server.start().toString())
    }

    @After
    fun stopCloud() = server.stop()

    @Test
    fun freshStartReachesLogin() {
        assertEquals(LoginActivity::class.java, start("fresh").javaClass)
    }

    @Test
    fun storedSessionReachesHomeWithDevices() {
        val demo = server.cloud.seedDemo()
        val (access, refresh) = server.cloud.signIn(demo)
        ShareUtil.putString("access_token", access)
        ShareUtil.putString("refresh_token", refresh)
        ShareUtil.putString("user_account", "demo@example.com")
        ShareUtil.putString("user_id", demo.userId)
        val main = start("session")
        assertEquals(MainActivity::class.java, main.javaClass)
        val texts = texts(main.window.decorView)
        assertTrue(texts.toString(), texts.any { it.contains("IPAV-000001-AAAAA") } && texts.any { it.contains("SCKT-000002-BBBBB") })
    }

    /** Launches SplashActivity, follows the screen it starts, and reports and pictures where the app arrived. */
    private fun start(name: String): Activity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val app = ApplicationProvider.getApplicationContext<MyApp>()
        var next: Intent? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        val screen = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
        for (i in 0 until 40) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        val root = screen.window.decorView
        println("App start ($name): ${screen.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        picture(root, File("target/app-start-$name.png"))
        return screen
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun picture(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: ${file.absolutePath}")
    }
}
