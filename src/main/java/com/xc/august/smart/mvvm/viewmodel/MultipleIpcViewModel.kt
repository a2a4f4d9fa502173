/*
 * Gathers the user's devices page by page, keeps only those with class code "IPAV" that are not
 * multi-channel models, and publishes their ids in groups of four through dids. The server calls
 * run in the first block passed to grpc, and the filtered list it returns is handed to the second
 * block for grouping.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo

class MultipleIpcViewModel(application: Application) : MiddleViewModel(application){

    /**
     * Each inner list holds at most four device ids, in the order the pages returned them.
     */
    val dids = MutableLiveData<List<List<String>>>()

    val gson = Gson()

    fun queryOnlineDevices(){
        grpc ({
            val advinfos = mutableListOf<DeviceAdvinfo>()
            var page = 1
            do {
                // Pages start at 1 with 15 entries each; if the token listener asks to load again,
                // the whole query restarts from page 1.
                val res = RpcManager.getInstance().deviceList(UserCache.INSTANCE.accessToken,page++,15, 0,2, object : TokenRefreshListener(mApplication,false){
                    override fun loadAgain() {
                        queryOnlineDevices()
                    }
                })
                advinfos.addAll(res.ownerDidsList)
                advinfos.addAll(res.shareDidsList)
            }while (res.ownerDidsList.isNotEmpty() || res.shareDidsList.isNotEmpty() || res.adminDidsList.isNotEmpty())

            // A device is dropped only when its first model config has spec above 2 and more than
            // one channel, with a missing spec or channel count taken as 1; if that config is
            // absent, the device is kept.
            advinfos.filter {
                (ModeConfigUtil.getClassCode(it) == "IPAV" && ModeConfigUtil.getModelConfig(it.modelConfig).mconf?.get(0)?.conf?.run {
                    (spec?:1 > 2 && (chans?:1 > 1)).not()
                }?:true)
            }

        },{
            // Split the device ids into groups of four
            val result = ArrayList<List<String>>()
            // Example: 10 devices give the ranges 0–4, 4–8 and 8–10, so the groups hold 4, 4 and 2
            // ids.
            var over = if (it.size <= 4) it.size else 4
            var start = 0

            while (start < it.size) {
                val group = it.subList(start,over).map {
                    it.bi.did
                }.toMutableList()
                start += 4
                over += 4
                if (it.size <= over){
                    over = it.size
                }

                Log.e("msg","test size = ${it.size}")
                Log.e("msg","$group")
                result.add(group)
            }

            dids.value = result

        })
    }

}
