/*
 * Lets the user set a device's lower and upper thresholds with a two-thumb range seek bar. The
 * device comes from the launching intent and is stored in the view model before the current
 * thresholds are requested. The observed progress pair then places both thumbs, and each thumb
 * release sends both values back as integers.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityHotImageValveSettingBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.HotImageValveSettingViewModel
import com.xc.august.smart.widge.rangeSeekBar.OnRangeChangedListener
import com.xc.august.smart.widge.rangeSeekBar.RangeSeekBar
import common.device.DeviceAdvinfo

class HotImageValveSettingActivity: MiddleActivity<ActivityHotImageValveSettingBinding,HotImageValveSettingViewModel>() {

    override fun initObserve() {

      mViewModel.progress.observe(this){
        // The list needs at least two entries: the first goes to the left thumb and the second to
        // the right.
        mBinding.temperatureAlarmSeekOne.setProgress(it[0].toFloat(),it[1].toFloat())
      }

    }

    override fun initData() {
        // If the extra is absent, the cast yields null rather than throwing.
        mViewModel.device=intent.getSerializableExtra("device") as DeviceAdvinfo?
        mViewModel.thresholdGet()
        mBinding.toolbar.setL {
            finish()
        }
        // With the pattern "0", the formatted value has no fraction digits, so the text can be
        // parsed with toInt on release.
        mBinding.temperatureAlarmSeekOne.setIndicatorTextDecimalFormat("0");
        mBinding.temperatureAlarmSeekOne.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {}
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeftSeekBar: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeftSeekBar: Boolean) {
                // Format both thumb values with the indicator format ("0") and send them as integer thresholds
                val leftValueTxt: String = view.leftSeekBar.indicatorTextDecimalFormat.format(view.rangeSeekBarState[0].value)
                val valueTxt2: String = view.rightSeekBar.indicatorTextDecimalFormat.format(view.rangeSeekBarState[1].value)
                // The range is sent only when the user lifts a thumb, not on every change while
                // dragging.
                mViewModel.thresholdSet(leftValueTxt.toInt(),valueTxt2.toInt())
            }
        })
    }

    override fun reload() {

    }


}
