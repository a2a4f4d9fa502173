/*
 * Drives a three-choice night vision screen whose checked switch always follows the view model's
 * selectedOptionId. initData stores the "device" extra in the view model and may hide the
 * automatic row, nightVisionClick sends a mode number through ircutSet, and reload asks ircutGet
 * for the current state.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View

import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityInfraredNightVisionBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.InfraredNightVisionViewModel
import com.xc.august.smart.utils.ModeConfigUtil

import common.device.DeviceAdvinfo

class InfraredNightVisionActivity :
    MiddleActivity<ActivityInfraredNightVisionBinding, InfraredNightVisionViewModel>() {

    override fun reload() {
        mViewModel.ircutGet()
    }

    override fun initObserve() {
        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // active.
        mViewModel.selectedOptionId.observe(this@InfraredNightVisionActivity) {
            setChecked(it)
        }
    }


    /**
     * Each switch is compared against the same id, so at most one ends up checked; an id matching
     * none clears all three.
     */
    fun setChecked(viewId: Int) {
        mBinding.automaticNightVisionSwitch.isChecked = viewId == R.id.automatic_night_vision_switch
        mBinding.alwaysHaveNightVisionOn.isChecked = viewId == R.id.always_have_night_vision_on
        mBinding.closeTheNightVision.isChecked = viewId == R.id.close_the_night_vision
    }


    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        // A missing or non-DeviceAdvinfo extra gives null, and the row-hiding step below is then
        // skipped.
        mViewModel.device = intent.getSerializableExtra("device") as? DeviceAdvinfo
        val device = mViewModel.device
        if (device != null) {
            // Ircut level 2 has no automatic night vision option
            if (ModeConfigUtil.getIrcutLevel(device.modelConfig) == 2) {
                mBinding.nightVisionAuto.visibility = View.GONE
            }
        }
    }


    fun nightVisionClick(v: View) {
        // Each row maps to a mode number and the switch id that should show it: auto gives 3,
        // close gives 2, open gives 1; any other id does nothing.
        when (v.id) {
            R.id.night_vision_auto -> {
                mViewModel.ircutSet(3, R.id.automatic_night_vision_switch)
            }

            R.id.night_vision_close -> {
                mViewModel.ircutSet(2, R.id.close_the_night_vision)
            }

            R.id.night_vision_open -> {
                mViewModel.ircutSet(1, R.id.always_have_night_vision_on)
            }
        }
    }
}
