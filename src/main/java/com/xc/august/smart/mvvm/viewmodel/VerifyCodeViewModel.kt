/*
 * Submits a code and a device id through checkDeviceSeccode and signals success by setting succ,
 * which carries no value. The access token is read from UserCache on each call, and loadAgain
 * repeats the check with the same arguments.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

class VerifyCodeViewModel(application: Application) : MiddleViewModel(application) {
    val succ = MutableLiveData<Unit>()

    fun checkDeviceCode(code: String, did: String){
        // The RPC takes the device id before the code, the reverse of this method's parameter
        // order.
        RpcManager.getInstance().checkDeviceSeccode(UserCache.INSTANCE.accessToken, did, code, object : TokenRefreshListener(mApplication){
            override fun loadAgain() {
                checkDeviceCode(code, did)
            }
        }, object : BaseSubscribe<userdevice.CheckDeviceSeccode.Resp>(
            mLoad
        ){
            override fun onNext(t: userdevice.CheckDeviceSeccode.Resp) {
                super.onNext(t)
                succ.value = Unit
            }
        })
    }
}
