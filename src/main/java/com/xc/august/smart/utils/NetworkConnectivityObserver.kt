/*
 * Turns system network callbacks for Wi-Fi networks into a Flow of ConnectivityObserver.Status
 * values. Each collection of observer() builds its own callback, registers it with a Wi-Fi-only
 * request, and unregisters it when collection stops. Available, losing, lost and unavailable
 * events are sent into the flow, while capability changes are only logged. Identical statuses
 * arriving back to back are merged before they reach the collector.
 */
package com.xc.august.smart.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import com.xc.august.smart.observer.ConnectivityObserver

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class NetworkConnectivityObserver(context: Context) : ConnectivityObserver {
    /**
     * This may be null when the service cannot be obtained; the safe calls below then skip
     * registration, and the flow emits nothing until it is cancelled.
     */
    private val connectivityManager =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    /**
     * Because of distinctUntilChanged at the end, two onLost calls in a row reach the collector as
     * a single Lost.
     */
    override fun observer(): Flow<ConnectivityObserver.Status> {
        return callbackFlow { //创建Flow流
            val callback = object : ConnectivityManager.NetworkCallback() { //创建网络状态监听
                override fun onAvailable(network: Network) { //有可用网络
                    super.onAvailable(network)
                    Log.e("msg", "onAvailable ")
                    // The callbacks run outside any coroutine, and send suspends, so each status
                    // is sent from a new coroutine launched in the producer scope.
                    launch { send(ConnectivityObserver.Status.Available) }
                }

                override fun onLosing(network: Network, maxMsToLive: Int) { //网络在断开之前时回调
                    super.onLosing(network, maxMsToLive)
                    Log.e("msg", "onLosing")
                    launch {
                        send(ConnectivityObserver.Status.Losing)
                    }
                }

                override fun onLost(network: Network) { //网络丢失时调用
                    super.onLost(network)
                    Log.e("msg", "onLost")
                    launch { send(ConnectivityObserver.Status.Lost) }
                }

                override fun onUnavailable() { //网络不可用时
                    super.onUnavailable()
                    Log.e("msg", "onUnavailable")
                    launch {
                        send(ConnectivityObserver.Status.Unavailable)
                    }
                }

                // This callback sends no status. On API 29 and later it logs the SSID when
                // transportInfo is a WifiInfo, then logs which transport the network has.
                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) { //方法的回调在network状态改变或相应的conditions变化
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Log.e(
                            "msg",
                            "onCapabilitiesChanged ssid =  ${(networkCapabilities.transportInfo as? WifiInfo)?.ssid}"
                        )
                    }
                    Log.e("msg", "onCapabilitiesChanged ")
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        Log.e("msg", "wifi 上网")
                    } else if (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        )
                    ) {
                        Log.e("msg", "流量上网")
                    }
                }
            }
            //检测网络状态请求
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            // The request built above only adds TRANSPORT_WIFI, so this callback is told only
            // about networks that match it.
            connectivityManager?.registerNetworkCallback(
                request,
                callback
            ) //注册检测网络状态监听
            // awaitClose suspends the producer after registration so the flow stays open; its
            // block unregisters the same callback object when the collector cancels or the channel
            // closes.
            awaitClose {
                connectivityManager?.unregisterNetworkCallback(callback)
            } //当消费者侦听不再存在或协程因任何其它原因被取消时，关闭生产者通道。
        }.distinctUntilChanged()
    }
}
