/*
 * Loads a lock's passwords, keeps those of one pwdType and shows them through a DoorUserAdapter
 * held in mAdapter; deleting calls the server, then drops the row at the given position. Each
 * request reruns itself with the same arguments on retry.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.adapter.DoorUserAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import smartlock.SLConfigGet.PwdconfInfo

class DoorUserSubViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Created on the first successful load and reused afterwards, so observers receive the adapter
     * once and later loads only replace its data.
     */
    val mAdapter = MediatorLiveData<DoorUserAdapter>()

    fun getDoorPwd(deviceId: String, type: Int) {
        RpcManager.getInstance().sLConfigGet(UserCache.INSTANCE.accessToken, deviceId, "", object : TokenRefreshListener(mApplication) {
            override fun loadAgain() {
                getDoorPwd(deviceId, type)
            }
        }, object : BaseSubscribe<smartlock.SLConfigGet.Resp>(mLoad) {
            override fun onNext(t: smartlock.SLConfigGet.Resp) {

                val list = mutableListOf<PwdconfInfo>()
                t.pwdListsList.forEach {
                    // Filtered on the client: with type 2, entries of pwdType 1 or 3 are skipped;
                    // if none match, the adapter gets an empty list.
                    if (type == it.pwdType) {
                        list.add(it)
                    }
                }

                if (mAdapter.value == null) {
                    mAdapter.value = DoorUserAdapter(R.layout.item_door_user, list)
                } else {
                    mAdapter.value?.setNewData(list)
                }

                super.onNext(t)
            }
        })
    }

    fun deleteDoorPwd(deviceId: String, pwdIdx: Int, pos: Int) {

        RpcManager.getInstance().sLPwdDel(UserCache.INSTANCE.accessToken, deviceId, "", pwdIdx, object : TokenRefreshListener(mApplication) {
            override fun loadAgain() {
                deleteDoorPwd(deviceId, pwdIdx, pos)
            }
        }, object : BaseSubscribe<smartlock.SLPwdDel.Resp>(mLoad) {
            override fun onNext(t: smartlock.SLPwdDel.Resp) {
                // Removes by the pos passed in, not by pwdIdx, so pos must still be the deleted
                // entry's row when the response arrives.
                mAdapter.value?.remove(pos)
                super.onNext(t)
            }
        })

    }

}
