/*
 * Loads and edits the list of users a device is shared with, exposing a ShareUserAdapter through
 * LiveData. The list is fetched by did, rows are removed after a successful delete, and any
 * ShareBus event triggers a full reload.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.ShareBus
import com.xc.august.smart.mvvm.adapter.ShareUserAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.user.ShareInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import userdevice.ShareListByDid.Resp

class ShareUserListViewModel(application: Application) : MiddleViewModel(application) {
    var did: String? = null

    /**
     * Created on the first successful load and reused afterwards, so observers keep one adapter
     * whose data is replaced.
     */
    val mAdapter = MutableLiveData<ShareUserAdapter>()

    //获取历史分享用户
    fun getShareUserList() {

        RpcManager.getInstance().shareListByDid(
            UserCache.INSTANCE.accessToken, did,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getShareUserList()
                }
            },
            object : BaseSubscribe<Resp>(mLoad) {


                override fun onNext(t: Resp) {

                    super.onNext(t)

                    // Copies sharesList into a new mutable list handed to the adapter, which
                    // remove can later change.
                    val data: MutableList<ShareInfo> = mutableListOf()
                    data.addAll(t.sharesList)
                    if (mAdapter.value == null) mAdapter.value =
                        ShareUserAdapter(R.layout.item_share_user, data)
                    else {

                        mAdapter.value?.setNewData(
                            data
                        )
                    }

                }
            })

    }


    /**
     * pos must still match the row for userId when the response arrives. The row is removed only
     * on success, without a reload.
     */
    fun deleteShare(userId: String, pos: Int) {

        RpcManager.getInstance().deleteShare(
            UserCache.INSTANCE.accessToken, did, userId,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    deleteShare(userId, pos)
                }
            }, object : BaseSubscribe<userdevice.DeleteShare.Resp>() {
                override fun onNext(t: userdevice.DeleteShare.Resp) {
                    super.onNext(t)
                    mAdapter.value?.remove(pos)
                }
            }
        )
    }


    /**
     * Fired by events such as the one ShareUserAddViewModel posts after addShare.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //重新获取分享用户数据
    fun update(bus: ShareBus) {

        getShareUserList()
    }

    override fun useEventBus() = true
}
