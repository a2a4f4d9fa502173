/*
 * Keeps one Ipc per device id in a concurrent map, and every Ipc it creates reports to the shared
 * listener conn. When an Ipc reports through conn, that device's entry is dropped and the call is
 * passed on to every registered listener. connect runs under a mutex: it gets or creates the Ipc,
 * connects it, can make it the current one through Ipc.INSTANCE.setNewIpc, then reports the
 * outcome. disConnIpc drops the entry first and then asks IpcConfigHelper to close the device; the
 * pool is shared through INSTANCE.
 */
package com.xc.august.smart.utils

import android.util.Log
import com.bradalia.lib.util.logD
import com.bradalia.lib.util.logE
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.smart.mvvm.factory.IpcSub
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

class ConnectPool {
    private var ipcMap = ConcurrentHashMap<String, Ipc>()
    private var connMap = ConcurrentHashMap<Any, XCConnectStateInterface>()
    private val mutex = Mutex()

    var natDetect_flag: Boolean = false

    /**
     * Every Ipc created here gets this listener. It removes the device's entry before notifying,
     * so the next connect or newIpc for that did builds a fresh Ipc.
     */
    val conn = object : XCConnectStateInterface {
        override fun connCallback(uid: String, did: String) {
            Log.e("ConnectPool", "断开连接 did = $did")
            removeIpc(did)
            for (b in connMap) {
                b.value.connCallback(uid, did)
            }
        }
    }

    /**
     * Listeners are keyed by their owner object. A second registration with the same key is
     * ignored and keeps the first listener.
     */
    public fun registerConn(c: Any, l: XCConnectStateInterface) {
        if (connMap.get(c) == null) {
            connMap.put(c, l)
        }
    }

    public fun unRegisterConn(c: Any) {
        if (connMap.get(c) != null)
            connMap.remove(c)
    }

    /**
     * Does nothing if the did already has an Ipc; use newIpc when the instance itself is needed.
     */
    public fun addIpc(c: String) {
        if (ipcMap.get(c) == null) {
            val ipc = Ipc()
            ipc.setConnListener(conn)
            ipcMap.put(c, ipc)
        }
    }

    public fun getIpc(c: String?): Ipc? {
        if (c == null) return null
        return ipcMap.get(c);
    }

    /**
     * Returns the existing Ipc for the did, or creates one, wires it to conn and stores it.
     */
    public fun newIpc(c: String): Ipc {
        var ipc = ipcMap[c]
        if (ipc == null) {
            ipc = Ipc()
            ipc!!.setConnListener(conn)
            ipcMap.put(c, ipc!!)
        }
        return ipc!!
    }

    private fun removeIpc(c: String?) {
        if (c != null) {
            if (ipcMap.get(c) != null) {
                ipcMap.remove(c)
            }
        }
    }

    /**
     * A null did does nothing. The entry is removed before the close request, so getIpc returns
     * null at once whatever closeByDid reports; that result is only logged.
     */
    public fun disConnIpc(c: String?) {
        c?.let {
            "closeByDid pre".logD()
            removeIpc(c)
            IpcConfigHelper.INSTANCE.closeByDid(c, object :
                IpcSub<Unit>() {
                override fun next(t: Unit) {
                    "closeByDid success $c".logE()
                }

                override fun onError(t: Throwable) {
                    "closeByDid error $t".logE()
                }
            })
        }
    }

    /**
     * succ, if given, receives the same value that is returned. The did must be non-null.
     */
    suspend fun connect(did: String?, spec: Int? = 0, singleton: Boolean = true, succ: ((Boolean) -> Unit)? = null) : Boolean {
            Log.e("msg", "connect- connect run")
            // The mutex lets only one connect run at a time across all dids, including its 200 ms
            // pause.
            mutex.withLock {
                var ipc = ipcMap.get(did)
                if (ipc == null) {
                    ipc = Ipc()
                    ipc.setConnListener(conn)
                    ipcMap.put(did!!, ipc)
                    Log.d("ConnectPool", "ipcMap get icp by did is null ,init success")
                }
                try {
                    Log.e("msg", "connect- connect start ${did}")
                    // A null spec is passed on as 0.
                    ipc!!.connect(did, spec ?: 0)
                    Log.e("msg", "connect- connect complete")
                    if(singleton){
                        Ipc.INSTANCE.setNewIpc(ipc)
                    }
                    delay(200)
                    succ?.let { b -> b.invoke(true) }
                    return true
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e("msg", "connect- connect error: $e")
                    succ?.let { b -> b.invoke(false) }
                    return false
                }

            }
    }

    /**
     * Does the same get-or-create as connect but makes the Ipc current without connecting it and
     * without taking the mutex.
     */
    public fun setIpc( did: String?){
        Log.e("msg","setIpc")
        var ipc = ipcMap.get(did)
        if (ipc == null) {
            ipc = Ipc()
            ipc.setConnListener(conn)
            ipcMap.put(did!!, ipc)
            Log.d("ConnectPool", "ipcMap get icp by did is null ,init success")
        }
        Ipc.INSTANCE.setNewIpc(ipc)
    }

    /**
     * Only drops the map entries; no closeByDid is sent and registered listeners stay.
     */
    fun clear() {
        ipcMap.clear()
    }

    companion object {
        val INSTANCE: ConnectPool by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ConnectPool() }
    }


}
