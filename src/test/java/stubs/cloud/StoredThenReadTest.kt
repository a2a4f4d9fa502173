package stubs.cloud

import android.app.Application
import android.os.Looper
import com.net.api.base.BaseObserver
import com.net.api.base.RpcManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What one call stores the next one reads, through the app's client: job 81 (rename a device), then the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoredThenReadTest {

    private val server = CloudServer()
    private val rpc = RpcManager.getInstance()

    @Before
    fun start() {
        System.setProperty("rpc.port", server.start().toString())
        System.setProperty("rpc.host", "127.0.0.1")
        rpc.reset()
    }

    @After
    fun stop() {
        rpc.reset()
        server.stop()
        System.clearProperty("rpc.port")
    }

    @Test
    fun aRenamedDeviceIsListedWithItsNewName() {
        val cloud = server.cloud
        val me = cloud.addAccount("owner@example.com", "pass1234")
        val token = cloud.signIn(me).first
        cloud.addDevice("IPAV-000009-TESTA", "Garage", "IPAV", me)

        var renamed = false
        rpc.editDevice(token, "IPAV-000009-TESTA", "Porch", null, object : BaseObserver<userdevice.EditDevice.Resp>() {
            override fun onNext(t: userdevice.EditDevice.Resp) {
                renamed = true
            }
        })
        val end = System.currentTimeMillis() + 10_000
        while (!renamed) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val list = rpc.deviceList(token, 1, Int.MAX_VALUE, 0, 0, null)
        assertEquals(listOf("Porch"), list.ownerDidsList.map { it.name })
    }
}
