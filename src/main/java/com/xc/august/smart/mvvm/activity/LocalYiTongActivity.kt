/*
 * Reads the "path" extra and, only when it is present, passes it to the panoramic video view; any
 * toolbar click closes the screen.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityLocalYiTongBinding
import com.xc.august.smart.mvvm.factory.OtherActivity

/**
 * @描述:本地易通
 */
class LocalYiTongActivity : OtherActivity<ActivityLocalYiTongBinding>() {

    override fun initData() {
        val path = intent.getStringExtra("path")
        mBinding.toolbar.setL { finish() }
        if (path != null) {
            mBinding.glVideo.initEapilPanoViewWrapper(path)
        }
    }
}
