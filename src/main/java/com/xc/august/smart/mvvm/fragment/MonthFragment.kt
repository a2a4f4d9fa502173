/*
 * Shows the days 1 to 31 as a seven-column grid that the user toggles, and keeps the chosen day
 * numbers in a list read through monthDay. Days listed in monthList start checked and are copied
 * into that list when the activity is created. Each tap flips a day's checked flag and adds or
 * removes its number. clear unchecks every day and empties the list.
 */
package com.xc.august.smart.mvvm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentMonthBinding
import com.xc.august.smart.mvvm.adapter.MonthAdapter

class MonthFragment(val monthList: List<Int>? = null) : Fragment() {
    var mBinding : FragmentMonthBinding? = null

 var mAdapter : MonthAdapter ? = null
    private val monthDayList = ArrayList<Int>()
    /**
     * Sorts the backing list in place on every read and returns that same list, so callers see
     * ascending days and any change they make alters the selection.
     */
    val monthDay :   MutableList<Int>
            get(){
            monthDayList.sort()
            return monthDayList
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentMonthBinding.inflate(inflater,container,false)
        return mBinding?.root
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var list : ArrayList<Month> = ArrayList()
        for (day in 1..31) {
            val month : Month = Month(day)
            if (monthList != null) month.checked = monthList.contains(day)
            list.add(month)
        }
        // Copies every entry of monthList, so a repeated day appears twice in the selection.
        monthList?.apply {
            monthDay.addAll(this)
        }
        mAdapter = MonthAdapter(R.layout.item_month,list)
        // Seven columns put the 31 days in five rows, the last holding three.
        mBinding?.rvMonth?.layoutManager = GridLayoutManager(activity!!,7)
        mBinding?.rvMonth?.adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item  : Month? = mAdapter?.getItem(position)
            item!!.checked = !item.checked
            if(item.checked) monthDay.add(item.day)
            else{
                // Removes the day by value, not by position: unchecking day 5 removes the first 5
                // in the list.
                monthDay.remove(item.day)
            }
            mAdapter?.setData(position,item)
        }

    }

    /**
     * Does nothing before the adapter exists, leaving the selection untouched.
     */
    fun clear(){
       mAdapter?.let {
            it.data.forEach { it.checked = false }
            it.notifyDataSetChanged()
            monthDay.clear()
        }
    }
    class Month(val day: Int,var checked : Boolean = false){

    }
}
