/*
 * Single-type paging adapter that decides the end of loading from each page itself. An empty or
 * null page ends loading, and any other page is appended and completes the load.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class PagingQuickAdapter<T, K:BaseViewHolder?>(layout:Int, data: List<T>?, var total:Long) : BaseQuickAdapter<T, K>(layout, data) {

     fun loadMoreData(data: List<T>?) {
        if (data != null && data.isNotEmpty()) {
            super.addData(data)
        }
        if (data.isNullOrEmpty()) {
            loadMoreEnd()
        } else {
            loadMoreComplete()
        }
    }

    override fun setNewData(data: List<T>?) {
        if (data.isNullOrEmpty()) {
            super.setNewData(mutableListOf())
        } else {
            super.setNewData(data)
        }

    }

    /**
     * An empty first load clears the list and ends loading at once; a non-empty one leaves the
     * load-more state to later calls.
     */
    open fun setNewDataAndTotal(data: List<T>?) {
        if (data.isNullOrEmpty()) {
            super.setNewData(mutableListOf())
            loadMoreEnd()
        } else {
            super.setNewData(data)
        }
    }
}
