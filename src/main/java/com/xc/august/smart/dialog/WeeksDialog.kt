/*
 * Bottom sheet of seven weekday toggles numbered 0 for Sunday through 6 for Saturday. The
 * selection is kept in days, in the order the days were selected, and is passed sorted to l when
 * the sure button is pressed. Each row's click goes to onClick, which finds the row's checkbox and
 * toggles it through setChecked. Checking adds the day to days and unchecking removes it.
 * Preselected days from daysArray are checked and added once initData runs.
 */
package com.xc.august.smart.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.xc.august.smart.databinding.DialogWeeksBinding

class WeeksDialog(val daysArray: IntArray?) : BaseSheetDialog<DialogWeeksBinding>(), View.OnClickListener {

    /**
     * Receives the selected day numbers in ascending order.
     */
    var l: (IntArray) -> Unit = {}

    /**
     * Mirrors the checked boxes as day numbers 0 to 6, kept in selection order until sure sorts
     * them.
     */
    private val days: MutableList<Int> = mutableListOf()

    override fun initData() {

        mBinding.clickSunday.setOnClickListener(this)
        mBinding.clickMonday.setOnClickListener(this)
        mBinding.clickTuesday.setOnClickListener(this)
        mBinding.clickWednesday.setOnClickListener(this)
        mBinding.clickThursday.setOnClickListener(this)
        mBinding.clickFriday.setOnClickListener(this)
        mBinding.clickSaturday.setOnClickListener(this)

        mBinding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        mBinding.sure.setOnClickListener {
            // Days are stored in click order, so sorting matters: checking Friday and then Monday
            // yields [5, 1], which becomes [1, 5].
            days.sortBy { it }
            l(days.toIntArray())
            dismissAllowingStateLoss()
        }

        // Every entry is added to days, even one outside 0 to 6 that checks no box. A duplicate
        // entry is added twice, and one uncheck later removes only one copy.
        daysArray?.run {
            forEach { day ->
                when(day) {
                    0 -> mBinding.sunday.isChecked = true
                    1 -> mBinding.monday.isChecked = true
                    2 -> mBinding.tuesday.isChecked = true
                    3 -> mBinding.wednesday.isChecked = true
                    4 -> mBinding.thursday.isChecked = true
                    5 -> mBinding.friday.isChecked = true
                    6 -> mBinding.saturday.isChecked = true
                }
                days.add(day)
            }
        }

    }

    override fun onClick(v: View) {
        v.apply {
            // Each row is expected to be a LinearLayout whose third child is the day's checkbox;
            // that child's id picks the branch in setChecked.
            setChecked((this as LinearLayout).getChildAt(2).id)
        }
    }

    override fun initHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Flips the matching checkbox, then passes its new state to addDay so that days stays in step
     * with it.
     */
    private fun setChecked(viewId: Int) {
        when(viewId) {
            mBinding.sunday.id -> {
                mBinding.sunday.isChecked = !mBinding.sunday.isChecked
                addDay( mBinding.sunday.isChecked, 0)
            }
            mBinding.monday.id -> {
                mBinding.monday.isChecked = !mBinding.monday.isChecked
                addDay(mBinding.monday.isChecked, 1)
            }
            mBinding.tuesday.id -> {
                mBinding.tuesday.isChecked = !mBinding.tuesday.isChecked
                addDay(mBinding.tuesday.isChecked, 2)
            }
            mBinding.wednesday.id -> {
                mBinding.wednesday.isChecked = !mBinding.wednesday.isChecked
                addDay(mBinding.wednesday.isChecked, 3)
            }
            mBinding.thursday.id -> {
                mBinding.thursday.isChecked = !mBinding.thursday.isChecked
                addDay(mBinding.thursday.isChecked, 4)
            }
            mBinding.friday.id -> {
                mBinding.friday.isChecked = !mBinding.friday.isChecked
                addDay(mBinding.friday.isChecked, 5)
            }
            mBinding.saturday.id -> {
                mBinding.saturday.isChecked = !mBinding.saturday.isChecked
                addDay(mBinding.saturday.isChecked, 6)
            }
        }
    }

    /**
     * remove takes out the first matching value only, so a day added twice stays listed after one
     * uncheck.
     */
    private fun addDay(checked: Boolean, day: Int) {
        if (checked) {
            days.add(day)
        } else {
            days.remove(day)
        }
    }


}
