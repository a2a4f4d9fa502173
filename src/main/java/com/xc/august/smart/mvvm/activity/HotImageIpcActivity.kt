/*
 * Shows a thermal camera stream. initData reads the device from the intent, starts the SDK
 * connection through the view model, wires the image view's callbacks and the buttons, and
 * registers a packet listener with MediaPool. Each video packet for this did from source 0 or 1 is
 * decoded into the image view, and type-5 objects in its JSON update the alarm label. initObserve
 * maps the view model's VideoState onto the image view's display modes. onPause and onResume pause
 * and restart the video, onDestroy stops the config thread and unregisters the listener.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.util.Log
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityHotImageIpcBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.HotImageIpcViewModel
import com.xc.august.smart.utils.MediaPool
import common.device.DeviceAdvinfo
import kotlinx.coroutines.launch
import java.io.Serializable

class HotImageIpcActivity : MiddleActivity<ActivityHotImageIpcBinding, HotImageIpcViewModel>() {

    /**
     * Width-to-height string taken from the intent, "1:1" when absent; the layout listener turns
     * it into the view's dimension ratio.
     */
    private var ratio : String = "1:1"

    /**
     * Stays true until the first onPause, so the first onResume skips videoStart and only later
     * resumes restart the video.
     */
    private var init_create = true

    override fun initObserve() {
        mViewModel.mTitle.observe(this) { str -> mBinding.toolbar.setCenterTitle(str) }
        // EMPTY is shown like SUCCESS; any other state leaves the view unchanged.
        mViewModel.success.observe(this) { state ->
            when (state) {
                VideoState.FAIL -> mBinding.hotImage.error()
                VideoState.LOAD -> mBinding.hotImage.load()
                VideoState.SUCCESS -> mBinding.hotImage.success()
                VideoState.EMPTY -> mBinding.hotImage.success()
                VideoState.CONFIG -> mBinding.hotImage.configNetwork()
                else -> {}
            }
        }
    }

    override fun initData() {
        mViewModel.did = intent.getStringExtra("did")
        // Requires a DeviceAdvinfo under "device", since the cast is to a non-null type.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo
        ratio = intent.getStringExtra("ratio") ?: "1:1"
        mViewModel.sdkConnect()
        // Retry hook from the image view, which simply reconnects through the view model.
        mBinding.hotImage.setObtain {
            mViewModel.sdkConnect()
        }
        mBinding.hotImage.setJump { it ->
            run {
                // The image view builds the target intent, and this adds a converted copy of the
                // device before starting it.
                it.putExtra("device", DeviceType.coverDeviceAdvInfo(mViewModel.device, true, true) as Serializable)
                startActivity(it)
            }
        }
        mBinding.hotImage.setTemperature {
            mBinding.temperature.text = "${it}℃"
        }
        mBinding.hotImageMsg.setOnClickListener {
            val intent = Intent(this, AlertMessageActivity::class.java)
            intent.putExtra("did",mViewModel.device?.bi?.did)
            intent.putExtra("name",mViewModel.device?.name)
            startActivity(intent)
        }
        mBinding.hotImageAlbum.setOnClickListener {
            val intent = Intent(this, DeviceImagesActivity::class.java)
            intent.putExtra("did",mViewModel.device?.bi?.did)
            startActivity(intent)
        }
        mBinding.takePhoto.setOnClickListener {
            // Saves the current frame under the device's did, or under an empty string when the
            // device or its info is null.
            mBinding.hotImage.saveBitmap(mViewModel.device?.bi?.did ?: "")
        }
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                    finish()
                }
                R.id.rl_right -> {
                    val intent = Intent(this, DeviceSettingActivity::class.java)
                    intent.putExtra("device", mViewModel.device as Serializable?)
                    intent.putExtra("did",mViewModel.did)
                    // Cloud flag comes from the first mconf entry's conf, and falls back to 0 when
                    // any part of that chain is null.
                    intent.putExtra("cloud",mViewModel.config?.mconf?.get(0)?.conf?.clouds ?: 0)
                    intent.putExtra("upgrade",mViewModel.firmware.value ?: false)
                    intent.putExtra("cmds",mViewModel.cmds.toIntArray())
                    startActivity(intent)
                }
            }
        }

        // Packets arrive through this callback, so every view change inside it goes through
        // lifecycleScope.launch, which runs on the main thread.
        MediaPool.INSTANCE.register(this,object : XCAVInterface {
            override fun avCallback(packet: AVPacket) {
                // MediaPool can deliver packets for other devices, so anything not matching this
                // did is dropped.
                if(packet.did != mViewModel.did) return
                if(packet.source == 1 || packet.source == 0) {
                    if(packet.isVideo) {
                        // When convertJson returns null the alarm update is skipped, but the frame
                        // below is still decoded.
                        mViewModel.convertJson(packet.extJSON)?.objs?.apply {
                            this.forEach {
                                if(it.obj_type == 5) {

                                    it.axis?.apply {
                                        if(this.isEmpty()) return@apply
                                        Log.e("msg", "axis ${ this.joinToString(",")}")
                                        lifecycleScope.launch {
                                            // Only a two-element axis is read, and its second
                                            // value is the state code. For example [x, 4] shows
                                            // the fire alarm text in red, [x, 3] shows the dry
                                            // alarm text and [x, 2] shows the cooking text, both
                                            // in orange. 0, 1 or any other code shows idle in
                                            // green, and a non-empty axis of any other length also
                                            // falls back to idle in green.
                                            if(this@apply.size == 2) {
                                                mBinding.hotAlarm.text = when(this@apply[1]) {
                                                    0 -> string(R.string.device_online_idle)
                                                    1 -> string(R.string.device_online_idle)
                                                    2 -> string(R.string.device_cooking)
                                                    3 -> string(R.string.device_dry_alarm)
                                                    4 -> string(R.string.device_fire_alarm)
                                                    else -> string(R.string.device_online_idle)
                                                }
                                                mBinding.hotAlarm.setTextColor(
                                                   when(this@apply[1]) {
                                                       0 -> color(R.color.uniform_text_green_color)
                                                       1 -> color(R.color.uniform_text_green_color)
                                                       2 -> color(R.color.uniform_text_orange_color)
                                                       3 -> color(R.color.uniform_text_orange_color)
                                                       4 -> color(R.color.uniform_text_red_color)
                                                       else -> color(R.color.uniform_text_green_color)
                                                   }
                                                )
                                            } else {
                                                mBinding.hotAlarm.text = string(R.string.device_online_idle)
                                                mBinding.hotAlarm.setTextColor(color(R.color.uniform_text_green_color))
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        // Every video packet from an accepted source is decoded, whether or not
                        // its JSON had objects.
                        lifecycleScope.launch {
                            mBinding.hotImage.decode(packet.payload)
                        }
                    }
                }
            }
        })

        // The image view reports a successful decode, and setting SUCCESS feeds back through the
        // observer in initObserve.
        mBinding.hotImage.setSuccess {
            mViewModel.success.value = VideoState.SUCCESS
        }

        mBinding.hotImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {

                // Removed on the first call, so the ratio is applied once, after the view has been
                // laid out.
                mBinding.hotImage.viewTreeObserver.removeOnGlobalLayoutListener(this)

                //视频的比例
                ratio.apply {
                    if(this.isNotEmpty()) {
                        val params = (mBinding.hotImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Builds a ConstraintLayout dimension ratio such as "h,1:1" from the
                            // intent value.
                            dimensionRatio = "h,$ratio"
                        }
                        mBinding.hotImage.layoutParams = params
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the helper's thread and unregisters from MediaPool, so no more packets reach this
        // destroyed activity's views.
        IpcConfigHelper.INSTANCE.stopThread()
        MediaPool.INSTANCE.unRegister(this)
    }

    override fun onResume() {
        super.onResume()
        if ( !init_create ) {
            mViewModel.videoStart()
        }
        mViewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        init_create = false
        mViewModel.onPause()
        // Video is paused on every onPause and restarted in onResume only after this point has
        // cleared init_create.
        mViewModel.videoPause()
    }

    override fun reload() {

    }
}
