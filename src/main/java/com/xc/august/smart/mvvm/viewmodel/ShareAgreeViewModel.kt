/*
 * Drives the share-acceptance screen. It loads the devices shared with the user into an adapter
 * created once, and lets each row be either declined, which removes the row, or confirmed, which
 * updates the row through ConfirmShareSubscriber. Each request passes a TokenRefreshListener whose
 * loadAgain repeats the same call with the same arguments.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.adapter.ShareAgreeAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo

class ShareAgreeViewModel(application: Application) : MiddleViewModel(application) {
    val mAdapter = MutableLiveData<ShareAgreeAdapter>()
    
    fun getShareDevice() {
        // Requests page 1 with Int.MAX_VALUE as the page size, so the whole shared list comes back
        // in one response. Unlike the other two calls, this subscriber is given no load-state
        // LiveData.
        RpcManager.getInstance().deviceListByShare(UserCache.INSTANCE.accessToken, 1, Int.MAX_VALUE, 2, 0,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getShareDevice()
                }
            }, object : BaseSubscribe<userdevice.DeviceListByShare.Resp>() {
                override fun onNext(t: userdevice.DeviceListByShare.Resp) {
                    super.onNext(t)
                    var list = ArrayList<DeviceAdvinfo>()
                    list.addAll(t.didsList)
                    // After the first load the same adapter instance is kept and only its data is
                    // replaced, so observers of mAdapter keep a single adapter.
                    if (mAdapter.value == null) mAdapter.value = ShareAgreeAdapter(R.layout.item_share_agree, list)
                    else mAdapter.value?.setNewData(list)
                }
            })
    }
    
    fun liftShare(did: String, position: Int) {
        RpcManager.getInstance().deleteShare(UserCache.INSTANCE.accessToken, did, "", object : TokenRefreshListener(mApplication) {
            override fun loadAgain() {
                liftShare(did, position)
            }
        }, object : BaseSubscribe<userdevice.DeleteShare.Resp>(mLoad) {
            override fun onNext(t: userdevice.DeleteShare.Resp) {
                super.onNext(t)
                mAdapter.value?.remove(position)
            }
        })
    }
    
    fun confirmShare(device: DeviceAdvinfo, position: Int) {
        // The did is read from the device's bi field. ConfirmShareSubscriber handles the response
        // and reports load state through mLoad.
        RpcManager.getInstance().confirmShare(UserCache.INSTANCE.accessToken, device.bi.did, "", object : TokenRefreshListener(mApplication) {
            override fun loadAgain() {
                confirmShare(device, position)
            }
        }, ConfirmShareSubscriber(device, this@ShareAgreeViewModel, position, mLoad))
    }
}
