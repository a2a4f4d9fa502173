/*
 * Submits a feedback entry with optional images from a coroutine on the IO dispatcher. Images are
 * compressed with Luban, read into memory and Base64-encoded, then sent through one RPC call with
 * the text, title, deviceId and sdid. After that call returns, it closes FeedbackTypeActivity,
 * posts the finish and feedback events and signals mFinish. Any exception along the way sets the
 * load state to FAIL instead.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.base.LoadState
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.FeedbackBus
import com.xc.august.smart.entries.bus.FinishActivityBus
import com.xc.august.smart.mvvm.activity.FeedbackTypeActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import java.io.FileInputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban

class FeedbackAddViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * title, sdid and deviceId must be set before addFeedback; otherwise reading them throws
     * inside the try block and ends as FAIL.
     */
    lateinit var title: String
    lateinit var sdid: String
    lateinit var deviceId: String

    fun addFeedback(content: String, images: List<String>) {
        // Empty content returns at once and leaves the load state untouched.
        if (content.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            mLoad.postValue(LoadState.LOADING)
            val fids = ArrayList<String>()
            try {
                if (images.isNotEmpty()) {
                    // compress the images, then send them Base64-encoded
                    fids.addAll(Luban.with(mApplication).load(images).get().map {
                        val bit: InputStream = FileInputStream(it)
                        val data = ByteArray(bit.available())
                        bit.read(data)
                        val b = Base64.encodeToString(data, Base64.DEFAULT)
                        bit.close()
                        return@map b
                    })
                }
                RpcManager.getInstance().feedbackAdd(
                    UserCache.INSTANCE.accessToken, 1, title, content, fids, deviceId, sdid,
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            // Retries the whole submission, compression included, with the
                            // original content and image paths.
                            addFeedback(content, images)
                        }
                    })
                // Reached only if feedbackAdd returns without throwing; these steps run in this
                // order before SUCCESS is posted.
                AppManager.closeSpecialActivity(FeedbackTypeActivity::class.java)
                EventBus.getDefault().post(FinishActivityBus())
                mFinish.postValue(null)
                EventBus.getDefault().post(FeedbackBus())
                mLoad.postValue(LoadState.SUCCESS)
            } catch (e: Exception) {
                mLoad.postValue(LoadState.FAIL)
            }
        }
    }
}
