/*
 * Submits product-advice feedback. The text and the picked images go to RpcManager.feedbackAdd on
 * the IO dispatcher, with each image compressed by Luban and then Base64-encoded, while mLoad
 * reports LOADING and then SUCCESS or FAIL. Two exact content strings send nothing and instead
 * reset the API port, the API host and the gateway hosts, then re-initialise IpcUtils. A host
 * switch posts mFinish. A successful submit posts mFinish and also posts FeedbackBus on EventBus.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.FeedbackBus
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.IpcUtils
import com.xc.august.smart.utils.Persistence
import com.xc.august.smart.utils.TokenRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban
import java.io.File
import java.io.FileInputStream

class AdviceAddAViewModel(application: Application) : MiddleViewModel(application) {

    fun addAdvice(content: String, images: List<String>) {
        // Only exact matches count, and these two strings are used up here and never sent as
        // feedback.
        if (content == "切换cn1") {
            debugChangeHostToCn1()
            return
        }
        if (content == "切换默认") {
            debugChangeHostToDefault()
            return
        }

        // Empty text returns without posting any load state, so the view sees neither progress nor
        // failure.
        if (content.isEmpty()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            mLoad.postValue(LoadState.LOADING)
            val imagesUrl = mutableListOf<String>()
            if (images.isNotEmpty()) {
                try {
                    // Luban writes compressed copies of the picked paths, and each copy's bytes
                    // are sent inline as a Base64 string in imagesUrl, not as a URL.
                    val imagesCompress: MutableList<File> =
                        Luban.with(mApplication).load(images).get()
                    imagesCompress.stream().forEach {
                        FileInputStream(it).use { inputStream ->
                            val bytes = ByteArray(inputStream.available())
                            inputStream.read(bytes)
                            val file: String = Base64.encodeToString(bytes, Base64.DEFAULT)
                            imagesUrl.add(file)
                        }
                    }
                } catch (e: Exception) {
                    // Any compression or read error stops the whole submission before the RPC
                    // call, so no partial image list is sent.
                    mLoad.postValue(LoadState.FAIL)
                    return@launch
                }
            }

            try {
                RpcManager.getInstance()
                    .feedbackAdd(
                        UserCache.INSTANCE.getAccessToken(),
                        2,
                        mApplication.string(R.string.product_advice),
                        content,
                        imagesUrl,
                        "",
                        "",
                        object : TokenRefreshListener(mApplication){
                            override fun loadAgain() {
                                // After a token refresh the whole of addAdvice runs again from the
                                // start, so the images are compressed again and a new coroutine is
                                // launched.
                                addAdvice(content, images)
                            }

                        }
                    )
                // This is reached only if feedbackAdd returns without throwing, and mFinish is
                // posted before SUCCESS.
                mFinish.postValue(Unit)
                EventBus.getDefault().post(FeedbackBus())
                mLoad.postValue(LoadState.SUCCESS)
            } catch (e: Exception) {
                mLoad.postValue(LoadState.FAIL)
            }
        }
    }

    private fun debugChangeHostToCn1() {
        // The IPC configuration is released before the port and hosts change, and IpcUtils is
        // initialised again only after all the new values are set.
        IpcConfigHelper.INSTANCE.release()
        RpcApi.setApiPort(2443)
        RpcApi.setApiWay("cn1.api.platform.example", mApplication)
        UserCache.INSTANCE.setGlbsGw("cn1.glbs.devices.example")
        UserCache.INSTANCE.setIotgw("cn1.iotgw.devices.example")

        IpcUtils.init(mApplication)
        mFinish.value = Unit
    }

    private fun debugChangeHostToDefault() {
        viewModelScope.launch {
            IpcConfigHelper.INSTANCE.release()
            RpcApi.setApiPort(443)

            // The saved country code, or CountryUtil's value when none is saved, chooses the
            // domain through UserCache.setDomain instead of fixed hosts.
            val iso3Code = Persistence.getString("country_code", CountryUtil.INSTANCE.getCountryUnique())
            UserCache.INSTANCE.setDomain(iso3Code, mApplication)

            IpcUtils.init(mApplication)
            mFinish.value = Unit
        }
    }
}
