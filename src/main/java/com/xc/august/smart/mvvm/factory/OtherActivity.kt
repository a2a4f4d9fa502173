/*
 * Base activity for view-binding screens that applies the app's chosen language to each context
 * and sets a white status bar with dark icons.
 */
package com.xc.august.smart.mvvm.factory

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bradalia.lib.base.EmptyActivity
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.extension.color
import com.xc.august.smart.utils.LanguageUtils

abstract class OtherActivity<VB: ViewBinding> : EmptyActivity<VB>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The language is applied before super.onCreate so the locale is in place before the base
        // class builds its views.
        LanguageUtils.applyLanguage(this)
        super.onCreate(savedInstanceState)
    }

    override fun initStatusBar() {
        // An alpha of 0 gives the plain white colour with no dark overlay.
        StatusBarUtil.setColor(
                this,
                color(this, R.color.background_white),
                0
        )
        // This assignment replaces any other system UI flags already set on the decor view.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 让状态栏字体变黑
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The language is reapplied after every configuration change, once super has handled
        // newConfig.
        LanguageUtils.applyLanguage(this)
    }
    override fun attachBaseContext(base: Context) {
        // The base context is swapped for the one LanguageUtils returns before any resources are
        // read.
        super.attachBaseContext(LanguageUtils.attachBaseContext(base))
    }


    protected fun appName(): String {
        return resources.getString(R.string.app_name)
    }
}
