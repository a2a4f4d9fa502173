/*
 * Shows a QR code that carries the Wi-Fi details and a code from the view model, for a camera
 * device to scan while this window is at full brightness. initData reads the WlanQrCode and
 * DeviceType extras into the view model and starts its timer. Each value posted to code is written
 * into the QR payload and the image is redrawn. When the user confirms the scan, the same data
 * goes to DeviceConnActivity, and view model events for an already-bound device or a finished add
 * open dialogs.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.bradalia.lib.base.AppManager
import com.bumptech.glide.Glide
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.ActivityWlanQrCodeBinding
import com.xc.august.smart.dialog.DeviceAddedTipDialog
import com.xc.august.smart.dialog.TipDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.WlanQrCode
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.isMobile
import com.xc.august.smart.extension.replaceEmail
import com.xc.august.smart.extension.replaceMobile
import com.xc.august.smart.extension.string
import com.xc.august.smart.extension.text
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.WlanQrCodeViewModel
import com.xc.august.smart.utils.MediaPool
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * wifi扫码界面
 */
class WlanQrCodeActivity: MiddleActivity<ActivityWlanQrCodeBinding, WlanQrCodeViewModel>() {
    override fun initData() {
        // Either extra may be absent; the nullable casts accept that, and later uses fall back to
        // empty strings or false.
        mViewModel.qrcode = intent.getSerializableExtra("json") as WlanQrCode?
        mViewModel.device = intent.getSerializableExtra("device") as DeviceType?

        val lp = window.attributes
        // Reassigning window.attributes is what applies the maximum-brightness override to this
        // window.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = lp

        mBinding.toolbar.setL { finish() }

        mBinding.scanSuccess.setOnClickListener {
            // Calls closeTimer, pairing with startTimer below, before the connection screen opens.
            mViewModel.closeTimer()
            val intent = Intent(this,DeviceConnActivity::class.java)
            intent.putExtra("did",mViewModel.device?.did ?: "")
            intent.putExtra("device",mViewModel.device as Serializable?)
            intent.putExtra("pwd",mViewModel.qrcode?.pass ?: "")
            intent.putExtra("ssid",mViewModel.qrcode?.ssid ?: "")
            intent.putExtra("code",mViewModel.code.value ?: "")
            intent.putExtra("add",mViewModel.device?.add ?: false)
            intent.putExtra("type", DeviceConnActivity.LinkType.QRCODE as Serializable)
            startActivity(intent)
        }

        Glide.with(this).load(R.drawable.gif_add_scan).into(mBinding.scanWifiGif)

        mViewModel.startTimer()

        // Only device type 9 swaps the tip texts and animation; other types keep the layout texts
        // and the gif loaded above.
        when (mViewModel.device?.deviceType) {
            9 -> {
                mBinding.scanQrcodeTip.text(R.string.gun_ball_reset_1)
                Glide.with(this).load(R.drawable.gif_add_scan_lan_ball).into(mBinding.scanWifiGif)
                mBinding.scanNextTip.text(R.string.gun_ball_reset_2)
            }
            else -> {
            }
        }
    }

    override fun initObserve() {
        mViewModel.deviceAdded.observe(this) {
            // An email or mobile account is shown masked inside add_device_added; any other value
            // shows error_901 instead.
            val tip = if (it.isEmail()) string(R.string.add_device_added, it.replaceEmail()) else if (it.isMobile()) string(R.string.add_device_added, it.replaceMobile()) else string(R.string.error_901)
            DeviceAddedTipDialog(tip,mViewModel.device?.did ?: "").show(supportFragmentManager,"TipDialog")
        }

        mViewModel.deviceAddSuccess.observe(this) {
            TipDialog(string(R.string.auto_add_device_success),string(R.string.auto_add_device_return_home_page)) {
                // Confirming stops the IPC config thread and empties the media pool before going
                // back to MainActivity.
                IpcConfigHelper.INSTANCE.stopThread()
                MediaPool.INSTANCE.removeAll()
                AppManager.goToAssignActivity(MainActivity::class.java)
            }.show(supportFragmentManager,"TipDialog")
        }

        mViewModel.code.observe(this){
            lifecycleScope.launch {
                // vcode is set before encoding because the QR text comes from qrcode.toString().
                mViewModel.qrcode?.vcode = it
                val bitmap = withContext(Dispatchers.IO) {
                    // Encoding runs on the IO dispatcher and the bitmap is set back on the main
                    // thread; the side is 300 dp in pixels, e.g. density 3.0 gives 900.5,
                    // truncated to 900.
                    ScanUtil.buildBitmap(
                        mViewModel.qrcode.toString(),
                        HmsScan.QRCODE_SCAN_TYPE,
                        (MyApp.app.resources.displayMetrics.density * 300 + 0.5f).toInt(),
                        (MyApp.app.resources.displayMetrics.density * 300 + 0.5f).toInt(),
                        HmsBuildBitmapOption.Creator().create()
                    )
                }
                mBinding.wlanQrcode.setImageBitmap(bitmap)
            }
        }
    }

    override fun reload() {
        // Reload calls getSecCode; the code observer redraws the image whenever code changes.
        mViewModel.getSecCode()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
