/*
 * Sends a security-code request for one device and reports success through succ as a Unit event
 * that observers react to.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import userdevice.SendDeviceSeccode.Resp

class DoorLockNextViewModel(application: Application) : MiddleViewModel(application) {

    val succ = MutableLiveData<Unit>()

    fun sendDoorCode(deviceId: String) {
        // The token is read from UserCache on every call, so the retry in loadAgain uses whatever
        // token is cached at that moment.
        RpcManager.getInstance().sendDeviceSeccode(UserCache.INSTANCE.accessToken,deviceId, object : TokenRefreshListener(mApplication) {
            override fun loadAgain() {
                sendDoorCode(deviceId)
            }
        }, object : BaseSubscribe<Resp>(mLoad) {
            override fun onNext(t: Resp) {
                super.onNext(t)
                // LiveData value may only be set on the main thread, so this relies on onNext
                // being delivered there.
                succ.value = Unit
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                Log.d("","")
            }
        })
    }

}
