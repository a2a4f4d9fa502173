/*
 * Loads a paged list of people into a FaceManageAdapter held in LiveData and deletes single
 * entries from it. getFacePeople requests the current page, and its onNext creates the adapter,
 * replaces its data or appends to it. page is the shared cursor and advances after every response.
 * A FaceBus event resets page to 1 and reloads; that works because useEventBus returns true. Both
 * requests call themselves again with the same arguments when the token listener calls loadAgain.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.FaceBus
import com.xc.august.smart.mvvm.adapter.FaceManageAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.face.PeopleV2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceManageViewModel(application: Application) : MiddleViewModel(application) {
    val mAdapter = MutableLiveData<FaceManageAdapter>()
    /**
     * Next page number to request; it starts at 1, so the first response leaves it at 2.
     */
    var page = 1

    fun getFacePeople(load: Boolean = false) {
        val subscribe = object :
            BaseSubscribe<faceUser.PeopleList.Resp>(mLoad, load, mAdapter.value, load) {
            override fun onNext(t: faceUser.PeopleList.Resp) {
                super.onNext(t)
                val mList = ArrayList<PeopleV2>()
                t.peoplesList.forEach {
                    mList.add(it)
                }
                when {
                    mAdapter.value == null ->
                        mAdapter.value = FaceManageAdapter(R.layout.item_face_manage, mList)
                    !load -> mAdapter.value?.setNewData(mList)
                    else -> {
                        mAdapter.value?.addData(mList)
                        // 15 items are requested per page
                        if (page * 15 >= t.total)
                            mAdapter.value?.loadMoreEnd()
                        else
                            mAdapter.value?.loadMoreComplete()
                    }
                }
                page += 1
            }
        }
        RpcManager.getInstance().getFacePeopleList(UserCache.INSTANCE.accessToken, page, 15,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getFacePeople(load)
                }
            },
            subscribe
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(faceBus: FaceBus) {
        page = 1
        getFacePeople()
    }

    fun deleteFace(peopleId: String, pos: Int) {
        val subscribe = object : BaseSubscribe<faceUser.PeopleDel.Resp>(mLoad) {
            override fun onNext(t: faceUser.PeopleDel.Resp) {
                super.onNext(t)
                // Removes by the position captured when deleteFace was called, so that row must
                // still hold peopleId when the response arrives.
                mAdapter.value?.remove(pos)
            }
        }
        RpcManager.getInstance().peopleDel(UserCache.INSTANCE.accessToken, peopleId,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    deleteFace(peopleId, pos)
                }
            },
            subscribe
        )
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
