/*
 * Shows a bottom sheet of payment choices with a pay button labelled with the amount, and hands
 * the chosen entry's PayInfo to the way callback. The list keeps at most one checked entry: a tap
 * on an unchecked row unchecks every other row and redraws the list. The pay button then reads the
 * checked flags back from data and forwards the first checked entry.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.DialogTopUpBinding
import com.xc.august.smart.entries.PayChoose
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.PayWayAdapter
import com.xc.august.smart.widge.DividerDecoration
import pay.PayChoose.PayInfo

class TopUpDialog(val data: List<PayChoose>, val money: String): BaseDialog<DialogTopUpBinding>() {

    /**
     * Called with the pay field of the checked entry when the pay button is pressed; the default
     * does nothing.
     */
    var way: (PayInfo) -> Unit = {}

    override fun initData() {

        mBinding.sure.text = "${context?.string(R.string.pay)} $money"
        val payWayAdapter = PayWayAdapter(R.layout.item_pay_way, data)

        // The pay button is enabled here only if some entry arrives already checked; otherwise it
        // is enabled by the first row tap.
        for (d in this.data) {
            if (d.checked) {
                mBinding.sure.isEnabled = true
                break
            }
        }

        mBinding.rvPay.layoutManager = LinearLayoutManager(activity)
        mBinding.rvPay.addItemDecoration(DividerDecoration.getDiverDecoration(activity!!))
        mBinding.rvPay.adapter = payWayAdapter

        payWayAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as PayChoose
            mBinding.sure.isEnabled = true
            // Tapping the row that is already checked skips the reset and the full redraw.
            if (!item.checked) {
                for (index in payWayAdapter.data.indices) {
                    payWayAdapter.data[index].checked = index == position
                }
                payWayAdapter.notifyDataSetChanged()
            }
        }

        // If no entry is checked, nothing is called, and the dialog is not dismissed here in
        // either case.
        mBinding.sure.setOnClickListener {

            for (d in this.data) {
                if (d.checked) {

                    way (d.pay)

                    break
                }
            }

        }

    }

    override fun initWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun initGravity() = Gravity.BOTTOM

}
