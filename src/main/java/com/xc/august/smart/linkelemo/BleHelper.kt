/*
 * Provisions a nearby Bluetooth LE device with Wi-Fi credentials, using BleManager for scanning,
 * connecting and reading and writing characteristics. When conn is false (set by startScan), each
 * device whose name fits scanPrefixFilterNames is passed to scan, and end runs when the scan
 * finishes. When conn is true (set by setWifi), the first device whose name is in bleCheckNames is
 * connected, a service with a writable and a notify or indicate characteristic is chosen, and
 * notifyWrite sends ssid, pwd and vCode as an encoded command. Replies come through the notify or
 * indicate callbacks and are reported to callback, while failures go to error with codes 901, 902
 * or 903. init must run before scanning, and release cancels mScope, so it belongs last.
 */
package com.xc.august.smart.linkelemo

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import com.bradalia.lib.util.logE
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.google.gson.Gson
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.ble.BleUtil
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.Uxcpp
import java.io.ByteArrayInputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class BleHelper : BleScanCallback() {

    /**
     * Name prefixes a device must start with to be reported in discovery mode; they are also used
     * to build bleCheckNames in setWifi.
     */
    var scanPrefixFilterNames: List<String> = mutableListOf("LLM_", "AXH_")

    /**
     * Exact device names that setWifi accepts for connection, rebuilt on each setWifi call.
     */
    val bleCheckNames = mutableListOf<String>()

    /**
     * Service and characteristic UUIDs found by onConnectSuccess and used by notifyWrite and
     * release; uuid_wirte is the characteristic written to.
     */
    var uuid_indicate: UUID? = null
    var uuid_notify: UUID? = null
    var uuid_wirte: UUID? = null
    var uuid_service: UUID? = null

    /**
     * Keeps the 10008 send loop in notifyWrite running until packPack clears it on a successful
     * reply.
     */
    var send: Boolean = false
    /**
     * Set once a successful reply has been parsed, so later packets no longer trigger packPack.
     */
    var packPackResult: Boolean = false
    var indicateCount: Int = 0
    var notifyCount: Int = 0
    /**
     * Connection retry counter used by onConnectFail.
     */
    var count: Int = 0
    /**
     * Records that scan() has run at least once, which stopScan checks before cancelling.
     */
    var scanInvoke: Boolean = false

    var ssid = ""
    var pwd = ""
    var vCode = ""
    /**
     * Chooses the wire format: BLE_LINKLEMO_ADD uses the packet-based 10008 command, and any other
     * value uses the 30008 form.
     */
    var bleLinklemoType = DeviceType.BLE_LINKLEMO_ADD
    private var bleName = ""
    /**
     * Mode flag: true means "find and connect to a named device", and false means "discover and
     * report devices".
     */
    var conn = true
    var bleUtil = BleUtil()
    /**
     * IO scope for the write sequence and the user callbacks; SupervisorJob keeps one failed child
     * from cancelling the others.
     */
    val mScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    var curBleDevice: BleDevice? = null

    var error: (Int) -> Unit = {}
    /**
     * Kotlin already generates setError(Function1) for the property, so this explicit setter needs
     * another JVM name to avoid a clash; Java callers see setErrorKt. The same applies to
     * setScanKt, setEndKt and setCallbackKt.
     */
    @JvmName("setErrorKt") fun setError(value: (Int) -> Unit) { error = value }
    var scan: (suspend (BleDevice) -> Unit) = {}
    @JvmName("setScanKt") fun setScan(value: (suspend (BleDevice) -> Unit)) { scan = value }
    var end: () -> Unit = {}
    @JvmName("setEndKt") fun setEnd(value: () -> Unit) { end = value }

    /**
     * @param application application
     * @param timeout 默认10s
     * @param prefixs 可扫描的蓝牙前缀
     */
    fun init(application: Application, timeout: Int = 10, prefixs: List<String>? = null) {
        // BleManager must be initialised before any other call on it, including the scan rule set
        // below.
        BleManager.getInstance().init(application)
        // Reconnect count 0 turns off the library's own reconnect, so retries come only from
        // onConnectFail; with the default timeout of 10, operations time out after 10000 ms.
        BleManager.getInstance()
            .enableLog(true)
            ?.setReConnectCount(0, 5000)
            ?.setOperateTimeout(timeout * 1000)
        // A null prefixs keeps the current prefixes, which start as LLM_ and AXH_.
        if (null != prefixs) scanPrefixFilterNames = prefixs
        setScanConfig(timeout)
    }

    private fun setScanConfig(timeout: Int) {
        // The scan stops by itself after timeout seconds, and onScanFinished then runs;
        // auto-connect is off because connect() is called explicitly.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setAutoConnect(false)
            .setScanTimeOut(timeout * 1000L)
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
    }

    fun isBlueEnable(): Boolean {
        return BleManager.getInstance().isBlueEnable
    }

    fun startScan() {
        // Switches to discovery mode before scanning, so onScanning reports devices rather than
        // connecting to one.
        conn = false
        if (BleManager.getInstance().isBlueEnable()) {
            scan()
        } else {
            Log.e("msg", "startScan 蓝牙未打开")
        }
    }

    /**
     * 写入手机 Wifi
     */
    fun setWifi(
        ssid: String,
        pwd: String,
        bleName: String,
        bleLinklemoTypes: MutableList<Int>,
        vCode: String = ""
    ) {
        this.ssid = ssid
        this.pwd = pwd
        this.vCode = vCode
        conn = true
        bleCheckNames.clear()
        // Builds the accepted names from the second and third underscore parts. For example,
        // "XYZ_12_34" with the default prefixes gives "LLM_12_34" and "AXH_12_34". A name with
        // fewer than three parts, such as "XYZ_12", is accepted only as written.
        val split = bleName.split("_")
        if (split.size >= 3) {
            val str = split[1] + "_" + split[2]
            for (p in scanPrefixFilterNames) {
                bleCheckNames.add(p + str)
            }
        } else {
            bleCheckNames.add(bleName)
        }
        // The 30008 format is used if the caller's list contains that type; otherwise the default
        // ADD format is used.
        if (bleLinklemoTypes.isNotEmpty() && bleLinklemoTypes.contains(DeviceType.BLE_LINKLEMO_ADD_30008)) {
            bleLinklemoType = DeviceType.BLE_LINKLEMO_ADD_30008
        } else {
            bleLinklemoType = DeviceType.BLE_LINKLEMO_ADD
        }

        if (BleManager.getInstance().isBlueEnable()) {
            scan()
        } else {
            Log.e("msg", "setWifi 蓝牙未打开")
        }
    }

    /**
     * BleManager reports scan events back to this object through the BleScanCallback overrides.
     */
    private fun scan() {
        scanInvoke = true
        BleManager.getInstance().scan(this)
    }

    override fun onScanStarted(success: Boolean) {
    }

    override fun onLeScan(bleDevice: BleDevice) {
    }

    override fun onScanning(bleDevice: BleDevice) {
        // Connect mode: the first device whose name equals one of bleCheckNames is remembered in
        // bleName and connected, and scanning is cancelled so that no further device gets
        // connected.
        if (conn) {
            logE("ble conn scan name ${bleDevice.name}")
            val filterDevices = bleCheckNames.filter { bleDevice.name == it }
            if (filterDevices.isNotEmpty()) {
                bleName = filterDevices.first()
                logE("onScanning find specified device bleName = $bleName")
                connect(bleDevice)
                BleManager.getInstance().cancelScan()
            }
        } else {
            // Discovery mode: a device is reported only if its name starts with a configured
            // prefix and has at least three underscore parts. The scan callback runs in mScope
            // because it is a suspend function.
            logE("ble scan name ${bleDevice.name}")
            scanPrefixFilterNames.forEach { prefixName ->
                if (bleDevice.name?.startsWith(prefixName) == true
                    && bleDevice.name?.split("_")?.size ?: 0 >= 3
                ) {
                    mScope.launch {
                        scan.invoke(bleDevice)
                    }
                }
            }
        }
    }

    override fun onScanFinished(scanResultList: List<BleDevice>) {
        // In connect mode, error(901) fires if no prefixed device was found, or if none of them
        // has an accepted name. When a match exists, the connection was already started in
        // onScanning, so only a log entry is made here.
        if (conn) {
            val filterDevices = scanResultList.filter { scanResult ->
                scanPrefixFilterNames.any { prefixName ->
                    scanResult.name?.startsWith(prefixName) == true
                }
            }
            if (filterDevices.isEmpty()) {
                error(901)
            } else {
                if (filterDevices.any { it.name in bleCheckNames }) {
                    logE("onScanFinished find specified device bleName = $bleName")
                } else {
                    error(901)
                }
            }
        } else {
            // In discovery mode, end tells the caller that the timed scan is over.
            end()
        }
    }

    private val indicateCallback = object : BleIndicateCallback() {

        override fun onIndicateSuccess() {
            Log.e("msg", "onIndicateSuccess")
        }

        override fun onIndicateFailure(exception: BleException) {
            Log.e("msg", "onIndicateFailure  $exception")
        }

        // Reply path for the indicate characteristic. ADD replies arrive in pieces that
        // bleUtil.packetPut collects, and packPack is tried after each piece until one attempt
        // succeeds. Other replies are decoded per message, and the literal text "null" is ignored.
        // Any exception is only logged, so a partial packet does not stop later ones.
        override fun onCharacteristicChanged(data: ByteArray) {
            Log.e("msg", "receive indicate ${data.joinToString(" ") { (it.toInt() and 0xff).toString(16) }}")
            val newData = checkByteArray(data)
            if (bleLinklemoType == DeviceType.BLE_LINKLEMO_ADD) {
                try {
                    indicateCount += 1
                    bleUtil.packetPut(newData)
                    if (!packPackResult) {
                        packPack()
                    }
                } catch (e: Exception) {
                    Log.e("msg", "put $e")
                }
            } else {
                try {
                    val json = bleUtil.decode(newData)
                    logE("receive json = $json")
                    if (json != "null") {
                        packPack30008(json)
                    }
                } catch (e: Exception) {
                    logE("json error $e")
                }
            }
        }
    }

    private val notifyCallback = object : BleNotifyCallback() {
        override fun onNotifySuccess() {
            Log.e("msg", "onNotifySuccess")
        }

        override fun onNotifyFailure(exception: BleException) {
            Log.e("msg", "onNotifyFailure  $exception")
        }

        // Same handling as the indicate callback, for devices whose reply characteristic supports
        // notify.
        override fun onCharacteristicChanged(data: ByteArray) {
            Log.e("msg", "receive notify ${data.joinToString(" ") { (it.toInt() and 0xff).toString(16) }}")
            val newData = checkByteArray(data)
            if (bleLinklemoType == DeviceType.BLE_LINKLEMO_ADD) {
                try {
                    notifyCount += 1
                    bleUtil.packetPut(newData)
                    if (!packPackResult) {
                        packPack()
                    }
                } catch (e: Exception) {
                    Log.e("msg", "put $e")
                }
            } else {
                try {
                    val json = bleUtil.decode(newData)
                    logE("receive json = $json")
                    if (json != "null") {
                        packPack30008(json)
                    }
                } catch (e: Exception) {
                    logE("json error $e")
                }
            }
        }

    }

    /**
     * Trims a received frame to the length byte at index 2 plus the three leading bytes. For
     * example, 10 bytes with data[2] = 5 give the first 8 bytes. If data[2] is 0, or if the frame
     * has two bytes or fewer, the data is returned unchanged. If length + 3 is larger than the
     * frame, slice throws, and the frame is also returned unchanged.
     */
    private fun checkByteArray(data: ByteArray): ByteArray {
        val length = if (data.size > 2) {
            (data[2].toInt() and 0xff)
        } else {
            0
        }
        var newData = byteArrayOf()
        if (length > 0) {
            try {
                newData = data.slice(0 until (length + 3)).toByteArray()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.e("msg", "数据长度:$length checkByteArray ${newData.joinToString(" ") { (it.toInt() and 0xff).toString(16) }}")
        return if (newData.isNotEmpty()) {
            newData
        } else {
            data
        }
    }

    /**
     * Write results are ignored, so the 10008 loop relies only on the reply and the timeout, not
     * on write callbacks.
     */
    private val bleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        }

        override fun onWriteFailure(exception: BleException?) {
        }

    }

    private fun connect(bleDevice: BleDevice) {
        BleManager.getInstance().connect(bleDevice, bleGattCallback)
    }

    private val bleGattCallback = object : BleGattCallback() {

        override fun onStartConnect() {

        }

        // Retries the same device until count reaches 5, then reports error(902).
        override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
            Log.e("msg", "onConnectFail  ${exception.code}  ${exception.description}")
            if (count < 5) {
                count++
                connect(bleDevice)
            } else {
                error(902)
            }
        }

        @SuppressLint("MissingPermission")
        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
            Log.e("msg", "onConnectSuccess  $status")
            // Skips the standard Generic Access (0x1800) and Generic Attribute (0x1801) services
            // and stops at the first other service that has both a writable characteristic and a
            // notify or indicate characteristic. Within a service, a later characteristic of the
            // same kind replaces an earlier one, and a characteristic with notify is not also
            // recorded as indicate.
            loop@ for (service in gatt.services) {
                Log.e("msg", "service: ${service.uuid}")
                if (service.uuid.toString().contains("00001800-") || service.uuid.toString()
                        .contains("00001801-")
                ) {
                    Log.e("msg", "跳过 service: ${service.uuid}")
                } else {
                    var result1 = false
                    var result2 = false
                    var result3 = false
                    for (characteristic in service.characteristics) {
                        Log.e(
                            "msg",
                            "character: ${characteristic.uuid} property: ${characteristic.properties}"
                        )
                        if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE) == BluetoothGattCharacteristic.PROPERTY_WRITE
                            || (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        ) {
                            uuid_wirte = characteristic.uuid
                            Log.e("msg", "PROPERTY_WRITE  ${characteristic.uuid}")
                            result1 = true
                        }
                        if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                            Log.e("msg", "PROPERTY_NOTIFY  ${characteristic.uuid}")
                            uuid_notify = characteristic.uuid
                            result2 = true
                        } else if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE) == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
                            Log.e("msg", "PROPERTY_INDICATE ${characteristic.uuid}")
                            uuid_indicate = characteristic.uuid
                            result3 = true
                        }
                    }
                    if (result1 && (result2 || result3)) {
                        uuid_service = service.uuid
                        break@loop
                    }
                }
            }
            // Error 903 is reported if no service passed the check.
            if (uuid_service != null) {
                curBleDevice = bleDevice
                notifyWrite(bleDevice)
            } else {
                Log.e("msg", "no match service found")
                error(903)
            }
        }

        override fun onDisConnected(
            isActiveDisConnected: Boolean,
            bleDevice: BleDevice,
            gatt: BluetoothGatt,
            status: Int
        ) {
            Log.e("msg", "onDisConnected isActiveDisConnected $isActiveDisConnected")
            Log.e("msg", "onDisConnected  $status")
        }
    }

    private fun notifyWrite(bleDevice: BleDevice) {
        // Enables notify and then indicate, with short delays between GATT operations. The reply
        // callbacks are therefore in place before any command bytes are written.
        mScope.launch {
            try {
                send = true
                // Resets the reply flags, so a new attempt waits for a fresh success reply.
                packPackResult = false
                uuid_notify?.let {
                    delay(100)
                    BleManager.getInstance().notify(
                        bleDevice,
                        uuid_service.toString(),
                        it.toString(),
                        notifyCallback
                    )
                }
                uuid_indicate?.let {
                    delay(200)
                    BleManager.getInstance().indicate(
                        bleDevice,
                        uuid_service.toString(),
                        it.toString(),
                        indicateCallback
                    )
                }
                delay(200)

                // Always builds command 10008 in this branch. Every packet is re-sent in order
                // with 200 ms gaps, pass after pass, until packPack clears send. After 10 s,
                // withTimeout throws and error(903) is reported.
                if (bleLinklemoType == DeviceType.BLE_LINKLEMO_ADD) {
                    val cmd = BaseCmdExec(
                        if (bleLinklemoType == DeviceType.BLE_LINKLEMO_ADD) 10008 else 30008,
                        pstr = arrayOf(ssid, pwd, vCode)
                    )
                    val ppiotCmdExec =
                        PpiotCmdExec(0, "", "", arrayOf(cmd), 0, System.currentTimeMillis(), true)
                    val json = gson.toJson(ppiotCmdExec)
                    val data10008 = bleUtil.encodeFromJSON(json)
                    val dataSize = bleUtil.packetGetTotal(data10008)
                    // Clears bleUtil's packet state before sending, so the reply packets collected
                    // by packetPut start from empty.
                    bleUtil.packetClear()
                    withTimeout(10000L) {
                        // 循环发送全部分包，直到 send 被清除
                        while (send) {
                            for (packageIndex in 1..dataSize) {
                                val dataOut = bleUtil.packetSplit(data10008, packageIndex)
                                BleManager.getInstance().write(
                                    bleDevice,
                                    uuid_service.toString(),
                                    uuid_wirte.toString(),
                                    dataOut,
                                    bleWriteCallback
                                )
                                delay(200)
                            }
                        }
                    }
                } else {
                    // The 30008 command is wrapped in Uxcpp and sent once, in chunks of up to 20
                    // bytes, 200 ms apart, with no timeout. For example, 45 encoded bytes go out
                    // as 20, 20 and 5 bytes, because copyOf trims the last buffer to readSize.
                    val cmd = BaseCmdExec(
                        if (bleLinklemoType == DeviceType.BLE_LINKLEMO_ADD) 10008 else 30008,
                        pstr = arrayOf(ssid, pwd, vCode)
                    )
                    val ppiotCmdExec =
                        PpiotCmdExec(0, "", "", arrayOf(cmd), 0, System.currentTimeMillis(), true)
                    val uxcpp = Uxcpp(ppiotCmdExec)
                    val json = gson.toJson(uxcpp)

                    val data30008 = bleUtil.encode(json)
                    logE("---> size = ${data30008.size}")

                    val maxSize = 20
                    val dataInput = ByteArrayInputStream(data30008)
                    val dataBuffer = ByteArray(maxSize)
                    var readSize: Int
                    while ((dataInput.read(dataBuffer).also { readSize = it }) != -1) {
                        val dataOut = dataBuffer.copyOf(readSize)
                        BleManager.getInstance().write(
                            bleDevice,
                            uuid_service.toString(),
                            uuid_wirte.toString(),
                            dataOut,
                            bleWriteCallback
                        )
                        delay(200)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                logE("notifyWrite TimeoutCancellationException")
                error(903)
            } catch (e: Exception) {
                Log.e("msg", "e $e")
            }
        }
    }

    fun release() {
        // Unregisters this helper's callbacks for the connected device, if there is one, before
        // disconnecting everything.
        curBleDevice?.let { bleDevice ->
            //如果不需要其他特征的回调，可以反注册该特征
            BleManager.getInstance().removeWriteCallback(bleDevice, uuid_wirte.toString())
            uuid_notify?.let {
                BleManager.getInstance().removeNotifyCallback(bleDevice, it.toString())
            }
            uuid_indicate?.let {
                BleManager.getInstance().removeIndicateCallback(bleDevice, it.toString())
            }
            //如果不需要建立连接，可移除所有Gatt连接回调
            BleManager.getInstance().removeConnectGattCallback(bleDevice)
        }
        if (BleManager.getInstance()
                .scanSate == BleScanState.STATE_SCANNING
        ) {
            BleManager.getInstance().cancelScan()
        }
        BleManager.getInstance().disconnectAllDevice()
        // After this cancel, coroutines launched in mScope no longer run, so this helper cannot
        // send or report again.
        mScope.cancel()
    }

    /**
     * Reads the collected reply from bleUtil as JSON and looks at the first command. A pint[0] of
     * 0 marks success: it stops further packPack calls and the send loop, then reports the first
     * two pstr values (or empty strings) and the matched bleName. If the collected JSON is
     * incomplete and cannot be parsed, the exception reaches the caller's catch, and the next
     * packet tries again.
     */
    private fun packPack() {
        val dataIn = bleUtil.packPack()
        val resultJson = bleUtil.decodeToJSON(dataIn)
        logE("resultJson == $resultJson")
        var gatewayId = ""
        var cameraId = ""
        val entity = gson.fromJson(resultJson, PpiotCmdExec::class.java)
        val execEntity = entity.cmds[0]
        val pint = execEntity.pint
        pint?.let {
            if (it[0] == 0L) {
                packPackResult = true
                send = false
                gatewayId = execEntity.pstr?.get(0) ?: ""
                execEntity.pstr?.get(1)?.let { id ->
                    cameraId = id
                }
                callback.invoke(gatewayId, cameraId, bleName)
            }
        }
    }

    private val gson = Gson()

    /**
     * Drops the first and last character of the decoded text before parsing it as Uxcpp. The first
     * command's first two pstr values are passed to callback, with empty strings where they are
     * missing, and callback runs on mScope. Unlike packPack, this does not check for a success
     * code.
     */
    private fun packPack30008(json: String) {
        try {
            val substring = json.substring(1, json.length - 1)
            val entity = gson.fromJson(substring, Uxcpp::class.java)
            mScope.launch {
                val execExec = entity.ppiotcmd.cmds[0]
                val gw = execExec.pstr?.get(0) ?: ""
                var uuid = ""
                execExec.pstr?.get(1)?.let {
                    uuid = it
                }
                callback(gw, uuid, bleName)
            }
        } catch (e: Exception) {
            Log.e("msg", "onCharacteristicChanged $e")
        }
    }

    /**
     * Receives the first two reply strings and the connected device's name; 10008 replies reach it
     * only on success.
     */
    var callback: (String, String, String) -> Unit = { _, _, _ -> }
    @JvmName("setCallbackKt") fun setCallback(value: (String, String, String) -> Unit) { callback = value }

    fun stopScan() {
        // Skipped before the first scan; after that, scanInvoke stays true and every call cancels.
        if (scanInvoke) {
            BleManager.getInstance().cancelScan()
        }
    }
}
