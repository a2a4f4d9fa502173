/*
 * Gives a module the home network through the module's own access point, in one pass on a worker
 * thread. start reports whether the phone is on apSsid, then finds the first module, sets its
 * clock and sends ssid and password. It reports each step to the listener on the main thread
 * through post. The setters feed what start reads, so they run first; destroy drops the listener
 * and any pending reports.
 */
package com.xc.august.smart.maple.aplink.v1

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.xc.august.ipc.IpcAp
import com.xc.august.smart.maple.LinkedModule
import com.xc.august.smart.maple.Linker
import com.xc.august.smart.maple.OnLinkListener
import com.xc.august.smart.maple.aplink.LinkingError
import com.xc.august.smart.maple.aplink.LinkingProgress
import java.util.TimeZone
import kotlin.concurrent.thread

/**
 * Links a module through its own access point (apSsid), which the phone joins first: finds the
 * module there, sets its clock and gives it the home network (ssid, password), as the camera
 * set-up does over the camera SDK's AP calls.
 */
class ApLinker private constructor(private val context: Context) : Linker {

    companion object {
        @Volatile
        private var instance: ApLinker? = null

        fun getInstance(context: Context): ApLinker = instance ?: synchronized(this) {
            instance ?: ApLinker(context.applicationContext).also { instance = it }
        }
    }

    private val main = Handler(Looper.getMainLooper())
    private var listener: OnLinkListener? = null
    private var ssid = ""
    private var password = ""
    private var apSsid = ""
    private var apPassword = ""

    override fun setSsid(ssid: String?) {
        this.ssid = ssid ?: ""
    }

    override fun setPassword(pwd: String?) {
        password = pwd ?: ""
    }

    fun setApSsid(ssid: String) {
        apSsid = ssid
    }

    fun setApPassword(pwd: String) {
        apPassword = pwd
    }

    override fun setOnLinkListener(linkListener: OnLinkListener?) {
        listener = linkListener
    }

    override fun init() {}

    private fun post(block: OnLinkListener.() -> Unit) {
        // The listener is read when the block runs, so reports that arrive after destroy find null
        // and do nothing.
        main.post { listener?.block() }
    }

    override fun start() {
        @Suppress("DEPRECATION")
        val wifi = context.getSystemService(WifiManager::class.java)?.connectionInfo
        // WifiInfo gives a UTF-8 SSID in double quotes, so the quotes are trimmed before comparing
        // with apSsid.
        val current = wifi?.ssid?.trim('"')
        listener?.onWifiConnectivityChangedBeforeLink(current == apSsid, current, wifi)
        thread(name = "ApLinker") {
            val ap = IpcAp.INSTANCE
            try {
                post { onProgress(LinkingProgress.DISCOVERING) }
                ap.initWifiAp()
                val module = ap.discovery().firstOrNull()
                // A failed discovery also reports onModuleLinkTimeOut, and the return still runs
                // the finally block that calls closeWifiAp.
                if (module == null) {
                    post {
                        onError(LinkingError.MODULE_NOT_FOUND)
                        onModuleLinkTimeOut()
                    }
                    return@thread
                }
                post { onProgress(LinkingProgress.SENDING) }
                ap.addWifiApUri(module.did, module.ipaddr, module.lis_port)
                val zone = TimeZone.getDefault()
                val now = System.currentTimeMillis()
                // The offset goes in minutes: for UTC+8, 28_800_000 ms / 60_000 gives 480.
                ap.timeSet(0, zone.inDaylightTime(java.util.Date(now)), now, zone.id, zone.getOffset(now) / 60_000)
                ap.wifiAPSet(0, ssid, password)
                val linked = LinkedModule(module.did, module.mac, module.ipaddr)
                post {
                    onModuleLinked(linked)
                    onLinked(linked)
                    onFinished()
                }
            } catch (e: Exception) {
                // Any exception in the try, including one from initWifiAp or discovery, is
                // reported as SEND_FAILED.
                post { onError(LinkingError.SEND_FAILED) }
            } finally {
                // runCatching keeps a failing close from escaping the worker thread.
                runCatching { ap.closeWifiAp() }
            }
        }
    }

    override fun destroy() {
        listener = null
        main.removeCallbacksAndMessages(null)
    }
}
