package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityDoorBellCallBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.NotificationUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo

/**
 * Incoming doorbell call: rings until answered, hung up or the ring window of the device runs out.
 * Extras: "did" of the doorbell and "time", the ring time in ms. Answering opens the doorbell's
 * live screen, which makes the connection; this screen only rings.
 */
class DoorBellCallActivity : MiddleActivity<ActivityDoorBellCallBinding, MiddleViewModel>() {

    private var did: String? = null
    private var device: DeviceAdvinfo? = null
    private var ring: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun initData() {
        did = intent.getStringExtra("did")
        NotificationUtil.INSTANCE.setDid(did)
        ring = MediaPlayer.create(this, R.raw.xc_call_tone)?.apply {
            isLooping = true
            start()
        }
        // Until the device is known the window is the default 30 s.
        hangUpAt(30)
        mBinding.answer.setOnClickListener { answer(true) }
        mBinding.answerVideo.setOnClickListener { answer(false) }
        mBinding.hangUp.setOnClickListener { finish() }
    }

    /**
     * The ring window counts from the ring time carried by the push.
     */
    private fun hangUpAt(ringExp: Int) {
        handler.removeCallbacksAndMessages(null)
        val time = intent.getLongExtra("time", System.currentTimeMillis())
        handler.postDelayed({ finish() }, time + ringExp * 1000L - System.currentTimeMillis())
    }

    /**
     * @param talk true starts the two-way voice as well, false only the video
     */
    private fun answer(talk: Boolean) {
        startActivity(Intent(this, DoorBellActivity::class.java).apply {
            putExtra("did", did)
            putExtra("device", device)
            putExtra("call", talk)
        })
        finish()
    }

    override fun reload() {
        mViewModel.grpc({
            RpcManager.getInstance().deviceAddQuery(UserCache.INSTANCE.accessToken, mutableListOf(did),
                object : TokenRefreshListener() {
                    override fun loadAgain() {}
                }).didsList[0]
        }, {
            device = it
            mBinding.intelligentDoorBell.text = it.name
            mBinding.videoPlayer.setTitle(it.name)
            val ringExp = ModeConfigUtil.getRingExp(it.modelConfig)
            if (ringExp != 0) hangUpAt(ringExp)
        }, show = false)
    }

    override fun initObserve() {
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        ring?.release()
        ring = null
        NotificationUtil.INSTANCE.remove()
        super.onDestroy()
    }
}
