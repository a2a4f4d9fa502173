/*
 * Lists the payment choices in a bottom sheet and reports the one the user taps. A tap on an
 * unchecked item passes its pay info and the topUp flag to way. It then marks only that item
 * checked in the caller's list and dismisses. A tap on the item already checked does nothing.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.DialogPayWayBinding
import com.xc.august.smart.entries.PayChoose
import com.xc.august.smart.mvvm.adapter.PayWayAdapter
import com.xc.august.smart.widge.DividerDecoration
import pay.PayChoose.PayInfo

class PayWayDialog(val data: MutableList<PayChoose>, val topUp: Boolean) :
    BaseDialog<DialogPayWayBinding>() {
    override fun initData() {
        val adapter = PayWayAdapter(R.layout.item_pay_way, data)
        mBinding.rvPay.layoutManager = LinearLayoutManager(activity)
        mBinding.rvPay.addItemDecoration(DividerDecoration.getDiverDecoration(activity!!))
        mBinding.rvPay.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val choose = adapter.getItem(position)!! as PayChoose
            if (!choose.checked) {
                way(choose.pay, topUp)
                // Checks only the tapped row and clears all others. For position 1 of three items
                // the flags become false, true, false.
                adapter.data.indices.forEach {
                    (adapter.data[it] as PayChoose).checked = it == position
                }
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initGravity(): Int = Gravity.BOTTOM

    override fun initHeight(): Int = super.initHeight()

    override fun initWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * The default ignores both arguments, so a selection has no effect until the caller assigns a
     * handler.
     */
    var way: (PayInfo, Boolean) -> Unit = { pay, _ -> }
}
