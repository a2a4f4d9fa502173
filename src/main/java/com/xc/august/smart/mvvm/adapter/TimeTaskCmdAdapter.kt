/*
 * Binds TimeTaskCmd timer rows and picks between a range layout and an open/close layout by
 * whether sw is set. Delete and swipe-body clicks go to the owner's item-child click listener.
 */
package com.xc.august.smart.mvvm.adapter

import com.xc.august.smart.R
import com.xc.august.smart.entries.TimeTaskCmd
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class TimeTaskCmdAdapter(layoutId: Int, data: List<TimeTaskCmd>) : BaseQuickAdapter<TimeTaskCmd, BaseHolder>(layoutId, data) {

    override fun convert(helper: BaseHolder, item: TimeTaskCmd) {
        helper.setText(R.id.timer_week, item.week)
            .addOnClickListener(R.id.delete)
            .addOnClickListener(R.id.swipe_body)

        // sw has three states. Null hides the state label and shows the range, with no spaces
        // around the "to" text. True shows a green open label. False shows a red close label. For
        // example, sw false with startName A gives A followed by the close string.
        helper.setVisible(R.id.timer_state, item.sw != null)
        if (item.sw == null) {
            helper.setText(R.id.timer_date, item.startName + mContext.string(R.string.to) + item.endName)
        } else {
            // This branch runs only after the null check above has passed.
            if (item.sw!!) {
                helper.setText(R.id.timer_state, mContext.string(R.string.lamp_3_12_1_4_1_time_to_open))
                    .setTextColor(R.id.timer_state, mContext.color(R.color.uniform_text_green_color))
                    .setText(R.id.timer_date, item.startName + mContext.string(R.string.open))
            } else {
                helper.setText(R.id.timer_state, mContext.string(R.string.lamp_3_12_1_4_1_time_to_close))
                    .setTextColor(R.id.timer_state, mContext.color(R.color.uniform_text_red_color))
                    .setText(R.id.timer_date, item.startName + mContext.string(R.string.close))
            }
        }
    }
}
