/*
 * Lets the user pick one of three night vision modes and keeps three switches showing the current
 * choice. A row click calls lightModelSet with a mode number and the view id of the switch to
 * check. The view model then reports a view id through selectedOptionId, and setChecked turns it
 * into switch states.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityNightVisionModeBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.InfraredNightVisionViewModel

class NightVisionModeActivity :
    MiddleActivity<ActivityNightVisionModeBinding, InfraredNightVisionViewModel>() {

    override fun reload() {
        mViewModel.lightModelGet()
    }

    override fun initObserve() {
        // selectedOptionId carries a view id, not a mode number.
        mViewModel.selectedOptionId.observe(this){
            setChecked(it)
        }
    }

    /**
     * Exactly one switch ends up checked when viewId matches one of the three ids; any other value
     * unchecks all three.
     */
    fun setChecked(viewId:Int){
        mBinding.automaticNightVisionSwitch.isChecked =
            (viewId == R.id.automatic_night_vision_switch)
        mBinding.alwaysHaveNightVisionOn.isChecked =
            (viewId == R.id.always_have_night_vision_on)
        mBinding.closeTheNightVision.isChecked =
            (viewId == R.id.close_the_night_vision)
    }

    override fun initData() {
        mBinding.toolbar.setL { finish() }
        arrayOf(mBinding.nightVisionAuto, mBinding.nightVisionClose, mBinding.nightVisionOpen).forEach { it.setOnClickListener(::nightVisionClick) }
    }

    /**
     * night_vision_auto sends mode 1, night_vision_close sends 0 and night_vision_open sends 2;
     * clicks from any other view do nothing.
     */
    fun nightVisionClick(v:View){
        when(v.id){
            R.id.night_vision_auto ->
                mViewModel.lightModelSet(1,R.id.automatic_night_vision_switch)
            R.id.night_vision_close ->
                mViewModel.lightModelSet(0,R.id.close_the_night_vision)
            R.id.night_vision_open ->
                mViewModel.lightModelSet(2,R.id.always_have_night_vision_on)
        }
    }
}
