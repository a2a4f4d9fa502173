/*
 * Settings screen with two switches. The "kShowSub" switch is stored only locally, through
 * Persistence, with a default of true. The user-plan switch is filled from the loaded user's
 * profile and, when tapped, is sent to the view model and stored under "USER_PLAN".
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import com.bradalia.lib.util.ShareUtil
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySubShowSwitchBinding
import com.xc.august.smart.extension.color
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SubShowSwitchModel
import com.xc.august.smart.utils.Persistence

class SubShowSwitchActivity : MiddleActivity<ActivitySubShowSwitchBinding, SubShowSwitchModel>() {

    var showSub: Boolean = false

    override fun initObserve() {

        mViewModel.user.observe(this) {
            // Only the profile entry with key 5 drives the user-plan switch, and an int32Value of
            // 1 means on.
            it.kvList.forEach {
                if (it.profileKey == 5) {
                    mBinding.userPlanSwitch.toggle= it.int32Value == 1
                }
            }
        }
    }

    override fun initData() {
        mBinding.toolbar.setL { finish() }
        showSub =  Persistence.getBoolean("kShowSub",true)

        mBinding.subShow.toggle = showSub
        mViewModel.loadUser()

        mBinding.subShow.setOnClickListener {
            // The new state is the opposite of the switch's current toggle, and it is saved before
            // the view is updated to match.
            showSub = !mBinding.subShow.toggle
            Persistence.putBoolean("kShowSub", showSub)
            mBinding.subShow.toggle = showSub
        }


        mBinding.userExperience.setOnClickListener {
            startActivity(Intent(this, UserExperiencePlanActivity::class.java))
        }
        mBinding.userExperience.setTextColor(
            color(
                this,
                R.color.uniform_text_blue_color
            )
        )

        mBinding.userPlanSwitch.setOnClickListener {
            // The view model gets the toggle value from before the flip, while ShareUtil stores
            // the value after the flip.
            mViewModel.setUserPlanProfile(mBinding.userPlanSwitch.toggle)
            mBinding.userPlanSwitch.toggle = !mBinding.userPlanSwitch.toggle
            ShareUtil.putBoolean("USER_PLAN", mBinding.userPlanSwitch.toggle)

        }

    }

    override fun reload() {

    }

}
