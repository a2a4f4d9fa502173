/*
 * Shows seven day rows with checkboxes and keeps a list of the selected day indices, from 0 for
 * Sunday to 6 for Saturday. Days passed in weekList are added to the list and their boxes ticked
 * once the activity is created. Each click toggles one box and adds or removes its index. Callers
 * read the sorted list through weeks or empty it with clear.
 */
package com.xc.august.smart.mvvm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentWeekBinding

class WeekFragment(val weekList: List<Int>? = null) : Fragment(),View.OnClickListener{

    private val weekSelection = mutableListOf<Int>()
    /**
     * Sorts the backing list in place and returns that same list, so add and remove through weeks
     * change weekSelection directly.
     */
    val weeks: MutableList<Int>
        get() {
            weekSelection.sort()
            return  weekSelection
        }

    var mBinding: FragmentWeekBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentWeekBinding.inflate(inflater, container,false)
        return mBinding?.root
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not held; onClick, reset and clear
        // dereference it with !!, so they need a live view.
        mBinding=null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBinding?.weekSunday?.setOnClickListener(this)
        mBinding?.weekMonday?.setOnClickListener(this)
        mBinding?.weekTuesday?.setOnClickListener(this)
        mBinding?.weekThursday?.setOnClickListener(this)
        mBinding?.weekWednesday?.setOnClickListener(this)
        mBinding?.weekFriday?.setOnClickListener(this)
        mBinding?.weekSaturday?.setOnClickListener(this)
        // For example, day 3 (Wednesday) is row child 6, and its checkbox is the last child of
        // that row.
        weekList?.let {
            weeks.addAll(it)
            for (i in it){
                // each day row sits at an even child index of weekRoot
                val linearLayout = mBinding!!.weekRoot.getChildAt(i*2) as LinearLayout
                val checkBox  = linearLayout.getChildAt(linearLayout.childCount-1) as CheckBox
                checkBox.isChecked = true
            }
        }
    }

    override fun onClick(v: View) {
        // Maps the clicked row to its day index; an unknown id falls back to 0 and so toggles
        // Sunday.
        val index = when(v.id){
            R.id.week_sunday ->0
            R.id.week_monday->1
            R.id.week_tuesday->2
            R.id.week_wednesday->3
            R.id.week_thursday->4
            R.id.week_friday->5
            R.id.week_saturday->6
            else->0
        }
        // Only the child at index*2 matches, so Tuesday (2) toggles child 4; the box's new state
        // decides whether the index is added or removed by value.
        for (i in 0 until mBinding!!.weekRoot.childCount){
            if (i==index*2){
                val linearLayout = mBinding!!.weekRoot.getChildAt(i) as LinearLayout
                val checkBox  = linearLayout.getChildAt(linearLayout.childCount-1) as CheckBox
                checkBox.isChecked = !checkBox.isChecked
                if (checkBox.isChecked){
                    weeks.add(index)
                }else{
                    weeks.remove(index)
                }
            }
        }
    }

    /**
     * Unticks every box and empties the selection; reset alone leaves the list as it is.
     */
    fun clear(){
        reset()
        weeks.clear()
    }

    fun reset(){
        for (i in 0 until mBinding!!.weekRoot.childCount){
            val linearLayout = mBinding!!.weekRoot.getChildAt(i)
            // Children that are not a LinearLayout are skipped instead of being cast.
            if (linearLayout is LinearLayout) {
                val checkBox = linearLayout.getChildAt(linearLayout.childCount - 1) as CheckBox
                checkBox.isChecked = false
            }
        }
    }
}
