/*
 * Paged multi-type list of PspItem with an add tile (type 2) and data tiles (type 1), never
 * showing more than six rows. A data tile shows its name, marks the default with an extra image
 * and loads a picture file named from the device id and pspId.
 */
package com.xc.august.smart.mvvm.adapter

import com.xc.august.smart.R
import com.xc.august.smart.entries.PspItem
import com.xc.august.smart.extension.getPspPath
import com.xc.august.smart.mvvm.factory.BaseHolder
import java.io.File

class PspListAdapter(
    data: MutableList<PspItem>,
    total: Long,
    val did: String
) : MultiplePagingQuickAdapter<PspItem, BaseHolder>(data, total) {

    init {
        addItemType(2, R.layout.item_psp_add_layout)
        addItemType(1, R.layout.item_psp_data_layout)
    }

    // At most six entries are shown
    override fun getItemCount(): Int {
        // With 8 items the count is still 6, so items from index 6 on are never bound.
        return if (data.size <= 6) super.getItemCount()
        else 6
    }

    override fun convert(helper: BaseHolder, item: PspItem) {
        // Add tiles bind nothing and show their layout as it is.
        if (item.pspType == 1) {
            helper.setText(R.id.psp_name_v, item.pspName)
                .setVisible(R.id.psp_image_default_v, item.isDef)
            // For pspId 12 the path is getPspPath's folder, then did, a separator and psp_12.jpg.
            helper.loadPsp(
                R.id.psp_image_v,
                "${getPspPath(mContext)}${did}${File.separator}psp_${item.pspId}.jpg"
            )
        }
    }

    override fun addData(position: Int, data: PspItem) {
        // At six or more items the visible count is capped, so a positional insert notification
        // would not match it, and the whole list is refreshed instead.
        if (mData.size >= 6) {
            mData.add(position, data)
            notifyDataSetChanged()
        } else {
            super.addData(position, data)
        }
    }
}
