/*
 * Shows the signed-in user's profile summary and a menu of rows that open other screens.
 * initObserve ties the view model's user data to the portrait, nickname and phone or email fields,
 * and its view state to whether the "more" row shows. initData sets up each row's click handler
 * and then asks the view model to load the user, whose result reaches the screen through that
 * observer. onResume and onHiddenChanged re-run checkDeviceType so the "more" row follows the
 * current state whenever the screen comes back into view.
 */
package com.xc.august.smart.mvvm.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.FragmentMineBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.activity.AboutUsActivity
import com.xc.august.smart.mvvm.activity.FaceAiActivity
import com.xc.august.smart.mvvm.activity.FeedbackAdviceActivity
import com.xc.august.smart.mvvm.activity.MoreServiceActivity
import com.xc.august.smart.mvvm.activity.PersonalInformationActivity
import com.xc.august.smart.mvvm.activity.PushSwitchActivity
import com.xc.august.smart.mvvm.activity.ShareManagerActivity
import com.xc.august.smart.mvvm.activity.SubShowSwitchActivity
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.MineViewModel
import com.xc.august.smart.utils.GlideUtil

class MineFragment: MiddleFragment<FragmentMineBinding,MineViewModel>(){

    override fun initObserve() {
        mViewModel.user.observe(this){
            GlideUtil.loadCirclePortrait(mBinding.minePortrait,it.headPic)
            // Starts from the default nickname string, then takes the value of any key-value entry
            // whose profileKey is 1; if several match, the last one wins.
            mBinding.mineNickname.text = requireActivity().string(R.string.nickname)
            for(index in 0 until it.kvCount){
                if(it.getKv(index).profileKey == 1){
                    mBinding.mineNickname.text = it.getKv(index).stringValue
                }
            }

            // Falls back to the email when the mobile number is null or empty, so e.g. an account
            // with mobile "" shows its email.
            mBinding.minePhone.text = if(it.mobile.isNullOrEmpty()){
                it.email
            }else{
                it.mobile
            }
        }

        mViewModel.viewState.observe(this){
            var status : Int? = if (it.ipav) View.VISIBLE else View.GONE
            // View.VISIBLE is 0, so this branch runs exactly when ipav is true; the row and its
            // divider are always shown or hidden together.
            if(status==0){
                mBinding.mineClickMore.visibility=View.VISIBLE
                mBinding.mineClickMoreDivider.visibility=View.VISIBLE
            }else{
                mBinding.mineClickMore.visibility=View.GONE
                mBinding.mineClickMoreDivider.visibility=View.GONE
            }
        }
    }

    override fun reload() {
    }

    override fun initData() {
        // Only country code "86" shows the family row and its line; this code never hides them, so
        // other codes keep the layout's own visibility.
        if(UserCache.INSTANCE.countryCode=="86"){
            mBinding.mineClickFamily.visibility=View.VISIBLE
            mBinding.mineClickFamilyLine.visibility=View.VISIBLE
        }
        mBinding.toPersonalInformation.setOnClickListener {
            startActivity(Intent(activity,PersonalInformationActivity::class.java))
        }
        mBinding.mineClickFamily.setOnClickListener {
            FlutterPageRouter.sharedInstance().pushToPlaceListPage(activity)
        }
        mBinding.mineClickMore.setOnClickListener {
            startActivity(Intent(activity,MoreServiceActivity::class.java))
        }
        mBinding.mineClickShare.setOnClickListener {
            startActivity(Intent(activity,ShareManagerActivity::class.java))
        }
        mBinding.mineClickManageSetting.setOnClickListener {
            startActivity(Intent(activity,PushSwitchActivity::class.java))
        }
        mBinding.mineClickHelp.setOnClickListener {
            startActivity(Intent(activity,FeedbackAdviceActivity::class.java))
        }
        mBinding.mineClickAbout.setOnClickListener {
            // The version is only logged; any exception from reading it is swallowed so the About
            // screen still opens.
            try {
                Log.e("msg","ipc_sdk_ver  "+ IpcConfigHelper.INSTANCE.getVer())
            }catch (e:Exception){

            }
            startActivity(Intent(activity,AboutUsActivity::class.java))
        }
        mBinding.mineClickFace.setOnClickListener {
            startActivity(Intent(activity,FaceAiActivity::class.java))
        }
        mBinding.mineClickSubSetting.setOnClickListener {
            startActivity(Intent(activity,SubShowSwitchActivity::class.java))
        }
        mBinding.mineClickServer.setOnClickListener {
            //我的服务跳转到flutter
            FlutterPageRouter.sharedInstance().pushToMyServerPage(context)
        }
        mViewModel.loadUser()
    }

    override fun onResume() {
        super.onResume()
        mViewModel.checkDeviceType()
    }
    /**
     * Called when the fragment is shown or hidden without a resume, so the device-type check is
     * repeated here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if(hidden==false){
            mViewModel.checkDeviceType()
            // Loads the user only if none has arrived yet, which avoids a repeat request on every
            // show.
            if (mViewModel.user.value == null) mViewModel.loadUser()
        }
        super.onHiddenChanged(hidden)
    }
}
