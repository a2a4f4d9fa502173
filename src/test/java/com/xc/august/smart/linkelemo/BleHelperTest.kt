package com.xc.august.smart.linkelemo

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.clj.fastble.BleManager
import com.google.gson.Gson
import com.xc.august.ipc.ble.BleUtil
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.PpiotCmdExec
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt

/**
 * Wi-Fi pairing over Bluetooth. BleHelper finds the camera by name, writes the home Wi-Fi (command 10008)
 * in numbered packets, and reports the gateway and camera ids the camera answers with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleHelperTest {

    @After
    fun tearDown() = BleManager.getInstance().removeStandInDevices()

    @Test
    fun wifiGoesToTheCameraAndItsIdsComeBack() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val gatt = ShadowBluetoothGatt.newInstance(adapter.getRemoteDevice("02:00:00:00:00:01"))
        val service = BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.randomUUID(),
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(service)
        gatt.discoverServices()

        // The camera gathers the packets, and answers the whole command once with its ids.
        val camera = BleUtil()
        var received: PpiotCmdExec? = null
        BleManager.getInstance().addStandInDevice("LLM_AB_12", gatt) { _, _, packet ->
            camera.packetPut(packet)
            val frame = runCatching { camera.packPack() }.getOrNull()
            if (frame == null || received != null) return@addStandInDevice emptyList()
            received = Gson().fromJson(camera.decodeToJSON(frame), PpiotCmdExec::class.java)
            val ids = BaseCmdExec(10008, pint = longArrayOf(0), pstr = arrayOf("gw-1", "cam-1"))
            val answer = camera.encodeFromJSON(Gson().toJson(PpiotCmdExec(0, "", "", arrayOf(ids), 0, 0, true)))
            (1..camera.packetGetTotal(answer)).map { camera.packetSplit(answer, it) }
        }

        val helper = BleHelper()
        helper.init(ApplicationProvider.getApplicationContext<Application>())
        var found: Triple<String, String, String>? = null
        helper.callback = { gateway, cameraId, name -> found = Triple(gateway, cameraId, name) }
        helper.setWifi("HomeWifi", "secret", "LLM_AB_12", mutableListOf(59))

        val deadline = System.currentTimeMillis() + 10_000
        while (found == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        helper.release()

        assertEquals(Triple("gw-1", "cam-1", "LLM_AB_12"), found)
        assertEquals(10008, received!!.cmds[0].cid)
        assertEquals(listOf("HomeWifi", "secret", ""), received!!.cmds[0].pstr!!.toList())
    }
}
