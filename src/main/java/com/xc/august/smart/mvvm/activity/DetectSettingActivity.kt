/*
 * Lets the user pick one of four levels (off, low, medium, high) for motion or noise detection,
 * chosen by the "type" intent extra. initData stores the type, sets the title and requests the
 * current alarm settings. The alarm observer then checks the box matching the level stored for
 * that type. Tapping an unchecked option sends the new level through alarmSet; the boxes change
 * only when alarm emits again. Closing always returns RESULT_OK with a "code" extra taken from the
 * view model.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDetectSettingBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DetectSettingViewModel

class DetectSettingActivity : MiddleActivity<ActivityDetectSettingBinding, DetectSettingViewModel>() {
    /**
     * These are the accepted values of the "type" extra; the observer and the title both compare
     * against them.
     */
    companion object {
        const val DETECT_MOTION = 875
        const val DETECT_NOISE = 876
    }

    override fun reload() {

    }

    override fun initObserve() {
        mViewModel.alarm.observe(this) {
            // Any type other than the two constants falls back to reading the motion level.
            val result = when (mViewModel.type) {
                DETECT_MOTION -> {
                    it.motion//移动监测
                }
                DETECT_NOISE -> {
                    it.sound//响声探测
                }
                else -> {
                    it.motion
                }
            }
            //重置点击
            resetCheckBox()
            when (result) {
                0 -> {//无
                    mBinding.detectCloseCheck.isChecked = true
                }
                1 -> {//低
                    mBinding.detectLowCheck.isChecked = true
                }
                2 -> {//中
                    mBinding.detectMiddleCheck.isChecked = true
                }

                3 -> {//高
                    mBinding.detectHighCheck.isChecked = true
                }
            }
        }
    }

    /**
     * Every finish() call in this activity, the toolbar back action included, sets the result
     * before the screen closes.
     */
    override fun finish() {
        Intent().apply {
            putExtra("code", mViewModel.getBackResultCode())
        }.run {
            setResult(Activity.RESULT_OK, this)
            // super.finish() is required here, because calling finish() inside this override would
            // call itself again.
            super.finish()
        }
    }

    /**
     * The type must be set before alarmGet so the observer reads the right field; a missing extra
     * means motion, and an unknown type leaves the title unset.
     */
    override fun initData() {
        //读取type
        mViewModel.type = intent.getIntExtra("type", DETECT_MOTION)
        //根据type设置显示文字

        when (mViewModel.type) {
            DETECT_MOTION -> {
                //移动监测
                mBinding.toolbar.setCenterTitle(string(this, R.string.motion_to_detect))
            }
            DETECT_NOISE -> {
                //响声探测
                mBinding.toolbar.setCenterTitle(string(this, R.string.noise_to_detect))
            }
        }
        //退出
        mBinding.toolbar.setL {
            finish()
        }
        //获取数据
        mViewModel.alarmGet()
    }

    /**
     * A tap on an option whose box is already checked sends nothing; close, low, middle and high
     * send 0, 1, 2 and 3, the same values the observer maps back to boxes.
     */
    fun detectSettingClick(v: View) {
        when (v.id) {
            R.id.detect_low -> {
                if (!mBinding.detectLowCheck.isChecked) {
                    mViewModel.alarmSet(1)
                }
            }
            R.id.detect_middle -> {
                if (!mBinding.detectMiddleCheck.isChecked) {
                    mViewModel.alarmSet(2)
                }
            }
            R.id.detect_high -> {
                if (!mBinding.detectHighCheck.isChecked) {
                    mViewModel.alarmSet(3)
                }
            }
            R.id.detect_close -> {
                if (!mBinding.detectCloseCheck.isChecked) {
                    mViewModel.alarmSet(0)
                }
            }
        }
    }

    /**
     * 重置所有 选项点击
     */
    fun resetCheckBox() {
        // Each of the four boxes is unchecked only if it is currently checked; the observer calls
        // this before checking the current level.
        if (mBinding.detectCloseCheck.isChecked) {
            mBinding.detectCloseCheck.isChecked = false
        }
        if (mBinding.detectHighCheck.isChecked) {
            mBinding.detectHighCheck.isChecked = false
        }
        if (mBinding.detectMiddleCheck.isChecked) {
            mBinding.detectMiddleCheck.isChecked = false
        }
        if (mBinding.detectLowCheck.isChecked) {
            mBinding.detectLowCheck.isChecked = false
        }
    }


}
