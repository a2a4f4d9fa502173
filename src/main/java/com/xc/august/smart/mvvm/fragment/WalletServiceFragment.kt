/*
 * Lists wallet services in a paged RecyclerView, using an adapter taken from the view model's
 * LiveData. reload loads the first page and the load-more callback loads the next. A child click
 * on a row hands that service's name, order id and device id to the view model's renew.
 */
package com.xc.august.smart.mvvm.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentOnlyRecyclerViewBinding
import com.xc.august.smart.entries.WalletService
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.WalletServiceViewModel
import com.xc.august.smart.widge.DividerDecoration

class WalletServiceFragment : MiddleFragment<FragmentOnlyRecyclerViewBinding, WalletServiceViewModel>(),
    BaseQuickAdapter.RequestLoadMoreListener {
    override fun reload() {
        mViewModel.getBugService()
    }

    override fun initData() {}


    override fun onLoadMoreRequested() {
        mViewModel.getBugService(true)
    }

    override fun initObserve() {
        mViewModel.mAdapter.observe(this) {
            mBinding.rv.layoutManager = LinearLayoutManager(activity)
            // The adapter is bound to the RecyclerView here, before the empty view and load-more
            // listener are set on it.
            it.bindToRecyclerView(mBinding.rv)
            it.setEmptyView(R.layout.empty_view)
            it.setOnLoadMoreListener(this, mBinding.rv)
            // The divider is added on each adapter emission, next to the new adapter.
            mBinding.rv.addItemDecoration(
                DividerDecoration.getDiverDecoration(
                    requireActivity()
                )
            )
            mBinding.rv.adapter = it
            it.setOnItemChildClickListener { _, _, position ->
                val item = it.getItem(position) as WalletService
                // renew gets the item's order id and device id through its nested service object.
                mViewModel.renew(item.name, item.service.order.orderId, item.service.deviceId)
            }
        }
    }

}
