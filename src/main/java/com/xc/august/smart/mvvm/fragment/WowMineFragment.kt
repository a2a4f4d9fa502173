/*
 * Shows the user's portrait, nickname and phone or email, and opens the share, about and
 * personal-information screens when their rows are tapped. initData sets up the taps and calls
 * loadUser. The result reaches the user observer set up in initObserve, which redraws the header.
 */
package com.xc.august.smart.mvvm.fragment

import android.content.Intent
import android.util.Log
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentWowMineBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.AboutUsActivity
import com.xc.august.smart.mvvm.activity.PersonalInformationActivity
import com.xc.august.smart.mvvm.activity.ShareManagerActivity
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.MineViewModel
import com.xc.august.smart.utils.GlideUtil
import common.user.UserProfile

/*
* 我的
* */
class WowMineFragment :MiddleFragment<FragmentWowMineBinding,MineViewModel>(){

    override fun initObserve() {
        mViewModel.user.observe(this,{ it: UserProfile ->
            GlideUtil.loadCirclePortrait(mBinding.minePortrait,it.headPic)
            // The default nickname string is replaced by the stringValue of any kv entry whose
            // profileKey is 1; if several entries match, the last one wins.
            mBinding.mineNickname.text = requireActivity().string(R.string.nickname)
            for (i in 0 until it.kvCount) {
                if (it.getKv(i).profileKey == 1) {
                    mBinding.mineNickname.text = it.getKv(i).stringValue
                }
            }
            // Shows the email when mobile is null or empty.
            mBinding.minePhone.text = if (it.mobile.isNullOrEmpty()) it.email else it.mobile
        })
    }

    override fun reload() {
    }

    override fun initData() {
        mBinding.mineClickShare.setOnClickListener {
            startActivity(Intent(activity, ShareManagerActivity::class.java))
        }
        // Opens the same ShareManagerActivity as the share row.
        mBinding.mineClickAfterSalesService.setOnClickListener {
            startActivity(Intent(activity, ShareManagerActivity::class.java))
        }
        mBinding.mineClickAbout.setOnClickListener {
            // Logs the IPC SDK version before opening the about screen; any exception from the
            // lookup is swallowed, so the screen still opens.
            try {
                Log.e("msg","ipc_sdk_ver  "+IpcConfigHelper.INSTANCE.getVer())
            }catch (e:Exception){}
            startActivity(Intent(activity, AboutUsActivity::class.java))
        }
        mBinding.toPersonalInformation.setOnClickListener {
            startActivity(Intent(activity, PersonalInformationActivity::class.java))
        }
        // Requests the profile; the display updates through the observer in initObserve.
        mViewModel.loadUser()
    }

}
