/*
 * Loads pages of feedback entries and publishes them through a LiveData that holds one adapter.
 * The first successful response creates the adapter with the list and the server total. Later
 * responses append the list when load is true and replace it otherwise. A FeedbackBus event on the
 * main thread restarts from page one.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.FeedbackBus
import com.xc.august.smart.mvvm.adapter.FeedbackAdviceAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import feedback.FeedbackList.FeedbackInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedbackAdviceViewModel(application: Application) : MiddleViewModel(application) {

    val mAdapter=MutableLiveData<FeedbackAdviceAdapter>()

    /**
     * Next 1-based page to request; each successful response advances it.
     */
    var page=1;

    fun feedbackList(load:Boolean=false,refresh:Boolean=false){
        // Asks for 15 entries per page; a token-refresh retry re-issues the same call with the
        // same flags.
        RpcManager.getInstance().feedbackList(UserCache.INSTANCE.accessToken,page,15,0,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    feedbackList(load,refresh)
                }
            },object :BaseSubscribe<feedback.FeedbackList.Resp>(mLoad,refresh) {
            override fun onNext(t: feedback.FeedbackList.Resp) {
                super.onNext(t)

                val list= mutableListOf<FeedbackInfo>()
                t.fbsList.forEach { list.add(it) }
                // The total is passed only when the adapter is first created.
                if (mAdapter.value==null){
                    mAdapter.value=FeedbackAdviceAdapter(
                        R.layout.item_feedback_advice,list,t.total)
                }else{
                    if (load){
                        mAdapter.value?.loadMoreData(list)
                    }else{
                        mAdapter.value?.setNewDataAndTotal(list)
                    }
                }
                // After a refresh, page 1 loads and this makes it 2, so the next load fetches page
                // 2.
                page++;
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refersh(bus: FeedbackBus){
        // Must be reset before the call, because the request reads page when it is sent.
        page=1
        feedbackList(refresh = true)
    }
    override fun useEventBus(): Boolean  =true


}
