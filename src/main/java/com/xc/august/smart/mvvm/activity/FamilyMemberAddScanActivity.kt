/*
 * Runs a camera scan screen for adding a family member, with a typed account as a fallback, and
 * sends either result to the view model. Camera permission is asked in onCreate, and the scanner
 * view is built only once it is granted. The lifecycle overrides pass each stage on to that view
 * once it exists. The scanned QR code or typed account goes to the view model. mFlutterJump then
 * hands back a payload, which gets the pid from the intent added before opening the member-add
 * page.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.google.gson.Gson
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityFamilyAddMemberScanBinding
import com.xc.august.smart.entries.uniform.QRCode
import com.xc.august.smart.extension.screenHeight
import com.xc.august.smart.extension.screenWidth
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.MemberScanCodeViewModel

class FamilyMemberAddScanActivity :
    MiddleActivity<ActivityFamilyAddMemberScanBinding, MemberScanCodeViewModel>() {

    override fun initObserve() {
        // Each value the view model emits is sent on to the member-add page, with the pid from
        // initData added first, so that page knows which pid the member joins.
        mViewModel.mFlutterJump.observe(this) {
            it.put("pid", pid)
            FlutterPageRouter.sharedInstance().pushToMemberAddPage(this, it)
        }
    }

    /**
     * Stays null until camera permission is granted and openScan runs, so every lifecycle call
     * below uses a safe call and does nothing before then.
     */
    var remoteView: RemoteView? = null
    private var pid:String = ""
    /**
     * Tracks the torch on or off, flipped on each tap before switchLight is called.
     */
    private var light = false

    private fun openScan(savedInstanceState: Bundle?) {
        //选择感兴趣的区域
        val rect = Rect()
        rect.left = 0
        rect.right = screenWidth()
        rect.top = screenHeight() / 2 - screenWidth() / 2
        rect.bottom = screenHeight() / 2 + screenWidth() / 2
        /*
      2.初始化RemoteView
     */
        remoteView = RemoteView.Builder().setContext(this)
            .setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
            .build()
        // 3.通过onCreate(savedInstanceState)回调实现自定义view的生命周期管理
        remoteView?.onCreate(savedInstanceState)

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mBinding.familyScanContainer.addView(remoteView, params)
        remoteView?.apply {
            // The callback may fire repeatedly during continuous scanning; an empty result array
            // is ignored and only the first code found is used.
            setOnResultCallback {
                if (it.isNotEmpty()) {
                    // Scanning is paused before parsing so that one code starts only one profile
                    // lookup; it stays paused on success.
                    remoteView?.pauseContinuouslyScan()
                    Log.e("msg", it[0].originalValue)
                    try {
                        // The raw code text must be JSON that maps onto QRCode; any other code
                        // throws into the catch below.
                        val qrC: QRCode = Gson().fromJson(it[0].originalValue, QRCode::class.java)
                        mViewModel.profileGet(qrC)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A code that fails to parse restarts continuous scanning so the user can
                        // aim at another code.
                        remoteView?.resumeContinuouslyScan()
                    }
                }
            }
        }
        // The permission callback comes after onStart has run with remoteView still null, so the
        // view is started here.
        remoteView?.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a granted camera permission leads to the scanner; denied or unprompted permission
        // closes the screen at once.
        requestPermissions(arrayOf(Manifest.permission.CAMERA)) { result ->
            when (result) {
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

    override fun initData() {
        val stringExtra = intent.getStringExtra("pid")
        // The not-null assertion throws if the launching intent carries no "pid" extra.
        pid = stringExtra!!

        mBinding.toolbar.setL {
            finish()
        }
        // Each tap flips the light flag and toggles the torch through the scanner view; with no
        // scanner yet, only the flag and label change.
        mBinding.familyOpenFlashlight.setOnClickListener {
            if (light) {
                light = false
                mBinding.scanFlashlight.text =
                    string(R.string.flashlight)
                remoteView?.switchLight()
            } else {
                light = true
                mBinding.scanFlashlight.text =
                    string(R.string.flashlight)
                remoteView?.switchLight()
            }
        }
        mBinding.familyManualInput.setOnClickListener {
            mBinding.familyInputAccountL.visibility = View.VISIBLE
        }
        mBinding.familyInputCloseV.setOnClickListener {
            mBinding.familyInputAccountL.visibility = View.GONE
            // The keyboard is dismissed along with the hidden panel so it does not stay over the
            // scanner.
            hideSoftKeyboard(mBinding.familyShareToAccount)
        }
        mBinding.familyShareAdd.setOnClickListener {
            mBinding.familyInputAccountL.visibility = View.GONE
            hideSoftKeyboard(mBinding.familyShareToAccount)
            val allowedAccount: String = mBinding.familyShareToAccount.text.toString()
            // Blank input is skipped here as well as by disabling the button in afterTextChanged.
            if (allowedAccount.isNotEmpty()) {
                mViewModel.profileGetByAccount(allowedAccount)
            }
        }
        mBinding.familyShareToAccount.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // The add button is enabled only while the field holds at least one character.
                mBinding.familyShareAdd.isEnabled =
                    s != null && s.isNotEmpty()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Uses the given view's window token to close the soft keyboard.
     */
    fun hideSoftKeyboard(view: View) {
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(
            view.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun onStart() {
        super.onStart()
        // 4.管理Activity生命周期，其内部会调用view内部的onStart方法
        remoteView?.onStart()
        mBinding.familyScanMask.onStart()
    }

    override fun onResume() {
        super.onResume()
        // 5.管理Activity生命周期，其内部会调用view内部的onResume方法
        remoteView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // 6.管理Activity生命周期，其内部会调用view内部的onPause方法
        remoteView?.onPause()
        mBinding.familyScanMask.onPause()
    }

    override fun onStop() {
        super.onStop()
        // 7.管理Activity生命周期，其内部会调用view内部的onStop方法
        remoteView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 8.释放资源及管理Activity生命周期，其内部会调用view内部的onDestroy方法
        remoteView?.onDestroy()
    }

    override fun initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mBinding.toolbar)
    }

    override fun reload() {

    }
}
