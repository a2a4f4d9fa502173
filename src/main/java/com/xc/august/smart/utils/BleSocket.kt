/*
 * Wraps the FastBle BleManager singleton to find a BLE device by its advertised name, connect to
 * it, subscribe to its notify characteristic and exchange JSON commands with it. Outcomes are
 * published as events on two shared flows: bleConnChannel for connection state and bleWriteChannel
 * for command replies or write errors. init must run before startScan, and a successful connection
 * stores curBleDevice, which write and disConnect rely on. Outgoing commands are built as JSON,
 * encoded by BleUtil and sent in 20-byte chunks. Incoming notifications are decoded by BleUtil and
 * reduced to the first command of a Uxcpp payload.
 */
package com.xc.august.smart.utils

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.util.Log
import com.bradalia.lib.util.logE
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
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
import com.xc.august.smart.entries.Uxcpp
import com.xc.august.smart.extension.ppiot
import java.io.ByteArrayInputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BleSocket : BleScanCallback() {

    /**
     * Counts consecutive connect failures for the retry loop in onConnectFail; it is reset on
     * success or after giving up.
     */
    var count: Int = 0
    internal var curBleDevice:BleDevice ?= null
    /**
     * Set when onScanning finds the named device, so onScanFinished does not report Fail;
     * onScanFinished clears it.
     */
    private var findFlag = false
    /**
     * onScanning only acts on devices while this is true; stopScan clears it.
     */
    private var scanInvoke = false

    /**
     * Default UUIDs; setUuid replaces the first three, while the indicate UUID stays fixed and is
     * used only when removing callbacks in disConnect.
     */
    internal var uuid_service: UUID        = UUID.fromString("865300b1-43e6-47b7-9cb0-5fc21d4ae340")
    internal var uuid_wirte: UUID          = UUID.fromString("865300b3-43e6-47b7-9cb0-5fc21d4ae340")
    internal var uuid_notify: UUID         = UUID.fromString("865300b2-43e6-47b7-9cb0-5fc21d4ae340")
    private val uuid_indicate: UUID        = UUID.fromString("865300b4-43e6-47b7-9cb0-5fc21d4ae340")

    internal val bleUtil = BleUtil()

    /**
     * With SupervisorJob, a failing launch does not cancel the scope, so later emissions still
     * run.
     */
    private val mScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var bleName = ""

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    val bleConnChannel = MutableSharedFlow<BleConnState>()

    val bleWriteChannel = MutableSharedFlow<BleWriteState>()

    fun setUuid(serviceUuid: UUID, writeUuid: UUID, notifyUuid: UUID) {
        this.uuid_service = serviceUuid
        this.uuid_wirte = writeUuid
        this.uuid_notify = notifyUuid
    }

    /**
     * timeout is in seconds and becomes milliseconds for both the operate and scan timeouts, e.g.
     * 10 gives 10000 ms. The library's reconnect count is 0 because retries are handled in
     * onConnectFail.
     */
    fun init(application: Application, timeout: Int = 10) {
        BleManager.getInstance().init(application)
        BleManager.getInstance().enableLog(true)?.setReConnectCount(0, 5000)
            ?.setOperateTimeout(timeout * 1000)
        setScanConfig(timeout)
    }

    private fun setScanConfig(timeOut: Int) {
        BleScanRuleConfig.Builder().setAutoConnect(false)
            .setScanTimeOut(timeOut * 1000.toLong()).build().also {
                BleManager.getInstance().initScanRule(it)
            }
    }

    fun isBlueEnable(): Boolean = BleManager.getInstance().isBlueEnable

    fun startScan(bleName: String) {
        if (BleManager.getInstance().isBlueEnable) {
            // When a device with the same name is already connected, no scan runs and Connect is
            // emitted after 500 ms.
            if (!(curBleDevice!=null&&curBleDevice?.name==bleName)) {
                this.bleName = bleName
                scan()
            } else {
                mScope.launch {
                    delay(500)
                    bleConnChannel.emit(BleConnState.Connect)
                }
            }
        } else {
            // With Bluetooth off, Fail is emitted after 500 ms and no scan starts.
            mScope.launch {
                delay(500)
                bleConnChannel.emit(BleConnState.Fail)
            }
            Log.e("BleHelper", "蓝牙未打开")
        }
    }

    private fun scan() {
        //开始扫描
        scanInvoke = true
        BleManager.getInstance().scan(this)
    }

    override fun onScanStarted(success: Boolean) {

    }

    /**
     * Matches on the exact name, connects, then cancels the scan; findFlag keeps the later
     * onScanFinished silent.
     */
    override fun onScanning(bleDevice: BleDevice) {
        ("ble socket scan " + bleDevice.name).logE()
        if (bleDevice.name == bleName && scanInvoke) {
            "find specified device bleName = $bleName".logE()
            findFlag = true
            connect(bleDevice)
            BleManager.getInstance().cancelScan()
        }
    }

    override fun onLeScan(bleDevice: BleDevice) {

    }

    /**
     * Reached with findFlag false when the scan ended without a name match, such as on timeout,
     * which is reported as Fail.
     */
    override fun onScanFinished(scanResultList: MutableList<BleDevice>) {
        ("onScanFinished " + (curBleDevice == null)).logE()
        if(findFlag){
            findFlag = false
        }else{
            mScope.launch {
                bleConnChannel.emit(BleConnState.Fail)
            }

        }
    }

    private fun connect(bleDevice: BleDevice) {
        BleManager.getInstance().connect(bleDevice, bleGattCallback)
    }

    private val notifyCallback = object : BleNotifyCallback() {
        override fun onNotifySuccess() {
            //开启通知成功
        }

        override fun onNotifyFailure(exception: BleException) {
            Log.e("msg", "onNotifyFailure  $exception")
        }

        // A decoded result equal to the text "null" is skipped; decode errors are caught and
        // logged without emitting any event.
        override fun onCharacteristicChanged(data: ByteArray) {
            //特征值返回
            "---> onCharacteristicChanged ${data.size}".logE()
                try {
                    val json: String = bleUtil.decode(data)
                    "receive json = $json".logE()
                    if (json != "null") {
                        packPack(json)
                    }
                } catch (e: Exception) {
                    "json error $e".logE()
                }
            }
    }

    private val bleGattCallback = object : BleGattCallback() {
        override fun onStartConnect() {
            //开始连接
        }

        // With count starting at 0, failures at counts 0, 1 and 2 retry, and the fourth failure
        // resets count and emits Fail, so one attempt plus three retries.
        override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
            Log.e(
                "msg",
                "onConnectFail  ${exception.code}  ${exception.description}"
            )
            if (count < 3) {
                count++
                connect(bleDevice)
            } else {
                count = 0
                mScope.launch {
                    bleConnChannel.emit(BleConnState.Fail)
                }
            }
        }

        // Connect is emitted 200 ms after the notify request, so a caller that writes on Connect
        // does so after notifications were requested.
        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
            //连接成功
            count = 0
            curBleDevice = bleDevice
            Log.e("msg", "onConnectSuccess  $status")
            mScope.launch {
                BleManager.getInstance().notify(
                    bleDevice,
                    uuid_service.toString(),
                    uuid_notify.toString(),
                    notifyCallback
                )
                delay(200) //开启通知后延时200ms
                bleConnChannel.emit(BleConnState.Connect)
            }
        }

        override fun onDisConnected(
            isActiveDisConnected: Boolean,
            bleDevice: BleDevice,
            gatt: BluetoothGatt,
            status: Int
        ) {
            //连接断开
            mScope.launch {
                // curBleDevice is cleared only after emit returns, which may wait for collectors
                // to receive DisConnect.
                bleConnChannel.emit(BleConnState.DisConnect)
                curBleDevice = null
            }
            Log.e("msg", "onDisConnected isActiveDisConnected $isActiveDisConnected")
            Log.e("msg", "onDisConnected  $status")
        }
    }

    /**
     * disConnect emits DisConnect even with no device; a running scan is then cancelled and any
     * remaining connections are dropped.
     */
    fun release() {
        disConnect()
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan()
        }
        BleManager.getInstance().disconnectAllDevice()
    }

    private val gson = Gson()

    /**
     * The first and last characters are removed before Gson parses the rest; a string shorter than
     * two characters, or an empty cmds list, throws and is only logged, so no event is emitted.
     */
    internal fun packPack(json: String) {
        try {
            val realJson: String = json.substring(1, json.length - 1)
            val uxcpp = gson.fromJson(realJson, Uxcpp::class.java)
            val execResult = uxcpp.ppiotcmd.cmds[0]
            mScope.launch {
                bleWriteChannel.emit(BleWriteState.Success(execResult))
            }
        } catch (e: Exception) {
            Log.e("msg", "onCharacteristicChanged $e")
        }
    }


    /**
     * Callbacks are removed before disconnecting. Both branches emit DisConnect, so callers get
     * the event whether or not a device was held.
     */
    fun disConnect() {
        if(curBleDevice!=null) {
            BleManager.getInstance().removeWriteCallback(curBleDevice, uuid_wirte.toString())
            BleManager.getInstance().removeNotifyCallback(curBleDevice, uuid_notify.toString())
            BleManager.getInstance().removeIndicateCallback(
                curBleDevice,
                uuid_indicate.toString()
            )
            BleManager.getInstance().removeConnectGattCallback(curBleDevice)
            BleManager.getInstance().disconnect(curBleDevice)
            curBleDevice = null
            mScope.launch {
                bleConnChannel.emit(BleConnState.DisConnect)
            }
        }else{
            mScope.launch {
                bleConnChannel.emit(BleConnState.DisConnect)
            }
        }
    }

    /**
     * The scan is cancelled only if this class started it.
     */
    fun stopScan() {
        if (scanInvoke) {
            scanInvoke = false
            BleManager.getInstance().cancelScan()
        }
    }

    /**
     * pinInt is a comma-separated list of longs: "12,34" gives [12, 34], "7" gives [7], and ""
     * gives an empty array. A non-numeric part throws NumberFormatException, which is caught and
     * emitted as Fail. With no connected device, only DisConnect is emitted.
     */
    fun write(cid: Int, pinInt: String) {
        val bleDevice = curBleDevice
        if(bleDevice==null){
            mScope.launch {
                bleWriteChannel.emit(BleWriteState.DisConnect)
            }
            return;
        }
        mScope.launch {
            try {
                val params: Array<Long> = arrayOf<Long>().let {
                    if (pinInt.isNotEmpty()) {
                        val l: List<String> = if (pinInt.contains(",")) {
                            pinInt.split(",")
                        } else {
                            mutableListOf(pinInt)
                        }
                        it.plus(l.map { it.toLong() }.toTypedArray())
                    } else {
                        it
                    }
                }
                val cmdExec = BaseCmdExec(cid, params.toLongArray())
                val result = cmdExec.ppiot("")
                PpiotCmdExec(0, "", "", arrayOf(cmdExec), 0, System.currentTimeMillis(), true)
                val json: String = gson.toJson(Uxcpp(result))

                "---> json = $json".logE()

                val src = bleUtil.encode(json)

                "---> size = ${src.size}".logE()

                // The encoded bytes are sent 20 at a time with 200 ms between writes; for example,
                // 45 bytes go out as 20, 20 and 5.
                val inputStream = ByteArrayInputStream(src)
                val buffer = ByteArray(20)
                var len = 0
                while (inputStream.read(buffer).apply { len = this } != -1) {
                    // Copies exactly len bytes, so a short last chunk carries none of the stale
                    // bytes left in buffer from the previous read.
                    val newBuffer = ByteArray(len)
                    System.arraycopy(buffer, 0, newBuffer, 0, len)
                    BleManager.getInstance().write(
                        bleDevice,
                        uuid_service.toString(),
                        uuid_wirte.toString(),
                        newBuffer,
                        bleWriteCallback
                    )
                    delay(200) //写数据分多包写，加上延时
                }
            } catch (e: Exception) {
                bleWriteChannel.emit(BleWriteState.Fail)
                Log.e("msg", "e $e")
            }
        }

    }

    /**
     * Shared by every chunk write. Success reaches bleWriteChannel only through a notification
     * parsed in packPack, not from this callback.
     */
    internal val bleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(
            current: Int,
            total: Int,
            justWrite: ByteArray?
        ) {

        }

        override fun onWriteFailure(exception: BleException?) {
        }
    }

}
