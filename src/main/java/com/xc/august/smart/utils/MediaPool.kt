/*
 * Lets many listeners share IpcConfigHelper's single AV callback: creating the one instance
 * installs a forwarder that passes each AVPacket to every registered listener.
 */
package com.xc.august.smart.utils

import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import java.util.concurrent.ConcurrentHashMap

class MediaPool {

    companion object {
        /**
         * 只会初始化一次
         */
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MediaPool()
        }
    }



    private var map = ConcurrentHashMap<Any, XCAVInterface>()

    init {
        IpcConfigHelper.INSTANCE.setAvListener(object : XCAVInterface {
            override fun avCallback(avPacket: AVPacket) {
                for (entry in map.entries) {
                    entry.value.avCallback(avPacket)
                }
            }
        })
    }

    fun register(
        c: Any,
        l: XCAVInterface
    ) {
        // The first listener for a key stays in place, and registering again with the same key is
        // ignored until unRegister is called.
        if (map[c] == null) {
            map[c] = l
        }
    }

    fun unRegister(
        c: Any
    ) {
        if (map[c] != null) {
            map.remove(c)
        }
    }

    fun removeAll() {
        map.clear()
    }
}
