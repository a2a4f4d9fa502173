/*
 * Draws a grid of boolean cells, tinted when true, and supports drag-style editing.
 * saveFirstPosition flips the first touched cell and stores its new value as firstState.
 * addPositions then sets further cells to that value, and removePositions sets them to its
 * opposite. Each change writes mData and recolors the visible view directly.
 */
package com.xc.august.smart.mvvm.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.mvvm.factory.BaseHolder

class MotionAdapter(id: Int, data: MutableList<Boolean>, var row: Int = 3, val height: Int) :
    BaseQuickAdapter<Boolean, BaseHolder>(id, data) {
    var firstState = false
    val bg: Int = Color.parseColor("#54F11616")

    override fun convert(helper: BaseHolder, item: Boolean) {
        val square = helper.getView<View>(R.id.motion_square)
        if (item)
            square.setBackgroundColor(bg)
        else
            square.setBackgroundColor(0)
    }

    override fun createBaseViewHolder(view: View): BaseHolder {
        // Cell height splits the total height across the rows after reserving about one dp per
        // gap. For example, with height 600, row 3 and density 2, the gap (2*2+0.5) truncates to
        // 4, and (600-4)/3 gives 198.
        val size = (height - ((row - 1) * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()) / row
        view.layoutParams.height = size
        return super.createBaseViewHolder(view) as BaseHolder
    }

    fun addPositions(position: Int) {
        // Skips cells already holding firstState, so repeated drag events over one cell change
        // nothing.
        if (mData[position] == firstState) return
        mData[position] = firstState
        val view = getViewByPosition(position, R.id.motion_square)
        if (firstState) {
            view?.setBackgroundColor(bg)
        } else {
            view?.setBackgroundColor(0)
        }
    }

    fun removePositions(position: Int) {
        val data = mData[position]
        mData[position] = !firstState
        val view = getViewByPosition(position, R.id.motion_square)
        if (!firstState) {
            view?.setBackgroundColor(bg)
        } else {
            view?.setBackgroundColor(0)
        }
    }

    /**
     * Returns null when the adapter has no RecyclerView, which is why callers use safe calls on
     * the view.
     */
    override fun getViewByPosition(position: Int, viewId: Int): View? {
        return if (recyclerView != null) {
            super.getViewByPosition(position, viewId)
        } else {
            null
        }
    }

    fun saveFirstPosition(position: Int) {
        val data = mData[position]
        firstState = !data
        mData[position] = !data
        val view = getViewByPosition(position, R.id.motion_square)
        if (!data) {
            view?.setBackgroundColor(bg)
        } else {
            view?.setBackgroundColor(0)
        }
    }

}
