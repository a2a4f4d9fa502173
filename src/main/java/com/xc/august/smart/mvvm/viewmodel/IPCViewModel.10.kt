package com.xc.august.smart.mvvm.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.PayActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CameraPixels
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.VideoTalk
import java.util.regex.Pattern
import kotlinx.coroutines.launch

open class IPCViewModel : MiddleViewModel() {
    val videoTalk = MutableLiveData<CameraPixels>()
    private val cameraPixelsList = mutableListOf<CameraPixels>()

    fun createOrder(skuCode: String, name: String) {
        val skuInfo = order.OrderCreate.SkuInfo.newBuilder()
            .setCount(1)
            .setSaleCode("")
            .setSkuCode(skuCode)
            .build()
        grpc({
            RpcManager.getInstance().createOrder(
                UserCache.INSTANCE.accessToken,
                1, did, 0, "", skuInfo,
                OrderRespListener(this, skuCode, name, mApplication)
            )
        }, { resp ->
            AppManager.curAppCompatActivity?.let { activity ->
                activity.startActivity(Intent(activity, PayActivity::class.java).apply {
                    // PayActivity takes the created order packed as an OrderRenew.Resp.
                    putExtra(
                        "info", order.OrderRenew.Resp.newBuilder()
                            .setOrderId(resp.orderId)
                            .setPayPrice(resp.payPrice)
                            .setUint(resp.uint).build()
                    )
                    putExtra("did", did)
                    putExtra("sku_code", skuInfo?.skuCode)
                    putExtra("orderSub", true)
                    putExtra("service_name", mApplication.string(R.string.car_service))
                    putExtra("service_detail", name)
                })
            }
        })
    }

    fun checkVideoTalk() {
        if (videoTalk.value == null) {
            startVideoTalk()
            // The recorder is initialised only when it is not already recording.
            if (talk?.isRecording() != true) initVideoTalk()
        } else {
            // A value whose state is true counts as an active talk, so this call toggles it off;
            // otherwise it starts again.
            if (videoTalk.value!!.state) stopVideoTalk()
            else {
                startVideoTalk()
                if (talk?.isRecording() != true) initVideoTalk()
            }
        }
    }

    fun passiveStopVideoTalk() {
        // viewModelScope runs on the main thread, so setting the LiveData value directly is
        // allowed here.
        viewModelScope.launch {
            mApplication.showToast("对方已挂断通话")
            videoTalk.value = CameraPixels()
            if (talk?.isRecording() == true) stopRecordAudio()
            // Clearing the list means the next start rebuilds the resolution choices.
            cameraPixelsList.clear()
        }
    }

    fun stopVideoTalk() {
        // Nothing is stopped unless the mode config reports video as 1.
        if (ModeConfigUtil.getVideo(config) != 1) return
        ipcUI(
            { stopVideoTalkBlock() },
            {
                videoTalk.value = CameraPixels()
                cameraPixelsList.clear()
                if (talk?.isRecording() == true) stopRecordAudio()
            })
    }

    fun startVideoTalk() {
        ipcUI(
            { startVideoTalkBlock() },
            {
                // Every WxH pair with 3–4 digit sides is collected, so "1280x720,640x480" adds two
                // entries, each with its pixels computed.
                Pattern.compile("(\\d{3,4})x(\\d{3,4})")
                    .matcher(it.pixels).let { m ->
                        logE("${it.channel}")
                        logE("${it.ansCode}")
                        logE("${it.avFormat}")
                        logE("${it.pixels}")
                        while (m.find()) {
                            val x = m.group(1).toInt() // 得到第一组匹配结果
                            val y = m.group(2).toInt() // 得到第二组匹配结果
                            cameraPixelsList.add(
                                CameraPixels(true, x, y, it.avFormat).apply { computePixels() })
                        }
                    }
                // The first parsed resolution becomes the live value; if nothing matched,
                // videoTalk keeps its previous value.
                if (cameraPixelsList.isNotEmpty()) videoTalk.value = cameraPixelsList.first()
                // The answer code is the block's last expression, so it is what this callback
                // hands back to ipcUI.
                it.ansCode
            })
    }

    fun showVideoTalkQos(fm: FragmentManager, block: (CameraPixels) -> Unit) {
        // No dialog is shown when no resolutions were parsed.
        if (cameraPixelsList.isNotEmpty()) {
            // Each option's index is its position in cameraPixelsList, and its label is only the
            // width.
            VideoConfigDialog(cameraPixelsList.mapIndexed { index, camera ->
                VideoConfig(camera.width.toString(), index, false)
            }.toMutableList()).apply { l = VideoTalkQosListener(block, this@IPCViewModel) }
                .show(fm, "VideoConfigDialog")
        }
    }

    fun writeVideoData(format: Int, bytes: ByteArray) {
        Ipc.INSTANCE.writeVideoData(0, 1, bytes, format)
    }

    fun connectBle(bleName: String) {}

    open fun initVideoFormat(info: XCVideoInfo) {}

    override fun useEventBus(): Boolean {
        return true
    }


    var did: String? = null
    private var config: ModeConfig? = null

    open fun postCmd(cmdExec: BaseCmdExec) {

    }

    private var talk: VideoTalk? = null
}
