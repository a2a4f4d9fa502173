/*
 * Lets the user pick a video recording length of 5, 10, 15 or 30 seconds and hands the choice back
 * to the caller. reload asks the view model for the current length. The second LiveData drives
 * which checkbox is ticked. Taps go through recordVideoTimeClick to setRecordVideoTime, and finish
 * returns the latest value.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityRecordVideoTimeBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.RecordVideoTimeViewModel

class RecordVideoTimeActivity : MiddleActivity<ActivityRecordVideoTimeBinding, RecordVideoTimeViewModel>() {

    override fun initObserve() {
        mViewModel.second.observe(this) {
            // Any value other than the four supported lengths maps to -1, which leaves every box
            // unchecked.
            setChecked(
                when (it) {
                    5 -> R.id.five_seconds_ck
                    10 -> R.id.ten_seconds_ck
                    15 -> R.id.fifteen_seconds_ck
                    30 -> R.id.thirty_seconds_ck
                    else -> -1
                }
            )
        }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
    }

    override fun finish() {
        // Every exit, including the toolbar back, goes through finish, so the caller always gets
        // RESULT_OK; "second" is -1 when no value was loaded.
        setResult(RESULT_OK, Intent().putExtra("second", mViewModel.second.value ?: -1))
        super.finish()
    }

    override fun reload() {
        mViewModel.getRecordVidelTime()
    }

    /**
     * Only requests the change, and the boxes update once second emits the new value. Ids other
     * than the four rows are ignored.
     */
    fun recordVideoTimeClick(v: View) {
        when (v.id) {
            R.id.five_seconds -> mViewModel.setRecordVideoTime(5)

            R.id.ten_seconds -> mViewModel.setRecordVideoTime(10)

            R.id.fifteen_seconds -> mViewModel.setRecordVideoTime(15)

            R.id.thirty_seconds -> {
                mViewModel.setRecordVideoTime(30)
            }
            else -> {}
        }
    }

    /**
     * Checks the box whose id matches and clears the other three, so at most one is ever ticked.
     */
    private fun setChecked(viewId: Int) {
        mBinding.fiveSecondsCk.isChecked = mBinding.fiveSecondsCk.id == viewId
        mBinding.tenSecondsCk.isChecked = mBinding.tenSecondsCk.id == viewId
        mBinding.fifteenSecondsCk.isChecked = mBinding.fifteenSecondsCk.id == viewId
        mBinding.thirtySecondsCk.isChecked = mBinding.thirtySecondsCk.id == viewId
    }
}
