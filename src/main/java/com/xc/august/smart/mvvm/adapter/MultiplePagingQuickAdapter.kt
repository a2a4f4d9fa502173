/*
 * Multi-type adapter that appends pages and ends loading more by comparing the pages loaded so
 * far, at 15 items per page, with a known total.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class MultiplePagingQuickAdapter<T:MultiItemEntity?, K:BaseViewHolder?>(data: MutableList<T>?, var total:Long) : BaseMultiItemQuickAdapter<T, K>(data) {

     open fun loadMoreData(data: MutableList<T>, page: Int) {
        if (data.isNotEmpty()) {
            super.addData(data)
        }
        // With a total of 40, page 2 gives 30, so loading continues; page 3 gives 45, so loading
        // ends.
        if (page * 15 >= total) {
            loadMoreEnd()
        } else {
            loadMoreComplete()
        }
    }

    /**
     * Null or empty data becomes a new empty list, so the base adapter is never handed null.
     */
    override fun setNewData(data: MutableList<T>?) {
        if (data.isNullOrEmpty()) {
            super.setNewData(mutableListOf())
        } else {
            super.setNewData(data)
        }

    }

    open fun setNewDataAndTotal(data: MutableList<T>?, t: Long) {
        total = t

        if (data.isNullOrEmpty()) {
            super.setNewData(mutableListOf())
        } else {
            super.setNewData(data)
            // A total of 15 or less fits in the first page, so no further load is requested.
            if (total <= 15) {
                loadMoreEnd()
            }
        }
    }
}
