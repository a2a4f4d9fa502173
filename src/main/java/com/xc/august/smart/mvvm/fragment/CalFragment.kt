/*
 * A fragment with a multi-select calendar that keeps the chosen days as eight-digit year-month-day
 * integers in one sorted list. Any days passed to the constructor are copied into the list and
 * marked on the calendar once the activity is created. After that, each select callback adds or
 * removes the matching integer. The arrow buttons page the calendar, and the month listener
 * rewrites both month labels.
 */
package com.xc.august.smart.mvvm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.haibin.calendarview.CalUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.xc.august.smart.databinding.FragmentCalBinding
import com.xc.august.smart.extension.month
import com.xc.august.smart.utils.LanguageUtils

class CalFragment(val daysList:List<Int>?=null): Fragment(), CalendarView.OnCalendarMultiSelectListener {

    var mBinding: FragmentCalBinding? = null

    val lang = LanguageUtils.getLanguage()

    private val days = mutableListOf<Int>()

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        mBinding = FragmentCalBinding.inflate(inflater,container,false)
        return mBinding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBinding?.apply {
            calendarLeft.setOnClickListener { cal.scrollToPre(true) }
            calendarRight.setOnClickListener { cal.scrollToNext(true) }
            calendarDate.text= CalUtils.getInstance().curDay.month.month(requireContext(),lang)+" "+CalUtils.getInstance().curDay.year
            month.text= CalUtils.getInstance().curDay.month.month(requireContext(),lang)
            cal.setOnCalendarMultiSelectListener(this@CalFragment)
            cal.setOnMonthChangeListener { year, month ->  //month 1-12
                calendarDate.text=month.month(requireContext(),lang)+" "+year
                this@apply.month.text=month.month(requireContext(),lang)
            }
            daysList?.let {
                getDays().addAll(it)
                for(i in it) {
                    // Each entry needs at least eight digits: four for the year, two for the month
                    // and two for the day; a shorter number makes substring throw.
                    val y=i.toString().substring(0,4).toInt()
                    val m=i.toString().substring(4,6).toInt()
                    val d=i.toString().substring(6,8).toInt()
                    cal.addSelectedCalendars(getSelectCalendar(y,m,d))
                }
            }
        }
    }

    private fun getSelectCalendar( year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        return calendar
    }

    override fun onDestroyView() {
        // Dropping the binding once the view is gone means a later clear call only empties the
        // list.
        mBinding=null
        super.onDestroyView()
    }

    fun clear(){
        mBinding?.cal?.clearMultiSelect()
        getDays().clear()
    }
    override fun onCalendarMultiSelectOutOfRange(calendar: Calendar?) {   }

    override fun onMultiSelectOutOfSize(calendar: Calendar?, maxSize: Int) {   }

    override fun onCalendarMultiSelect(calendar: Calendar, curSize: Int, maxSize: Int) {
        // Zero-padding keeps the integer at eight digits, so month 3 and day 5 give 0305 after the
        // year, the same shape the constructor input is parsed from.
        val month=if (calendar.month<10) "0${calendar.month}" else "${calendar.month}"
        val day=if (calendar.day<10) "0${calendar.day}" else "${calendar.day}"
        val date="${calendar.year}$month$day".toInt()
        // The library's count growing past the stored list means a day was just selected;
        // otherwise one was unselected.
        if (curSize>getDays().size) { getDays().add(date)}
        else{ getDays().remove(date) }
    }

    fun getDays():MutableList<Int>{
        // Sorts in place on every call and returns the live list, so a caller that adds or removes
        // changes the stored selection.
        days.sort()
        return days
    }

}
