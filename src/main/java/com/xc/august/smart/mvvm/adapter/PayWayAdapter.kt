/*
 * Binds each PayChoose to a row showing a payment-method icon, a label and a check box, choosing
 * the icon and label from the numeric payType. setDataCheck remembers one earlier selection in
 * lastPos and unchecks that item before storing the new position. It never checks the new item
 * itself, so the caller must set checked on it.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.PayChoose
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder

class PayWayAdapter(id: Int, data: List<PayChoose>) :
    BaseQuickAdapter<PayChoose, BaseHolder>(id, data) {
    /**
     * -1 means nothing was selected before, and setDataCheck then skips the uncheck step.
     */
    private var lastPos: Int = -1

    override fun convert(helper: BaseHolder, item: PayChoose) {
        helper.setImageResource(
            R.id.pay_img,
            when (item.pay.payType) {
                // Codes 1, 2, 7, 3 and 4 get fixed icons; any other payType falls through to the
                // PayPal icon.
                1 -> R.drawable.pay_aliyunn_icon
                2 -> R.drawable.pay_wechat_icon
                7 -> R.drawable.pay_google_icon
                3 -> R.drawable.pay_card_icon
                4 -> R.drawable.wallet_icon
                else -> R.drawable.pay_paypal_icon
            }
        )
            .setChecked(R.id.pay_check, item.checked)
            .setText(
                R.id.pay_name,
                when (item.pay.payType) {
                    1 -> string(mContext, R.string.pay_treasure)
                    2 -> string(mContext, R.string.wechat)
                    // Code 7 uses a literal label rather than a string resource, so it is not
                    // localised.
                    7 -> "Google"
                    3 -> string(mContext, R.string.credit_card)
                    4 -> string(mContext, R.string.wallet)
                    else -> string(mContext, R.string.paypal)
                }
            )
    }

    fun setDataCheck(position: Int) {
        if (lastPos != -1) {
            val choose: PayChoose? = getItem(lastPos)
            // The !! needs lastPos to still index an item in the current list.
            choose!!.checked = false
            // setData puts the item back at that position and refreshes its row, so the cleared
            // check is redrawn.
            setData(lastPos, choose)
        }
        lastPos = position
    }
}
