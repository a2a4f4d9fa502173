/*
 * Runs a camera scanner for QR and Data Matrix codes and routes each decoded value according to
 * the scan mode. Only after the camera permission is granted does openScan build a RemoteView, add
 * it to scanContainer and register the result callback. Each result pauses continuous scanning and
 * then either goes to the view model or is returned to the Flutter router. The view model's
 * restart, notSupport and deviceAdd streams, wired in initObserve, end in a dialog or a delay that
 * resumes scanning. The lifecycle overrides relay to RemoteView only once it exists.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityScanBinding
import com.xc.august.smart.dialog.DeviceAddedTipDialog
import com.xc.august.smart.dialog.TipDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.extension.isMobile
import com.xc.august.smart.extension.obtain
import com.xc.august.smart.extension.replaceEmail
import com.xc.august.smart.extension.replaceMobile
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.ScanCodeViewModel

class ScanCodeActivity : MiddleActivity<ActivityScanBinding, ScanCodeViewModel>() {

    /**
     * Stays null until the permission is granted and openScan runs, so the null-safe lifecycle
     * relays do nothing before that.
     */
    var remoteView: RemoteView? = null
    /**
     * Whether the torch is on; flipped together with each switchLight call in the flashlight click
     * handler.
     */
    private var light: Boolean =
        false//闪光灯控制位
    /**
     * Scan mode, DEVICE or SHARE, read from the "type" extra in initData; it decides what the
     * result callback does with a code.
     */
    var type = DEVICE

    companion object {

        const val DEVICE = 9054
        const val SHARE = 9055
    }

    override fun initObserve() {
        // With true, a tip dialog is shown and scanning resumes when it is dismissed; with false,
        // scanning resumes by itself after 2000 ms.
        mViewModel.restart.observe(this) {
            if (it) this.showTipDialog(string(R.string.error_97)) {
                remoteView?.resumeContinuouslyScan()
            }
            else remoteView?.postDelayed({
                remoteView?.resumeContinuouslyScan()
            }, 2000)
        }
        mViewModel.notSupport.observe(this) {
            TipDialog(string(R.string.device_not_support)) {
                remoteView?.resumeContinuouslyScan()
            }.show(supportFragmentManager, "TipDialog")
        }
        mViewModel.deviceAdd.observe(this) {
            // Message is chosen from it.first: an email is masked with replaceEmail, a mobile
            // number with replaceMobile, anything else gets the error_901 text; it.second is
            // passed on to the dialog unchanged.
            DeviceAddedTipDialog(
                if (it.first.isEmail()) string(R.string.add_device_added, it.first.replaceEmail())
                else if (it.first.isMobile()) string(
                    R.string.add_device_added,
                    it.first.replaceMobile()
                )
                else string(R.string.error_901), it.second
            ) {
                remoteView?.resumeContinuouslyScan()
            }.show(supportFragmentManager, "TipDialog")
        }
    }

    override fun obtainViewModel(): ScanCodeViewModel = obtain(ScanCodeViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only GRANTED opens the scanner; Denied and UnPrompted finish the activity, so no
        // RemoteView is created in those cases.
        requestPermissions(arrayOf(android.Manifest.permission.CAMERA)) {
            when (it) {
                is PermissionState.Denied -> {
                    finish()
                }
                PermissionState.GRANTED -> openScan(savedInstanceState)
                is PermissionState.UnPrompted -> {
                    finish()
                }
            }
        }
    }

    /**
     * 扫码页面
     */
    private fun openScan(savedInstanceState: Bundle?) {
        //构造RemoteView, 并设置结果回调
        remoteView =
            RemoteView.Builder().setContext(this).setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).build()
        // RemoteView follows the activity lifecycle by hand: it gets the same saved state here and
        // is started at the end of openScan, because the activity's own onCreate and onStart have
        // already passed.
        remoteView?.onCreate(savedInstanceState)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        mBinding.scanContainer.addView(remoteView!!, params)
        remoteView?.setOnResultCallback {
            var did = ""
            var scode = ""
            // An empty result array is ignored and scanning keeps running.
            if (it.isNotEmpty()) {
                // Pausing stops more results arriving while the request or dialog is pending; the
                // initObserve handlers resume scanning.
                remoteView?.pauseContinuouslyScan()
                Log.e("msg", it[0].originalValue)
                when (type) {
                    SHARE -> {
                        // With a "did" extra, the code and that id go to profileGet; without it,
                        // the raw code goes back to the Flutter caller and the activity closes.
                        val id = intent.getStringExtra("did")
                        if (id != null) {
                            mViewModel.profileGet(it[0].originalValue, id)
                        } else {
                            FlutterPageRouter.sharedInstance().setResult(this, it[0].originalValue)
                            finish()
                        }
                    }
                    DEVICE -> {
                        val code = it[0].originalValue
                        // 扫码同时支持json、数组和字符串did
                        try {
                            // First tries a JSON object, then a two-item array, then the plain
                            // text. For example, {"did":"A1","scode":"9"} or ["A1","9"] gives did
                            // A1 and scode 9. ["A1"] or plain A1 makes the whole text the did with
                            // an empty scode. An object without those keys leaves both empty.
                            val mapType = object : TypeToken<Map<String, String>>() {}.type
                            val codeMap = Gson().fromJson<Map<String, String>>(code, mapType)
                            if (codeMap.containsKey("scode")) {
                                scode = codeMap["scode"].toString()
                            }
                            if (codeMap.containsKey("did")) {
                                did = codeMap["did"].toString()
                            }
                        } catch (e: Exception) {
                            if (code != null && code.startsWith("[") && code.endsWith("]")) {
                                val aryType = object : TypeToken<List<String>>() {}.type
                                val res = runCatching { Gson().fromJson<List<String>>(code, aryType) }.getOrNull()
                                if (res != null && res.size == 2) {
                                    did = res[0]
                                    scode = res[1]
                                } else {
                                    did = code
                                }
                            } else {
                                did = code
                            }
                        }
                        // Called for every DEVICE-mode result, even when did is still empty.
                        mViewModel.queryDevice(did, scode)
                    }
                }
            }
        }
        remoteView?.onStart()
    }

    override fun reload() {

    }

    override fun initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mBinding.toolbar)
    }

    override fun initData() {
        // Defaults to DEVICE when no extra is given; device may be null.
        type = intent.getIntExtra("type", DEVICE)
        mViewModel.device = intent.getSerializableExtra("device") as DeviceType?
        if (type == SHARE){
            mBinding.toolbar.setCenterTitle(string(R.string.scan))
            mBinding.scanBottom.visibility = View.GONE
            mBinding.scanTip.visibility = View.GONE
        }
        mBinding.toolbar.setL {
            finish()
        }
        // Each tap flips light and toggles the torch through switchLight.
        mBinding.openFlashlight.setOnClickListener {
            if (light) {
                light = false
                mBinding.scanFlashlight.text = string(R.string.flashlight)
                remoteView?.switchLight()
            } else {
                light = true
                mBinding.scanFlashlight.text = string(R.string.flashlight)
                remoteView?.switchLight()
            }
        }
        mBinding.manualInput.setOnClickListener {
            startActivity(Intent(this, ManualInputActivity::class.java).also {
                it.putExtra("type",InputType.MANUAL)
            })
        }
        mBinding.noDid.setOnClickListener {
            startActivity(Intent(this, DeviceAddNextActivity::class.java).also {
                it.putExtra("device", mViewModel.device)
            })
        }

        // The noDid entry opens DeviceAddNextActivity with the same device. It is shown only when
        // the device's types contain 1322.
        mViewModel.device?.let {
            if(it.types.contains(1322)){
                mBinding.noDid.visibility = View.VISIBLE
            }
        }
    }


    /**
     * ***************************** 生命周期管理 ********************************
     */
    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
        //启动扫码动画
        mBinding.scanMask.onStart()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()

        //关闭扫码动画
        mBinding.scanMask.onPause()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

}
