/*
 * Binds TimeTask rows that show a start-to-end range and week text. Clicks on the delete, swipe
 * body and toggle views go to the owner's item-child click listener. The adapter attaches to a
 * RecyclerView only once, and clear empties the list in place.
 */
package com.xc.august.smart.mvvm.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.august.smart.R
import com.xc.august.smart.entries.TimeTask
import com.xc.august.smart.extension.string
import com.xc.august.smart.widge.SwitchFrameLayout

class TimeTaskAdapter(id: Int, data: List<TimeTask>) : BaseQuickAdapter<TimeTask, BaseViewHolder>(id, data) {

    override fun convert(helper: BaseViewHolder, item: TimeTask) {
        helper.setText(R.id.guarding_mode_date, item.startName + " " + mContext.string(R.string.to) + " " + item.endName)
            .setText(R.id.guarding_mode_week, item.week)
            .addOnClickListener(R.id.delete)
            .addOnClickListener(R.id.swipe_body)
            .addOnClickListener(R.id.toggle_guarding_mode)
        // The switch takes its on state from task.enable equal to 1, but the next call hides it,
        // so the state is kept without being shown.
        helper.getView<SwitchFrameLayout>(R.id.toggle_guarding_mode)
            .setToggle(item.task.enable == 1)
        helper.setVisible(R.id.toggle_guarding_mode, false)
    }

    /**
     * Once a RecyclerView is attached, later calls do nothing, so the adapter is never bound a
     * second time.
     */
    override fun bindToRecyclerView(recyclerView: RecyclerView?) {
        if (getRecyclerView() == null)
            super.bindToRecyclerView(recyclerView)
    }

    /**
     * This clears the same list that was passed in, so that list must be mutable.
     */
    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }
}
