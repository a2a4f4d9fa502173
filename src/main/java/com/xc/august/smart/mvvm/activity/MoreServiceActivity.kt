/*
 * Shows a menu of extra services. Back finishes the screen, the cloud-video entry opens the order
 * list, and the Alexa entry opens WebActivity with a page chosen by the app language.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import com.xc.august.smart.databinding.ActivityMoreServiceBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.MoreServiceViewModel
import com.xc.august.smart.utils.LanguageUtils

class MoreServiceActivity: MiddleActivity<ActivityMoreServiceBinding, MoreServiceViewModel>() {
  override fun initData() {
    mBinding.toolbar.setL {
      finish()
    }
    mBinding.videoCloud.setOnClickListener {
      startActivity(Intent(this,CloudVideoOrderListActivity::class.java))
    }
    mBinding.alexa.setOnClickListener {
      // Only the language "zh" gets the Chinese page; every other language gets the English page.
      val url = if(LanguageUtils.getLanguage()=="zh"){
           "https://api.vendor.example/static/ymx/ymx.html"
      }else "https://api.vendor.example/static/ymx/ymx_en.html"
      startActivity(Intent(this,WebActivity::class.java).apply {
        putExtra("url", url)
        putExtra("title", "Alexa")
      })
    }
  }
  override fun reload() {
  }
  override fun initObserve() {
  }

}
