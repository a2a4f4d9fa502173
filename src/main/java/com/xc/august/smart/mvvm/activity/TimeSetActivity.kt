/*
 * Lets the user choose a start time, an end time and a set of days, which are held in
 * TimeSetViewModel, and returns them as the "days" and "timeInfo" extras with RESULT_OK. initData
 * fills the view model and the labels from the launching intent. Each picker or dialog callback
 * then writes to the view model, updates its label and calls checkEnable, which decides whether
 * the confirm button can be pressed. Picker results are milliseconds, so they are divided by 1000
 * before they are stored.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityTimeSetBinding
import com.xc.august.smart.dialog.DayOfWeekDialog
import com.xc.august.smart.dialog.WeeksDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.TimeSetViewModel
import com.xc.august.smart.utils.PickerUtil
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TimeTaskUtil

class TimeSetActivity : MiddleActivity<ActivityTimeSetBinding, TimeSetViewModel>() {
    override fun initObserve() {}

    override fun reload() {}
    override fun initData() {
        mViewModel.daysArray = intent.getIntArrayExtra("days")
        // The time info is optional, so when the intent has none, the view model keeps its own
        // timeinfo and the start and end labels are left unchanged.
        val timeInfo = intent.getSerializableExtra("timeInfo") as XCTimeInfo?
        timeInfo?.run {
            mViewModel.timeinfo = this
            mBinding.timeSetStart.setText(TimeTaskUtil.getStartTimeName(start_sec))
            // The end label also gets start_sec, so its name can depend on how the end time
            // relates to the start time.
            mBinding.timeSetEnd.setText(TimeTaskUtil.getEndTimeName(end_sec, start_sec))
            checkEnable()
        }
        mBinding.toolbar.setL {
            finish()
        }
        // The week label is filled only when the caller passed a days array.
        if (mViewModel.daysArray != null)
            mBinding.timeSetWeek.setText(
                TimeTaskUtil.getWeekName(
                    this,
                    mViewModel.daysArray
                )
            )
    }

    fun timeSetClick(v: View) {
        when (v.id) {
            R.id.time_set_start_click -> {
                PickerUtil.timeNoYearPicker(this) { l ->
                    val timeStr = TimeFormat.formatTimeHM(l)
                    // For example, a pick of 30_600_000 ms is stored as 30600 seconds.
                    mViewModel.saveStartTime(l / 1000)
                    mBinding.timeSetStart.setText(timeStr)
                    checkEnable()
                }.show()
            }
            R.id.time_set_end_click -> {
                PickerUtil.timeNoYearPicker(this) { l ->
                    mViewModel.saveEndTime(l / 1000)
                    val timeStr = TimeFormat.formatTimeHM(l)
                    // nextDay is read after saveEndTime, so it sees the new end time, and when it
                    // returns true the label gets the next_day string in front of the formatted
                    // time.
                    mBinding.timeSetEnd.setText(if (mViewModel.nextDay()) string(R.string.next_day) + timeStr else timeStr)
                    checkEnable()
                }.show()
            }
            R.id.time_set_week_click -> {
                DayOfWeekDialog(mViewModel.daysArray).run {
                    l = {
                        this@TimeSetActivity.mBinding.timeSetWeek.setText(mViewModel.saveDays(it))
                        checkEnable()
                    }
                    // The c callback swaps this dialog for WeeksDialog on the same days array, and
                    // both l callbacks use the label text that saveDays returns.
                    c = {
                        dismissAllowingStateLoss()
                        WeeksDialog(mViewModel.daysArray).run {
                            l = {
                                this@TimeSetActivity.mBinding.timeSetWeek.setText(mViewModel.saveDays(it))
                                checkEnable()
                            }
                            show(supportFragmentManager, "WeeksDialog")
                        }
                    }
                    show(supportFragmentManager, "DayOfWeekDialog")
                }
            }
            // This button is enabled only while checkEnable's conditions hold.
            R.id.time_set_sure -> {
                val intent = Intent()
                intent.putExtra("days", mViewModel.daysArray)
                intent.putExtra("timeInfo", mViewModel.timeinfo)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * A value of -1 means a time that is not set, so the button is enabled only when days are
     * non-null and both times are set; every edit calls this to keep the button current.
     */
    fun checkEnable() {
        mBinding.timeSetSure.isEnabled =
            mViewModel.daysArray != null && mViewModel.timeinfo.start_sec != -1 && mViewModel.timeinfo.end_sec != -1
    }
}
