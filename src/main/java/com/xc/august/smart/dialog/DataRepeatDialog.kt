/*
 * Shows a bottom dialog where the user picks when a scene's time rule repeats: specific calendar
 * days, days of the week, or days of the month. Each choice has its own fragment page in a
 * ViewPager. The fragments list, the page position and RuleTime.type all use the same order, 0
 * calendar, 1 week, 2 month. A saved rule opens on its own page with its data. Switching pages
 * clears the other two pages. Confirming builds a RuleTime from the visible page only.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogDataRepeatBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.LazyFragmentPagerAdapter
import com.xc.august.smart.mvvm.fragment.CalFragment
import com.xc.august.smart.mvvm.fragment.MonthFragment
import com.xc.august.smart.mvvm.fragment.WeekFragment
import java.io.Serializable

/**
 * 场景时间设置类Dialog
 */
class DataRepeatDialog(var time: RuleTime?) : BaseDialog<DialogDataRepeatBinding>(), ViewPager.OnPageChangeListener {
    /**
     * Filled once in initData, in page order; the result and clearing code cast by fixed index, so
     * this order must match the adapter.
     */
    val fragments = mutableListOf<Fragment>()

    /**
     * 选择结果回调
     */
    var l: (RuleTime) -> Unit = {}


    override fun initData() {
        dialog?.setCanceledOnTouchOutside(false)

        mBinding.cancel.setOnClickListener { dismissAllowingStateLoss() }

        mBinding.sure.setOnClickListener {
            // The visible page decides the rule type; the fallback branch has empty data, so it
            // always ends in the empty-selection toast.
            val result = when (mBinding.vpDate.currentItem) {
                0 -> calResult()
                1 -> weekResult()
                2 -> monthResult()
                else -> RuleTime(0, listOf())
            }

            // An empty selection shows a toast and keeps the dialog open without calling l.
            if(result.data.isEmpty()){
                showToast(requireActivity(),string(requireActivity(),R.string.please_select_date))
                return@setOnClickListener
            }

            l(result)
            dismissAllowingStateLoss()
        }

        // Only the fragment whose index equals the saved type receives the saved data; the other
        // two receive null, so a week rule {type 1, [1,3]} preloads only WeekFragment.
        fragments.add(CalFragment(time?.takeIf { it.type == 0 }?.data))
        fragments.add(WeekFragment(time?.takeIf { it.type == 1 }?.data))
        fragments.add(MonthFragment(time?.takeIf { it.type == 2 }?.data))

        mBinding.vpDate.adapter = LazyFragmentPagerAdapter(childFragmentManager, fragments)
        mBinding.dataTab.setViewPager(mBinding.vpDate, getTitles())
        // With no saved rule the dialog opens on the calendar page.
        mBinding.vpDate.currentItem = time?.type ?: 0
        // The listener is added after the initial page is set, so opening on a saved page does not
        // trigger onPageSelected and wipe the preloaded data.
        mBinding.vpDate.addOnPageChangeListener(this)
    }

    private fun getTitles() = arrayOf(
            string(requireActivity(),R.string.no_cycle),
            string(requireActivity(),R.string.week_cycle),
            string(requireActivity(),R.string.month_cycle))

    /**
     * 获取选择结果，月份
     */
    private fun monthResult() : RuleTime{
        val monthFragment = fragments[2] as MonthFragment
        return RuleTime(2,monthFragment.monthDay)
    }

    /**
     * 获取选择结果，周
     */
    private fun weekResult() : RuleTime{
        val weekFragment = fragments[1] as WeekFragment
        return RuleTime(1,weekFragment.weeks)
    }

    /**
     * 获取选择结果，日历
     */
    private fun calResult() : RuleTime{
        val calFragment = fragments[0] as CalFragment
        return RuleTime(0,calFragment.getDays())
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Clears every page but the selected one, so a confirmed rule never mixes selections from
     * different pages.
     */
    override fun onPageSelected(position: Int) {
        when(position){
            0 -> {
                (fragments[1] as WeekFragment).clear()
                (fragments[2] as MonthFragment).clear()
            }
            1 -> {
                (fragments[0] as CalFragment).clear()
                (fragments[2] as MonthFragment).clear()
            }
            2 -> {
                (fragments[0] as CalFragment).clear()
                (fragments[1] as WeekFragment).clear()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Converts 486 dp to pixels, rounding half up; at density 2.75, 1336.5 + 0.5 gives 1337.
     */
    override fun initHeight(): Int = (486 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()

    override fun initGravity(): Int = Gravity.BOTTOM

    override fun initWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * 设置结果
     * type：0日历，1星期，2月
     */
    class RuleTime(val type:Int, val data:List<Int>) : Serializable

}
