/*
 * Shows cloud snapshot images in a pager with a dots indicator. Intent extras are copied onto the
 * view model, which then loads the images. The adapter arrives through the mAdapter LiveData, and
 * tapping an item's child view downloads that item's bitmap. A promotional tip opens the cloud
 * order screen. The tip is hidden when closed, when the "buy" extra is true, or whenever the tip
 * LiveData emits.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.os.Build
import android.view.View
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityCloudBigPicBinding
import com.xc.august.smart.extension.color
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.CloudBigPicViewModel
import android.graphics.Bitmap
import iotpublic.IotMixList.MixInfo

class CloudBigPicActivity : MiddleActivity<ActivityCloudBigPicBinding, CloudBigPicViewModel>() {
    override fun initObserve() {
        mViewModel.apply {
            tip.observe(this@CloudBigPicActivity) {
                // Any emission hides the tip; its value is ignored.
                mBinding.cloudServiceTip.visibility = View.GONE
            }
            mAdapter.observe(this@CloudBigPicActivity) {
                mBinding.vpPhotoCloud.adapter = it
                // The indicator is attached again after each new adapter, so it follows the
                // current page count.
                mBinding.dotsIndicator.attachTo(mBinding.vpPhotoCloud)
                // Inside the listener, it still refers to the observed adapter; a null item at the
                // position throws because of the non-null assertion.
                it.setOnItemChildClickListener { adapter, view, position ->
                    val item: Bitmap = it.getItem(position)!!
                    mViewModel.downloadImage(item)
                }
            }
        }
    }

    override fun initStatusBar() {
        // The status bar color is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, color(this, R.color.uniform_bg_black_color), 0)
        }
    }

    override fun initData() {
        // The as? cast leaves mixInfo null when the extra is missing or is not a MixInfo; did and
        // name default to empty, rotate to 0.
        mViewModel.mixInfo = intent.getSerializableExtra("mixInfo") as? MixInfo
        mViewModel.did = intent.getStringExtra("did") ?: ""
        mViewModel.name = intent.getStringExtra("name") ?: ""
        mViewModel.hotIpc = intent.getBooleanExtra("hotIpc", false)
        mViewModel.rotate = intent.getIntExtra("rotate", 0)
        val buy = intent.getBooleanExtra("buy", false)
        // The request starts only after every extra has been stored on the view model.
        mViewModel.getCloudImage()
        mBinding.toolbar.setL {
            finish()
        }
        mBinding.cloudServiceTip.setOnClickListener {
            val intent = Intent(this, CloudVideoOrder2Activity::class.java)
            intent.putExtra("did", mViewModel.did)
            intent.putExtra("name", mViewModel.name)
            startActivity(intent)
        }
        mBinding.cloudTipClose.setOnClickListener {
            mBinding.cloudServiceTip.visibility = View.GONE
        }
        if (buy) {
            mBinding.cloudServiceTip.visibility = View.GONE
        }
    }

    override fun reload() {
    }

}
