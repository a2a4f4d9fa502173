/*
 * Launch screen that sets the status bar, registers the API client and passes any pushed
 * "msg_custom" extra to the view model's domain setup. It also starts a background thread that
 * prunes the cache's "cloud" folder. An instance reopened by bringing an existing task to the
 * front finishes straight away.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.jaeger.library.StatusBarUtil
import com.net.api.RpcApi
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySplashBinding
import com.xc.august.smart.extension.color
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SplashViewModel
import java.io.File
import kotlin.concurrent.thread

class SplashActivity : MiddleActivity<ActivitySplashBinding, SplashViewModel>() {
    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setColor(
            this,
            color(this, R.color.background_white), 0
        )

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // super.onCreate runs in both branches because an Activity must call it even when it is
        // about to finish.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            super.onCreate(savedInstanceState)
            finish()
        } else {
            super.onCreate(savedInstanceState)
        }
    }


    override fun initObserve() {
    }

    override fun initData() {

        RpcApi.setClient(
            "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET"
        )
        mBinding.otherBg.visibility = View.GONE

        var msgCustom: String? = null
        // Scans every extra key for "msg_custom", so msgCustom stays null when the extra is absent
        // or the intent has no extras.
        intent.extras.apply {
            Log.e("msg","========= bundle")
            this?.apply {

                keySet().forEach { key ->
                    if (key == "msg_custom") {
                        msgCustom = getString(key)
                        Log.e("msg","key  $key   $msgCustom")
                    }
                }

            }
        }
        mViewModel.initDomain(msgCustom)


        // Disk cleanup runs off the main thread so the launch screen is not held up by file I/O.
        thread {

            File(cacheDir.path + File.separator + "cloud").run {
                if (exists()) {
                    val date = System.currentTimeMillis() / 1000
                    listFiles()?.forEach {
                        if (it.isDirectory) {
                            (it.listFiles() ?: return@thread).forEach {
                                val fileTime = it.lastModified() / 1000
                                // Files in each subfolder of cache/cloud last modified more than
                                // 604,800 s (7 days) ago are deleted.
                                if (date - fileTime > 7 * 24 * 60 * 60) {
                                    it.delete()
                                    Log.e("msg", "fileTime  $fileTime")
                                }
                            }
                        }
                        // list() returns null for plain files, so only directories left empty are
                        // removed here.
                        if (it.list()?.isEmpty() == true) {
                           it.delete()
                        }
                    }
                }
            }

        }


    }

    override fun reload() {
    }

}
