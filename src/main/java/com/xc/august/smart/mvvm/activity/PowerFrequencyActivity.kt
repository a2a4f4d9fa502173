/*
 * Lets the user choose a power frequency of 50 Hz, 60 Hz or automatic, which is sent as 0. reload
 * asks the view model for the current value, and the frequenc LiveData then checks exactly one of
 * the three boxes. A tap calls setPowerFrequency only when its box is not already checked. On
 * finish, the last known value goes back to the caller as the "frequency" result.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.xc.august.smart.databinding.ActivityPowerFrequencyBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.PowerFrequencyViewModel

class PowerFrequencyActivity : MiddleActivity<ActivityPowerFrequencyBinding, PowerFrequencyViewModel>() {
    override fun initObserve() {
        mViewModel.frequenc.observe(this,{
            // Any value other than 50 or 60, including 0, shows the automatic box as checked.
            when(it){
                50 -> {
                    mBinding.fiftyHzCk.isChecked = true
                    mBinding.sixtyHzCk.isChecked = false
                    mBinding.autoHzCk.isChecked = false
                }
                60 -> {
                    mBinding.fiftyHzCk.isChecked = false
                    mBinding.sixtyHzCk.isChecked = true
                    mBinding.autoHzCk.isChecked = false
                }
                else->{
                    mBinding.fiftyHzCk.isChecked = false
                    mBinding.sixtyHzCk.isChecked = false
                    mBinding.autoHzCk.isChecked = true
                }
            }

        })
    }

    override fun finish() {
        val intent = Intent()

        // Returns -1 when no frequency has been loaded or set yet.
        intent.putExtra("frequency",mViewModel.frequenc.value?:-1)
        setResult(Activity.RESULT_OK,intent)
        super.finish()
    }

    override fun initData() {
        mBinding.toolbar.setL { finish() }

        mBinding.fiftyHz.setOnClickListener {
            // Skips the request when 50 Hz is already selected, so repeated taps send nothing.
            if(!mBinding.fiftyHzCk.isChecked){
                mViewModel.setPowerFrequency(50)
            }
        }
        mBinding.sixtyHz.setOnClickListener {
            if(!mBinding.sixtyHzCk.isChecked){
                mViewModel.setPowerFrequency(60)
            }
        }

        // 0 selects automatic frequency
        mBinding.autoHz.setOnClickListener {
            if(!mBinding.autoHzCk.isChecked){
                mViewModel.setPowerFrequency(0)
            }
        }

    }

    override fun reload() {
        // Loads the current frequency, which then reaches the checkboxes through the frequenc
        // observer.
        mViewModel.getPowerFrequency()
    }

    /**
     * Adds nothing to the base class setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
