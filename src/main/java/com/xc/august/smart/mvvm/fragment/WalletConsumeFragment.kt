/*
 * Shows a paged list of order records split into sections under date headers, using the adapter
 * that the view model publishes through LiveData. reload asks for the first page and the load-more
 * callback asks for the next one. Tapping a row that is not a header opens ConsumeDetailActivity
 * with that row's order id. Tapping a child view opens a month picker set to the date in the row's
 * header. After a pick, initTime sets the view model's start and end seconds, page is reset to 1,
 * and the list is loaded again.
 */
package com.xc.august.smart.mvvm.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentWalletConsumeBinding
import com.xc.august.smart.entries.OrderInfoSection
import com.xc.august.smart.mvvm.activity.ConsumeDetailActivity
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.WalletConsumeViewModel
import com.xc.august.smart.utils.PickerUtil
import com.xc.august.smart.utils.TimeFormat

class WalletConsumeFragment : MiddleFragment<FragmentWalletConsumeBinding, WalletConsumeViewModel>(),
    BaseQuickAdapter.RequestLoadMoreListener {

    override fun initData() {}

    override fun reload() {
        mViewModel.getOrderList()
    }

    override fun onLoadMoreRequested() {
        mViewModel.getOrderList(true)
    }

    override fun initObserve() {
        // This runs each time a new adapter is published, and sets the layout manager, paging,
        // empty view and click handlers on that adapter.
        mViewModel.mAdapter.observe(this) {
            mBinding.rv.layoutManager = LinearLayoutManager(activity)
            it.setOnLoadMoreListener(this, mBinding.rv)
            it.setEmptyView(R.layout.empty_view)
            mBinding.rv.adapter = it
            it.setOnItemClickListener { _, _, position ->
                val item = it.getItem(position) as OrderInfoSection
                // Only rows that are not headers read item.t for the order id.
                if (!(item.isHeader)) {
                    val intent = Intent(activity, ConsumeDetailActivity::class.java)
                    // Passes 987, where WalletTopUpFragment passes 988 when it starts the same
                    // activity.
                    intent.putExtra("type", 987)
                    intent.putExtra("id", item.t.orderId)
                    startActivity(intent)
                }
            }
            it.setOnItemChildClickListener { _, _, position ->
                val item = it.getItem(position) as OrderInfoSection
                //日期
                val dateStr = item.header
                // The header text is parsed with the view model's own format, so the picker opens
                // on that date's milliseconds.
                val date =
                    mViewModel.format.parse(dateStr)
                PickerUtil.walletTimePicker(activity!!, date.time) {
                    // The picked value is formatted as year and month, then split on "-" into two
                    // numbers for initTime.
                    val pick = TimeFormat.formatTimeYM(it as Long).split("-")
                    initTime(pick[0].toInt(), pick[1].toInt())
                    // The page is reset before the fetch so the new time range starts from its
                    // first page.
                    mViewModel.page = 1
                    mViewModel.getOrderList(false, true)
                }.show()
            }
        }
    }

    /**
     * Turns a calendar month into an inclusive range of seconds, from the first second of the
     * month to the second before the next month begins.
     */
    fun initTime(year: Int, month: Int) {
        val start =
            TimeFormat.formatToLong("yyyy-MM-dd:HH:mm:ss", "$year-$month-01:00:00:00")
        mViewModel.startTime = start / 1000
        // For month 12, month + 1 is 13, so the end rolls over to January 1 of year + 1; for month
        // 3 the end is the start of month 4 minus one second.
        if (month + 1 == 13) {
            var end =
                TimeFormat.formatToLong("yyyy-MM-dd:HH:mm:ss", "${year + 1}-01-01:00:00:00")
            mViewModel.endTime = end / 1000 - 1
        } else {
            var end =
                TimeFormat.formatToLong("yyyy-MM-dd:HH:mm:ss", "$year-${month + 1}-01:00:00:00")
            mViewModel.endTime = end / 1000 - 1
        }

    }
}
