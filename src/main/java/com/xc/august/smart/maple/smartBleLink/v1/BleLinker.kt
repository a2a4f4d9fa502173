/*
 * Provisions one module over Bluetooth LE through a chain of FastBle callbacks: start scans, the
 * first matching device is connected, notifications on NOTIFY_UUID are turned on, and only after
 * that succeeds is the network JSON written, so the module's reply cannot arrive before anything
 * listens for it. All runs share the state of one singleton: listener, network, name prefix,
 * chosen module and a single main-thread timeout. Every ending (reply, failure or timeout) goes
 * through stopLink, which cancels the timer and the scan and disconnects the module. init must
 * come before start, because it initialises BleManager and registers the Bluetooth state receiver
 * that destroy unregisters.
 */
package com.xc.august.smart.maple.smartBleLink.v1

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.xc.august.smart.maple.LinkedModule
import com.xc.august.smart.maple.Linker
import com.xc.august.smart.maple.OnLinkListener
import com.xc.august.smart.maple.smartBleLink.LinkingError
import com.xc.august.smart.maple.smartBleLink.LinkingProgress
import org.json.JSONObject

/**
 * Links a module over Bluetooth LE: finds the first module advertising a name that starts with
 * bleName, writes the network as JSON {"ssid","pwd"} to its link characteristic and waits for the
 * module's JSON reply {"mac","ip"} once it has joined, for at most LINK_TIMEOUT ms.
 */
class BleLinker private constructor(private val context: Context) : Linker {

    companion object {
        const val SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"
        const val WRITE_UUID = "0000fff1-0000-1000-8000-00805f9b34fb"
        const val NOTIFY_UUID = "0000fff2-0000-1000-8000-00805f9b34fb"
        const val LINK_TIMEOUT = 60_000L

        @Volatile
        private var instance: BleLinker? = null

        /**
         * Double-checked locking gives one instance per process; it keeps the application context,
         * which is what lets init cast it to Application.
         */
        fun getInstance(context: Context): BleLinker = instance ?: synchronized(this) {
            instance ?: BleLinker(context.applicationContext).also { instance = it }
        }
    }

    private val main = Handler(Looper.getMainLooper())
    /**
     * A getter rather than a stored field, so each use asks BleManager for its singleton.
     */
    private val ble get() = BleManager.getInstance()
    private var listener: OnLinkListener? = null
    private var ssid = ""
    private var password = ""
    private var bleName = ""
    /**
     * The device picked by the scan. While it is set, further scan results are ignored, stopLink
     * disconnects it, and reply takes its address when the module sends no mac.
     */
    private var module: BleDevice? = null
    /**
     * Keeps init and destroy idempotent: the receiver is registered at most once and unregistered
     * only if registered.
     */
    private var receiverRegistered = false

    val isBleSupported: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    val isBluetoothAdapterEnabled: Boolean
        get() = ble.isBlueEnable

