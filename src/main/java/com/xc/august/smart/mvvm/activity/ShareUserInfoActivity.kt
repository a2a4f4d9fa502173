/*
 * Shows one share recipient's account, name and portrait from the ShareInfo in the "info" extra,
 * and offers an entry to that recipient's permissions that appears only while the view model's
 * ipav value is true.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.xc.august.smart.databinding.ActivityShareUserInfoBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.ShareUserInfoViewModel
import com.xc.august.smart.utils.GlideUtil
import common.user.ShareInfo

/**
 * 分享人信息页面
 */
class ShareUserInfoActivity :MiddleActivity<ActivityShareUserInfoBinding,ShareUserInfoViewModel>(){
    override fun reload() {
        mViewModel.getDeviceType()
    }

    override fun initObserve() {
        mViewModel.ipav.observe(this){
            mBinding.setPermission.visibility=if (it) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
        // Requires an "info" extra holding a ShareInfo; the view model keeps it and the "did"
        // extra for the permission screen.
        mViewModel.user= intent.getSerializableExtra("info") as ShareInfo
        mViewModel.did = intent.getStringExtra("did")

        // Falls back to the email only when the mobile number is null or empty.
        mBinding.shareAccount.text =if (mViewModel.user.uinfo.mobile.isNullOrEmpty()) mViewModel.user.uinfo.email else mViewModel.user.uinfo.mobile
        // Scans every profile entry; if several have key 1, the last one's string is shown, and if
        // none does, the name text is left as it was.
        for (i in 0 until mViewModel.user.uinfo.kvCount){
            if (mViewModel.user.uinfo.getKv(i).profileKey==1) {
                mBinding.shareName.text=mViewModel.user.uinfo.getKv(i).stringValue
            }
        }
        GlideUtil.loadCirclePortrait(mBinding.sharePortrait,mViewModel.user.uinfo.headPic)

        mBinding.toolbar.setL {
            finish()
        }

        mBinding.setPermission.setOnClickListener {
            val intent = Intent(this, SharePermissionActivity::class.java)
            intent.putExtra("info",mViewModel.user)
            intent.putExtra("set",true)
            intent.putExtra("did",mViewModel.did)
            startActivity(intent)
        }
    }
}
