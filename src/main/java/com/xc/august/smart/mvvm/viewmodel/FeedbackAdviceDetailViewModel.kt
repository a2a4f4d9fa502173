/*
 * Holds the detail of one feedback question and builds an image adapter for its attached files.
 * getAskDetail must run first, with askId set, to fill ask. getAskImage then reads ask's fidsList,
 * so calling it before the response arrives does nothing.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.adapter.PicArrayAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import feedback.FeedbackDetail.FBDetail

class FeedbackAdviceDetailViewModel(application: Application) : MiddleViewModel(application) {
    lateinit var askId: String
    var feedType: Int = 0
    var ask = MutableLiveData<FBDetail>()
    var answer = MutableLiveData<FBDetail>()
    val askAdapter = MutableLiveData<PicArrayAdapter>()

    fun getAskDetail() {
        grpc({
            RpcManager.getInstance().feedbackDetail(UserCache.INSTANCE.accessToken, askId,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        getAskDetail()
                    }
                })
        }, {
            // Only the first entry of fbdList is kept; an empty list leaves ask unchanged.
            if (it.fbdList.isNotEmpty()) {
                ask.value = it.fbdList[0]
            }
        })
    }

    fun getAnswerDetail() {

    }

    fun getAskImage() {
        if (ask.value?.fidsList?.isNotEmpty() == true) {
            // The adapter is created once and reused; later calls only replace its data.
            if (askAdapter.value == null) {
                askAdapter.value =
                    ask.value?.let {
                        PicArrayAdapter(R.layout.square_image_delete,
                            it.fidsList
                        )
                    }
            } else {
                askAdapter.value?.setNewData(ask.value?.fidsList!!)
            }
        }
    }

    /**
     * Decodes with the DEFAULT flags; malformed Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    fun stringToByte(json: String): ByteArray {
        return Base64.decode(json, Base64.DEFAULT)
    }
}
