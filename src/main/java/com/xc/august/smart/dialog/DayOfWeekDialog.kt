/*
 * Bottom sheet offering preset weekday sets, with day numbers 0 to 6 where the code treats 1 to 5
 * as Monday through Friday and 0 and 6 as the weekend. A preset tap returns its array through l
 * and closes the sheet. A custom tap only calls c.
 */
package com.xc.august.smart.dialog

import android.view.ViewGroup
import com.xc.august.smart.databinding.DialogDayOfWeekSetBinding

class DayOfWeekDialog(val daysArray:IntArray?) : BaseSheetDialog<DialogDayOfWeekSetBinding>() {

    /**
     * 选择的天
     */
    var l: (IntArray) -> Unit = {}

    /**
     * 自定义点击回调
     */
    var c:() -> Unit = {}

    override fun initData() {
        daysArray?.let {
            // contentEquals is order-sensitive, so {6,0} or an unsorted week falls through to
            // custom; a null array leaves every option unchecked.
            if(it.contentEquals(intArrayOf(0,1,2,3,4,5,6))){
                mBinding.everyday.isChecked = true
            }else if(it.contentEquals(intArrayOf(1,2,3,4,5))){
                mBinding.mondayThroughFriday.isChecked = true
            }else if(it.contentEquals(intArrayOf(0,6))){
                mBinding.weekend.isChecked = true
            }else{
                mBinding.custom.isChecked = true
            }
        }


        mBinding.mondayThroughFridayClick.setOnClickListener {
            l(intArrayOf(1,2,3,4,5))
            dismissAllowingStateLoss()
        }

        mBinding.weekendClick.setOnClickListener {
            l(intArrayOf(0,6))
            dismissAllowingStateLoss()
        }

        mBinding.everydayClick.setOnClickListener {
            l(intArrayOf(0,1,2,3,4,5,6))
            dismissAllowingStateLoss()
        }

        // Unlike the presets, this neither calls l nor dismisses; c must handle the follow-up.
        mBinding.customClick.setOnClickListener {
            c()
        }
    }

    override fun initHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT


}
