/*
 * Initialises the IPC SDK through IpcConfigHelper once, guarded by isInit, either on a new thread
 * (init) or on the caller's thread (syncInit). Both build the gateway list from the cached glbsGw
 * if addr is still empty, choose a storage folder, pass the client credentials with the stored
 * user_id and sdk_sign, then start NAT detection on another thread. autoDetectNetwork reruns NAT
 * detection only when the SDK asks for it.
 */
package com.xc.august.smart.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.logD
import com.bradalia.lib.util.logE
import com.net.api.RpcApi
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.cache.UserCache
import java.io.File
import kotlin.concurrent.thread

object IpcUtils {
    /**
     * Shared across calls: because init and syncInit fill it only while empty, the first glbsGw
     * seen is kept until setAddr is called directly.
     */
    var addr = arrayOf<String>()
    fun setAddr(glbsGw:String) {
            addr = arrayOf(
                "udp://$glbsGw:53", "udp://$glbsGw:465", "udp://$glbsGw:8000",
                "tcp://$glbsGw:53", "tcp://$glbsGw:465", "tcp://$glbsGw:8000"
            )
    }

    fun init(application: Application){
        if (!IpcConfigHelper.INSTANCE.isInit()) {
            // Returns at once. Any failure, including a null glbsGw or iotgw, is logged, not
            // rethrown, and leaves the SDK uninitialised.
            Thread {
                try {
                    if (addr.isEmpty()) {
                        setAddr(UserCache.INSTANCE.glbsGw!!)
                    }
                    // getExternalFilesDir can return null when external storage is unavailable, so
                    // a "cloud" folder under the internal cache is used instead.
                    var location = application.getExternalFilesDir("cloud")?.path
                    if (location == null)location = application.cacheDir.path + File.separator + "cloud"
                    logE("ipc init start")
                    IpcConfigHelper.INSTANCE.init(RpcApi.CLIENT_ID,RpcApi.CLIENT_SECKEY, ShareUtil.getString("user_id", ""),
                        ShareUtil.getString("sdk_sign", ""), addr,
                        UserCache.INSTANCE.iotgw!!,location, false)
                    // The last argument is true here and in syncInit, but false in
                    // autoDetectNetwork.
                    thread { NetworkUtils.natDetect(application, isWifiConnected(application),true) }
                } catch (e: Exception) {
                    logE("init sdk error $e")
                }
            }.start()
        }
    }

    /**
     * Same steps as init but blocks the caller until IpcConfigHelper.init returns; errors are only
     * logged, so isInit is the way to learn whether it worked.
     */
    fun syncInit(application: Application){
        if (!IpcConfigHelper.INSTANCE.isInit()) {
            try {
                if (addr.isEmpty()) {
                    setAddr(UserCache.INSTANCE.glbsGw!!)
                }
                var location = application.getExternalFilesDir("cloud")?.path
                if (location == null)location = application.cacheDir.path + File.separator + "cloud"
                logE("ipc init start")
                IpcConfigHelper.INSTANCE.init(RpcApi.CLIENT_ID,RpcApi.CLIENT_SECKEY, ShareUtil.getString("user_id", ""),
                    ShareUtil.getString("sdk_sign", ""), addr,
                    UserCache.INSTANCE.iotgw!!,location, false)
                thread { NetworkUtils.natDetect(application, isWifiConnected(application),true) }
            } catch (e: Exception) {
                logE("init sdk error $e")
            }
        }else "Ipc has init".logD()
    }

    fun isWifiConnected(context : Context):Boolean{
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as not on Wi-Fi.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            else -> false
        }
    }


    fun autoDetectNetwork(application: Application){
        thread{
            try {
                // Runs on its own thread; any exception, from the SDK or from detection, is logged
                // under the "msg" tag.
                if(IpcConfigHelper.INSTANCE.autoDetectNetwork()){
                    NetworkUtils.natDetect(application, isWifiConnected(application),false)
                }
            } catch (e: Exception) {
                Log.e("msg", "autoDetectNetwork error: $e")
            }
        }
    }

}
