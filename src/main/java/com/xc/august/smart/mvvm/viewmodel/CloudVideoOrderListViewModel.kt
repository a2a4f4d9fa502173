/*
 * Builds the list of the user's devices that support cloud service, together with each device's
 * service and subscription status, and publishes it through an adapter LiveData. getDeviceService
 * fetches owned devices on the IO dispatcher and passes each one to getService. getService appends
 * a DeviceService to a shared list whenever the device's model config does not rule out cloud.
 * Back on the main thread, the first run creates the adapter and then calls getIntroduce, which
 * adds one WebView footer per product returned. Later runs only replace the adapter data, and any
 * ServiceBus event starts a reload.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceService
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.SpuWeb
import com.xc.august.smart.entries.bus.ServiceBus
import com.xc.august.smart.mvvm.adapter.DeviceServiceAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import goods.SPURetrieve.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudVideoOrderListViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Passed as the page index to deviceList and never changed here, so every load asks for page
     * 1.
     */
    var page = 1
    val gson = Gson()
    val mAdapter = MutableLiveData<DeviceServiceAdapter>()
    var spuCode = ""


    fun getDeviceService() {
        // A fresh list is built on each call. getService fills it on the IO thread before it is
        // handed to the adapter.
        val list = arrayListOf<DeviceService>()
        viewModelScope.launch(Dispatchers.IO) {
            mLoad.postValue(LoadState.LOADING)
            try {
                // deviceList returns its result directly, so this call blocks the IO coroutine.
                // The page size is Int.MAX_VALUE.
                val devices = RpcManager.getInstance().deviceList(
                    UserCache.INSTANCE.accessToken,
                    page, Int.MAX_VALUE, 0, 0,
                    object : TokenRefreshListener(mApplication){
                        override fun loadAgain() {
                            getDeviceService()
                        }
                    }
                ).ownerDidsList
                // Devices are handled one after another, and each makes its own blocking calls, so
                // load time grows with the device count.
                devices.forEach {
                    getService(it, list)
                }
                mLoad.postValue(LoadState.SUCCESS)
                // The adapter LiveData is assigned with setValue, which must run on the main
                // thread.
                withContext(Dispatchers.Main) {
                    if (mAdapter.value == null) {
                        mAdapter.value = DeviceServiceAdapter(
                            R.layout.item_device_service, list
                        )
                        // Introductions are requested only when the adapter is first created, so
                        // footers are added once and survive later reloads.
                        getIntroduce()
                    } else {
                        mAdapter.value?.setNewData(list)
                    }
                }
            } catch (e: Exception) {
                // An exception from any device aborts the whole load, and the adapter keeps its
                // previous data.
                mLoad.postValue(LoadState.FAIL)
            }

        }
    }

    private fun getIntroduce() {
        RpcManager.getInstance()
            .spuRetrieve(
                UserCache.INSTANCE.accessToken,
                1, 1, 1, 2, 1,
                object : TokenRefreshListener(mApplication){
                    override fun loadAgain() {
                        getIntroduce()
                    }
                },
                object : BaseSubscribe<Resp>() {
                    override fun onNext(t: Resp) {
                        super.onNext(t)
                        t.spusList.forEach {
                            // The first lambda logs the product's desc and parses it as SpuWeb
                            // JSON. The second renders the product's html.
                            ipc({
                                Log.e("msg", "${it.desc}")
                                gson.fromJson(it.desc, SpuWeb::class.java)
                            }, {
                                val wv = WebView(mApplication)
                                // A null html loads an empty page.
                                wv.loadDataWithBaseURL(
                                    null,
                                    it.html ?: "",
                                    "text/html",
                                    "UTF-8",
                                    null
                                )
                                // If the adapter is still null, no footer is added.
                                mAdapter.value?.addFooterView(wv)
                            })
                        }
                    }
                })
    }

    /**
     * Adds at most one entry per call. Devices whose config rules out cloud add nothing.
     */
    private fun getService(body: DeviceAdvinfo, list: MutableList<DeviceService>) {
        // 云配置
        val modelConfig = body.modelConfig
        // A null modelConfig is parsed as "{}", which leaves mconf empty, so the method returns at
        // the next check.
        val mode = gson.fromJson(modelConfig ?: "{}", ModeConfig::class.java)
        // For example, {"mconf":[{"conf":{"clouds":0}}]} skips the device, while clouds 1 or a
        // missing clouds continues.
        if (mode?.mconf.isNullOrEmpty() || mode?.mconf?.get(0)?.conf?.clouds == 0) {
            return
        }

        RpcManager.getInstance()
            .let {
                val servicesBean = it.getCSCfgByUser(
                    UserCache.INSTANCE.accessToken,
                    mutableListOf(body.bi.did),
                    object : TokenRefreshListener(mApplication){
                        override fun loadAgain() {
                            getService(body, list)
                        }
                    }
                )
                val device = DeviceService(body)
                // Only the first service is used. With no services, the device is still listed
                // with its default service and sub values.
                if (servicesBean.servicesList.isNotEmpty()) {
                    val services = servicesBean.servicesList[0]
                    // Pay info is looked up by that service's order ID, and its isSub becomes
                    // device.sub.
                    val sv = it.payInfo(
                        UserCache.INSTANCE.accessToken,
                        services.order.orderId,
                        object : TokenRefreshListener(mApplication){
                            override fun loadAgain() {
                                getService(body, list)
                            }
                        }
                    );
                    device.service = services
                    device.sub = sv.isSub
                }
                list.add(device)
            }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Each ServiceBus event reloads the full list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(bus: ServiceBus) {
        getDeviceService()
    }

}
