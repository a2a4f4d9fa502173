/*
 * Fans push messages out to listeners. The first access to instance runs init, which installs one
 * listener on IpcConfigHelper. Each push then raises a notification through NotificationUtil and
 * is forwarded to every listener in ppmgMap, each keyed by an owner object. initPpmq only
 * initialises NotificationUtil and is separate from installing the listener.
 */
package com.xc.august.smart.utils

import android.app.Application
import com.bradalia.lib.util.logD
import com.bradalia.lib.util.logE
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCPush
import com.xc.august.ipc.bean.XCPushInterface
import java.util.concurrent.ConcurrentHashMap

/**
 * @ClassName: PpmqUtil
 */
class PpmqUtil {

    private val ppmgMap = ConcurrentHashMap<Any, XCPushInterface>()

    companion object {
        val instance by lazy { PpmqUtil() }
    }

    init {
        "PpmqUtil default init".logD()
        IpcConfigHelper.INSTANCE.setPushListener(object : XCPushInterface {
            override fun pushCallback(push: XCPush) {
                NotificationUtil.INSTANCE.sendNotification(push)
                logE("push receive cid = ${push.cid}")
                for (entry in ppmgMap.entries) {
                    entry.value.pushCallback(push)
                }
            }
        })
    }

    /**
     * 初始化推送管理器
     */
    fun initPpmq(application: Application) {
        NotificationUtil.INSTANCE.init(application)
    }

    fun register(c: Any, l: XCPushInterface) {
        // Keeps the first listener for a key: registering again with the same c is ignored until
        // unRegister removes it.
        if (ppmgMap[c] == null) {
            ppmgMap[c] = l
        }
    }

    fun unRegister(c: Any) {
        if (ppmgMap[c] != null) {
            ppmgMap.remove(c)
        }
    }
}
