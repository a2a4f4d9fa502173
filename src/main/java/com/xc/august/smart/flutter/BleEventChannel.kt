/*
 * Bridges a Flutter method channel to a BleSocket. initChannel registers this object as the
 * channel's handler, and each call then starts a scan, disconnects, or writes a command id and
 * payload to the socket. The reply is built from the first value collected from the socket's
 * connection or write flow, turned into a boolean or a status map, and sent back through the
 * call's Result. All launched coroutines share one MainScope and one socket, and the write
 * handlers are bounded by the shared timeout. Separately, eventToNative calls are passed to the
 * listeners registered for their event key in listenersTable.
 */
package com.xc.august.smart.flutter

import android.app.Application
import com.bradalia.lib.util.logE
import com.xc.august.smart.utils.BleConnState
import com.xc.august.smart.utils.BleSocket
import com.xc.august.smart.utils.BleWriteState
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.LinkedList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.collectLatest

/**
 * One handler instance is shared through INSTANCE. initChannel must run before Flutter sends
 * calls, because channel is lateinit and the socket needs the Application.
 */
class BleEventChannel : MethodChannel.MethodCallHandler {

    companion object {
        /**
         * Created on first access; SYNCHRONIZED lazy makes concurrent first accesses see the same
         * instance.
         */
        val INSTANCE: BleEventChannel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BleEventChannel() }
    }

    private lateinit var channel: MethodChannel

    /**
     * Every handler and helper below uses this one socket and its connection and write flows.
     */
    val ble = BleSocket()

    /**
     * Milliseconds a write waits for a write state before it is answered with status disConnect,
     * or with Fail in openDoorBle.
     */
    val timeout = 5000L

    /**
     * Maps an event key to its listeners in the order they were added. A listener added twice is
     * notified twice, and lists stay in the table even after they empty.
     */
    private val listenersTable = HashMap<String, LinkedList<XCEventListener>>()


    /**
     * MainScope runs launched coroutines on the main dispatcher, so the Result replies made inside
     * them happen on the main thread.
     */
    val scope = MainScope()


    /**
     * Calling this again replaces channel with a new one on the given messenger, using the fixed
     * name the Flutter side must also use.
     */
    fun initChannel(messenger: BinaryMessenger, application: Application) {
        channel = MethodChannel(messenger, "com.xcthings.bluetooth.message")
        channel.setMethodCallHandler(this)
        ble.init(application)
    }


    /**
     * Dispatches on the method name. Unknown names are logged and answered with notImplemented,
     * except eventToNative, which is answered with null and then, after the when, delivered to
     * listeners.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        // A null method name becomes empty and falls through to the else branch.
        val method = call.method ?: ""
        // Arguments are cast unchecked to a string-keyed map. It is a var so eventToNative can
        // substitute an empty map when none were sent.
        var args = call.arguments as Map<String, Any>?

        "method = $method".logE()

        when (method) {

            "connectBle" -> {

                scope.launch {
                    // A missing bleName becomes an empty string before the scan.
                    val bName: String = (args?.get("bleName") ?: "") as String
                    ble.startScan(bName)
                    // Only the first emitted connection state decides the reply: Connect gives
                    // true, and DisConnect or Fail gives false.
                    ble.bleConnChannel.collectLatest { bleState ->
                        "state ---> $bleState".logE()
                        when (bleState) {

                            BleConnState.Connect -> {
                                result.success(true)
                            }

                            BleConnState.DisConnect -> {
                                result.success(false)
                            }

                            BleConnState.Fail -> {
                                result.success(false)
                            }

                            else -> {

                            }

                        }

                        // cancel() cancels the enclosing launch scope, ending the collection after
                        // one state whether or not that state matched a branch above.
                        cancel()
                    }

                }
            }

            "disConnectBle" -> {
                scope.launch {
                    ble.disConnect()
                    // The reply is inverted from connectBle: DisConnect or Fail counts as success,
                    // while a Connect state returns false.
                    ble.bleConnChannel.collectLatest { bleState ->

                        when (bleState) {

                            BleConnState.DisConnect -> {
                                result.success(true)
                            }

                            BleConnState.Fail -> {
                                result.success(true)
                            }

                            BleConnState.Connect -> {
                                result.success(false)
                            }

                            else -> {

                            }

                        }

                        cancel()

                    }
                }
            }

            "setLock" -> {
                // cid must be a numeric string, since it is parsed with toInt right before the
                // write inside the coroutine.
                val cid = (args?.get("cid") ?: "") as String
                val pinInt = (args?.get("pinInt") ?: "") as String

                "cid $cid pInt = $pinInt".logE()

                scope.launch {
                    ble.write(cid.toInt(), pinInt)
                    val map = HashMap<String, Any>()

                    // If no write state arrives within timeout, the suspended collect throws
                    // TimeoutCancellationException, which is caught below and reported as status
                    // disConnect.
                    withTimeout(timeout) {

                        try {

                            // States are mapped to status strings. The map is sent as it stands,
                            // so a state that matches no branch yields an empty map.
                            ble.bleWriteChannel.collectLatest { bleWriteState ->
                                "ble write state $bleWriteState".logE()

                                when (bleWriteState) {

                                    BleWriteState.DisConnect -> {
                                        map["status"] = "disConnect"
                                    }

                                    BleWriteState.Fail -> map["status"] = "fail"
                                    is BleWriteState.Success -> {
                                        map["status"] = "sucuess"
                                    }

                                    else -> {}
                                }

                                result.success(map)
                                // Cancelling the withTimeout scope stops collecting after the
                                // first write state.
                                cancel()
                            }


                        } catch (e: TimeoutCancellationException) {
                            map["status"] = "disConnect"
                            result.success(map)
                            cancel()
                        }

                    }


                }
            }

            "setLockDelUser" -> {

                val cid = (args?.get("cid") ?: "") as String
                val pinInt = (args?.get("pinInt") ?: "") as String

                "cid $cid pInt = $pinInt".logE()

                scope.launch {
                    ble.write(cid.toInt(), pinInt)
                    val map = HashMap<String, Any>()

                    withTimeout(timeout) {

                        try {

                            ble.bleWriteChannel.collectLatest { bleWriteState ->
                                "ble write state $bleWriteState".logE()

                                when (bleWriteState) {

                                    BleWriteState.DisConnect -> {
                                        map["status"] = "disConnect"
                                    }

                                    BleWriteState.Fail -> map["status"] = "fail"
                                    is BleWriteState.Success -> {
                                        // process is the first pint element, or -1 when pint is
                                        // empty or null. For example, pint [3, 0] gives process 3.
                                        val process = bleWriteState.cmd.pint?.let {
                                            if (it.isEmpty()){
                                                -1L
                                            }else{
                                                it[0]
                                            }
                                        }

                                        map["process"] = process ?: -1L

                                        map["status"] = "sucuess"
                                    }

                                    else -> {}
                                }

                                result.success(map)
                                cancel()
                            }


                        } catch (e: TimeoutCancellationException) {
                            map["status"] = "disConnect"
                            result.success(map)
                            cancel()
                        }

                    }


                }
            }

            "getBleConfig" -> {


                scope.launch {
                    val map = HashMap<String, Any>()

                    // Sends command 290 with an empty payload. Unlike the other writes, it takes
                    // no arguments from Flutter.
                    ble.write(290, "")


                    withTimeout(timeout) {

                        try {

                            ble.bleWriteChannel.collectLatest { bleWriteState ->
                                "ble write state $bleWriteState".logE()

                                when (bleWriteState) {

                                    BleWriteState.DisConnect -> {
                                        map["status"] = "disConnect"
                                    }

                                    BleWriteState.Fail -> {
                                        map["status"] = "fail"
                                    }

                                    is BleWriteState.Success -> {

                                        map["status"] = "sucuess"

                                        val data = HashMap<String, Any>()

                                        // The lock reports its configuration as 13 values in a fixed order
                                        bleWriteState.cmd.pint?.apply {
                                            // With fewer than 13 values, data stays empty, but
                                            // status is still sucuess.
                                            if (size >= 13) {

                                                data["volume"] = this[0]
                                                data["lock_mode"] = this[1]
                                                data["screen_time"] = this[2]
                                                data["quick_mode"] = this[3]
                                                data["install_mode"] = this[4]
                                                data["open_direct"] = this[5]
                                                data["pause_time"] = this[6]
                                                data["motor_torque"] = this[7]
                                                data["extension_timems"] = this[8]
                                                data["dual_check"] = this[9]
                                                data["openlock1"] = this[10]
                                                data["openlock2"] = this[11]
                                                data["ding_volume"] = this[12]

                                            }
                                        }

                                        // data is attached only on Success, so fail and disConnect
                                        // replies carry status alone.
                                        map["data"] = data

                                    }
                                    else -> {}
                                }

                                result.success(map)

                                cancel()
                            }


                        } catch (e: TimeoutCancellationException) {
                            map["status"] = "disConnect"
                            result.success(map)
                            cancel()
                        }

                    }


                }


            }

            "setProcessSet" -> {

                val cid = (args?.get("cid") ?: "") as String
                val pinInt = (args?.get("pinInt") ?: "") as String

                "cid $cid pInt = $pinInt".logE()

                scope.launch {
                    ble.write(cid.toInt(), pinInt)
                    val map = HashMap<String, Any>()

                    withTimeout(timeout) {

                        try {

                            ble.bleWriteChannel.collectLatest { bleWriteState ->
                                when (bleWriteState) {

                                    BleWriteState.DisConnect -> {
                                        map["status"] = "disConnect"
                                    }

                                    BleWriteState.Fail -> map["status"] = "fail"
                                    is BleWriteState.Success -> {

                                        // process is the fourth pint element, or 0 when pint is
                                        // null. For example, pint [1, 2, 3, 40] gives 40.
                                        map["process"] = bleWriteState.cmd.pint?.let {
                                            it[3]
                                        } ?: 0L

                                        map["status"] = "sucuess"
                                    }

                                    else -> {}
                                }

                                result.success(map)
                                cancel()
                            }


                        } catch (e: TimeoutCancellationException) {
                            map["status"] = "disConnect"
                            result.success(map)
                            cancel()
                        }

                    }


                }

            }

            else -> {
                "not support $method,wait add...".logE()
                // eventToNative is acknowledged here, so the listener dispatch further down sends
                // no reply of its own.
                if (method == "eventToNative") result.success(null) else result.notImplemented()
            }

        }

        // Runs after the when because the else branch above only acknowledges the call.
        if (method == "eventToNative") {

            if (null == args) {
                args = HashMap()
            }

            // eventKey and args are cast without checks, so both must be present with these types
            // for the dispatch to run.
            val eventKey = args?.get("eventKey") as String
            val map = args?.get("args") as Map<Any, Any>
            // With no listener list for the key, the event is dropped.
            val list = listenersTable[eventKey] ?: return

            // Listeners run synchronously on the thread that delivered the call, in the order they
            // were added.
            list.forEach {
                it.onEvent(eventKey, map)
            }
        }

    }


    /**
     * Reuses or creates the key's list and returns a remover bound to that list instance. remove()
     * drops the first equal entry, so a listener added twice needs two removes.
     */
    fun addEventListener(name: String, listener: XCEventListener): XCListenerRemover {
        val listeners = listenersTable[name]
            ?: LinkedList<XCEventListener>().also {
                listenersTable[name] = it
            }
        listeners.add(listener)
        return object : XCListenerRemover {
            override fun remove() {
                listeners.remove(listener)
            }
        }
    }


    /**
     * Native counterpart of the connectBle call. block receives the first connection state,
     * whatever it is, and the wait has no timeout.
     */
    fun connectBle(bleName: String, block: (BleConnState) -> Unit) {
        scope.launch {
            ble.startScan(bleName)
            ble.bleConnChannel.collectLatest { bleState ->
                "state ---> $bleState".logE()
                block.invoke(bleState)
                cancel()
            }
        }
    }

    /**
     * Only the socket is released; scope and registered listeners are kept.
     */
    fun releaseBle() {
        ble.release()
    }

    /**
     * Writes command 258 with payload "1" and passes the first write state to block, or Fail if
     * none arrives within timeout.
     */
    fun openDoorBle(block: (bleState: BleWriteState) -> Unit) {
        scope.launch {
            ble.write(258, "1")

            withTimeout(timeout) {

                try {

                    ble.bleWriteChannel.collectLatest {
                        block.invoke(it)
                        cancel()
                    }


                } catch (e: TimeoutCancellationException) {
                    block.invoke(BleWriteState.Fail)
                    cancel()
                }

            }
        }
    }

}