    /**
     * Only the final STATE_ON and STATE_OFF reach the listener; the turning-on and turning-off
     * states pass silently.
     */
    private val bluetoothState = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_ON -> listener?.onBluetoothEnabledChanged(true)
                BluetoothAdapter.STATE_OFF -> listener?.onBluetoothEnabledChanged(false)
            }
        }
    }

    /**
     * Posted by start for LINK_TIMEOUT ms and removed by stopLink, so it runs only if no reply or
     * failure ended the run first.
     */
    private val timeout = Runnable {
        stopLink()
        listener?.onModuleLinkTimeOut()
        listener?.onTimeOut()
    }

    fun setBleName(name: String) {
        bleName = name
    }

    /** Asks the user to turn Bluetooth on; onBluetoothEnabledChanged tells when it is. */
    fun openBluetooth() {
        context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun setSsid(ssid: String?) {
        this.ssid = ssid ?: ""
    }

    override fun setPassword(pwd: String?) {
        password = pwd ?: ""
    }

    override fun setOnLinkListener(linkListener: OnLinkListener?) {
        listener = linkListener
    }

    override fun init() {
        // The cast holds because getInstance always stores applicationContext.
        ble.init(context as Application)
        if (!receiverRegistered) {
            context.registerReceiver(bluetoothState, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            receiverRegistered = true
        }
    }

    override fun start() {
        // These checks run before any state changes, so no timeout or scan is started when they
        // fail.
        if (!isBleSupported) return fail(LinkingError.BLE_NOT_SUPPORTED)
        if (!isBluetoothAdapterEnabled) return fail(LinkingError.BLUETOOTH_DISABLED)
        module = null
        // Removing before posting leaves at most one pending timeout when start is called again
        // during a run.
        main.removeCallbacks(timeout)
        main.postDelayed(timeout, LINK_TIMEOUT)
        listener?.onProgress(LinkingProgress.SCANNING)
        ble.scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {}
            override fun onLeScan(bleDevice: BleDevice) {}
            override fun onScanning(bleDevice: BleDevice) {
                // A device without a name never matches. The module == null test lets only the
                // first match go on to connect.
                if (module == null && bleDevice.name?.startsWith(bleName) == true) {
                    module = bleDevice
                    // With module already set, the onScanFinished that follows the cancel does not
                    // report MODULE_NOT_FOUND.
                    ble.cancelScan()
                    connect(bleDevice)
                }
            }

            override fun onScanFinished(scanResultList: List<BleDevice>) {
                // The scan ran its full course with no name matching bleName.
                if (module == null) fail(LinkingError.MODULE_NOT_FOUND)
            }
        })
    }

    private fun connect(device: BleDevice) {
        listener?.onProgress(LinkingProgress.CONNECTING)
        ble.connect(device, object : BleGattCallback() {
            override fun onStartConnect() {}
            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) = fail(LinkingError.CONNECT_FAILED)
            // A connection leads on to listen; a disconnect at any later point is not reported.
            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) = listen(bleDevice)
            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice, gatt: BluetoothGatt, status: Int) {}
        })
    }

    private fun listen(device: BleDevice) {
        ble.notify(device, SERVICE_UUID, NOTIFY_UUID, object : BleNotifyCallback() {
            // The network is sent only once notifications are on, which is what makes the reply
            // receivable.
            override fun onNotifySuccess() = send(device)
            override fun onNotifyFailure(exception: BleException) = fail(LinkingError.CONNECT_FAILED)
            override fun onCharacteristicChanged(data: ByteArray) = reply(data)
        })
    }

    private fun send(device: BleDevice) {
        listener?.onProgress(LinkingProgress.SENDING)
        // Kotlin encodes the string as UTF-8; ssid "Home" with pwd "abc" gives the bytes of
        // {"ssid":"Home","pwd":"abc"}.
        val network = JSONObject().put("ssid", ssid).put("pwd", password).toString().toByteArray()
        ble.write(device, SERVICE_UUID, WRITE_UUID, network, object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                // FastBle splits long writes into packets and calls this once per packet; with
                // total 3, only the call with current 3 reports WAITING_MODULE.
                if (current == total) listener?.onProgress(LinkingProgress.WAITING_MODULE)
            }

            override fun onWriteFailure(exception: BleException) = fail(LinkingError.SEND_FAILED)
        })
    }

    private fun reply(data: ByteArray) {
        // A notification that is not JSON is dropped and the run keeps waiting, until a valid
        // reply comes or the timeout fires.
        val json = runCatching { JSONObject(String(data)) }.getOrNull() ?: return
        // optString gives "" for a missing key. {"mac":""} with no ip therefore yields the scanned
        // device's address as mac and null as ip.
        val linked = LinkedModule(null, json.optString("mac").ifEmpty { module?.mac }, json.optString("ip").ifEmpty { null })
        // Stopping before the callbacks removes the timeout, so a successful run can no longer
        // also report a timeout.
        stopLink()
        listener?.onModuleLinked(linked)
        listener?.onLinked(linked)
        listener?.onFinished()
    }

    private fun fail(error: LinkingError) {
        stopLink()
        listener?.onError(error)
    }

    /**
     * module is not cleared here; start clears it at the beginning of the next run.
     */
    private fun stopLink() {
        main.removeCallbacks(timeout)
        ble.cancelScan()
        module?.let { ble.disconnect(it) }
    }

    /**
     * After destroy no callback reaches the old listener. init must be called again before the
     * next start.
     */
    override fun destroy() {
        stopLink()
        listener = null
        if (receiverRegistered) {
            context.unregisterReceiver(bluetoothState)
            receiverRegistered = false
        }
    }
}
