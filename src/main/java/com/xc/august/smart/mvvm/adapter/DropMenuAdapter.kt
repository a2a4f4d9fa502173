/*
 * Shows a drop-down option list in three row styles (parent, first level, second level), chosen by
 * each item's level. The checked flag does two jobs: on leaf rows it marks the single selection,
 * and on parent rows it marks an expanded child list. setItemChecked moves the selection, and
 * showChild inserts or removes a parent's children.
 */
package com.xc.august.smart.mvvm.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.OptionLevel
import com.xc.august.smart.entries.OptionPicker
import com.xc.august.smart.mvvm.factory.BaseHolder

class DropMenuAdapter( id: Int, data: List<OptionPicker>) :
        BaseMultiItemQuickAdapter<OptionPicker, BaseHolder>(data) {

    var lastPos = -1

    private var lastItem: OptionPicker? = null

    /**
     * Each level maps to its own layout. The loop then takes the first item already checked as the
     * current selection. With an empty list, 0..-1 is an empty range and nothing is set.
     */
    init {
        addItemType(OptionLevel.Parent.type, R.layout.item_drop_menu_parent)
        addItemType(OptionLevel.First.type, R.layout.item_drop_menu)
        addItemType(OptionLevel.Second.type, R.layout.item_drop_menu_second)
        for (i in 0..(mData.size - 1)) {
            if (mData[i].checked) {
                lastPos = i
                lastItem = mData[i]
                break
            }
        }
    }

    /**
     * First and Second rows show selected text and a check icon when checked. Parent rows show
     * only their text, because their checked flag means expanded.
     */
    override fun convert(helper: BaseHolder, item: OptionPicker) {
        when (item.level) {
            OptionLevel.First, OptionLevel.Second -> {
                var tv = helper.getView<TextView>(R.id.tv_drop_pop)
                tv.isSelected = item.checked
                helper.setText(R.id.tv_drop_pop, item.value)
                        .setVisible(R.id.iv_drop_pop, item.checked)
            }
            OptionLevel.Parent -> {
                helper.setText(R.id.tv_drop_pop, item.value)
            }
        }
    }

    /**
     * 点击item后，显示该item text为选中颜色，之前选中的item恢复默认状态
     */
    fun setItemChecked(position: Int) : OptionPicker?{
        // Returns null when the tapped item is already the selection. Otherwise it returns the
        // newly checked item.
        val item = getItem(position)!!
        //标识该item已点击过，不再处理
        if (item.checked) return null
        item.checked = !item.checked
        setData(position, item)
        // The old item is cleared after the new one is set. Reclicking the same item already
        // returned null above, so the old item is never the new one here.
        val last = lastItem
        if (last != null) {
            last.checked = false
            // The old item is found by identity rather than by lastPos, because showChild shifts
            // positions. Example: the selection sits at index 2, then a parent at 0 with three
            // children expands, and the old item is now found at 5. If its row was removed, the
            // index is -1 and only its flag is cleared.
            val lastIndex = mData.indexOfFirst { it === last }
            if (lastIndex != -1) setData(lastIndex, last)
        }
        lastPos = position
        lastItem = item
        return item
    }

    /**
     * 打开二级菜单，显示对应的子菜单
     */
    fun showChild(position: Int){
        // A checked parent is expanded. Its children sit at position+1 onward, so for a parent at
        // 3 with 2 children, rows 4 and 5 are removed or inserted.
        val item = getItem(position)!!
        if (item.checked){
            item.checked = false
            mData.removeAll(item.child)
            notifyItemRangeRemoved(position + 1, item.child.size)
        } else {
            item.checked = true
            addData(position + 1, item.child)
        }
    }
}
