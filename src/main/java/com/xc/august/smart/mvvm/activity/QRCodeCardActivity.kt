/*
 * Shows the user's QR card with the circular portrait, the username and the QR bitmap. initData
 * asks the view model for the user and the QR code, and the two observers fill the views when each
 * result arrives. The toolbar's right button requests the QR code again.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityQrcodeCardBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.QRCodeCardViewModel
import com.xc.august.smart.utils.GlideUtil

class QRCodeCardActivity :MiddleActivity<ActivityQrcodeCardBinding,QRCodeCardViewModel>(){
    override fun initObserve() {
        mViewModel.user.observe(this){
            GlideUtil.loadCirclePortrait(mBinding.qrCodePortrait,it.headPic)
            // Scans every profile entry, so if several carry the nickname key, the last one wins.
            for (i in 0 until it.kvCount) {
                val kvBean = it.getKv(i)
                // profile key 1 holds the nickname
                if (kvBean.profileKey == 1) {
                    mBinding.qrCodeUsername.setText(kvBean.stringValue)
                }
            }
        }
        mViewModel.bitmap.observe(this){
            mBinding.qrCodeImg.setImageBitmap(it)
        }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            when(it.id){
                R.id.rl_back -> {
                    finish()
                }
                // Rebuilds the QR bitmap and leaves the user data as loaded.
                R.id.rl_right ->{
                    mViewModel.getQRCode()
                }
            }
        }
        mViewModel.getUser_2()
        mViewModel.getQRCode()
    }

    override fun reload() {

    }
}
