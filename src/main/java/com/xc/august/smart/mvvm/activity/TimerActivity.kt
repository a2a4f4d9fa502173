/*
 * Edits one timed on/off task for the device whose id arrives in the "did" extra. initData copies
 * an optional TimetaskCmd from the "cmd" extra into TimerViewModel (start_sec, end_sec, ttid,
 * weeks) and into the labels and check boxes; with no cmd the screen starts blank for a new task.
 * The time pickers and week dialogs in timerClick overwrite those same view model fields. The
 * confirm button then hands the two check box states to addTimerTask.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityTimerBinding
import com.xc.august.smart.dialog.DayOfWeekDialog
import com.xc.august.smart.dialog.WeeksDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.TimerViewModel
import com.xc.august.smart.utils.PickerUtil
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TimeTaskUtil
import common.iot.BaseCmd
import common.iot.TimetaskCmd

class TimerActivity : MiddleActivity<ActivityTimerBinding, TimerViewModel>() {
    override fun initData() {
        mBinding.toolbar.l = { finish() }
        // An absent "did" extra becomes an empty string rather than null.
        mViewModel.did = intent.getStringExtra("did") ?: ""
        // The switch rows are only made visible here; when "show" is false their visibility is
        // whatever the layout gives them.
        if (intent.getBooleanExtra("show", false)) {
            mBinding.timerSwitchLine.visibility = View.VISIBLE
            mBinding.timerSwitchClick.visibility = View.VISIBLE
        }
        val cmd = intent.getSerializableExtra("cmd") as TimetaskCmd?
        if (cmd != null) {
            mViewModel.start_sec = cmd.startSec
            mViewModel.end_sec = cmd.endSec
            mViewModel.ttid = cmd.ttid
            // Seconds are offsets from mViewModel.startTime, so the absolute time in milliseconds
            // is (startTime + offset) * 1000 before it is formatted as hours and minutes.
            val s = TimeFormat.formatTimeHM((mViewModel.startTime + cmd.startSec) * 1000L)
            mBinding.timerOpenSet.text = s
            val s1 = TimeFormat.formatTimeHM((mViewModel.startTime + cmd.endSec) * 1000L)
            // An end not later than the start gets the next-day prefix: start_sec 79200 with
            // end_sec 3600 shows the close time as next day, and equal values do too.
            mBinding.timerCloseSet.text =
                (if (mViewModel.end_sec > mViewModel.start_sec) "" else string(R.string.next_day)) + s1
            // Takes the first pint value of the first command in the task; an empty command list
            // or pint list throws here.
            val pint = (cmd.ttcmd.getCmdsList().get(0) as BaseCmd).pintList[0]
            // A value other than 128, or null, checks only the close switch; 128 with different
            // start and end checks both, and 128 with equal start and end checks only open.
            if (pint == null || pint != 128L) {
                mBinding.timerOpen.isChecked = false
                mBinding.timerClose.isChecked = true
            } else if (cmd.startSec != cmd.endSec) {
                mBinding.timerOpen.isChecked = true
                mBinding.timerClose.isChecked = true
            } else {
                mBinding.timerOpen.isChecked = true
                mBinding.timerClose.isChecked = false
            }
            mViewModel.weeks = cmd.weekDayList.toIntArray()
            mBinding.timerWeek.text = TimeTaskUtil.getWeekName(this, cmd.weekDayList.toIntArray())
        }
    }

    override fun initObserve() {
    }

    override fun reload() {
    }

    fun timerClick(v: View) {
        when (v.id) {
            // Reverses the offset used in initData: with startTime 1000 and a pick of 3,600,000
            // ms, start_sec becomes 3600 - 1000 = 2600.
            R.id.timer_open_click -> PickerUtil.timeNoYearPicker(this) { millseconds ->
                mViewModel.start_sec = (millseconds / 1000).toInt() - mViewModel.startTime
                mBinding.timerOpenSet.text = TimeFormat.formatTimeHM(millseconds)
            }.show()

            // Same conversion for the end; the next-day prefix is decided against the current
            // start_sec.
            R.id.timer_close_click -> PickerUtil.timeNoYearPicker(this) { millseconds ->
                mViewModel.end_sec = (millseconds / 1000).toInt() - mViewModel.startTime
                val s = TimeFormat.formatTimeHM(millseconds)
                mBinding.timerCloseSet.text =
                    (if (mViewModel.end_sec > mViewModel.start_sec) "" else string(R.string.next_day)) + s
            }.show()
            // Both week dialogs write the same label and mViewModel.weeks, so whichever dialog the
            // user finishes in sets the result.
            R.id.timer_week_click -> {
                val dialog = DayOfWeekDialog(null)
                dialog.l = {
                    mBinding.timerWeek.text =
                        TimeTaskUtil.getWeekName(this@TimerActivity, it)
                    mViewModel.weeks = it
                }
                // The c callback swaps the day picker for WeeksDialog, dismissing the first dialog
                // even if state has already been saved.
                dialog.c = {
                    dialog.dismissAllowingStateLoss()
                    val weeksDialog = WeeksDialog(null)
                    weeksDialog.l = {
                        mBinding.timerWeek.text =
                            TimeTaskUtil.getWeekName(this@TimerActivity, it)
                        mViewModel.weeks = it
                    }
                    weeksDialog.show(supportFragmentManager, "WeeksDialog")
                }
                dialog.show(supportFragmentManager, "DayOfWeekDialog")
            }

            // Passes whether the open and close switches are checked; the times, ttid and weeks
            // come from the view model fields set above.
            R.id.time_set_sure -> mViewModel.addTimerTask(
                mBinding.timerOpen.isChecked, mBinding.timerClose.isChecked
            )
        }

    }
}
