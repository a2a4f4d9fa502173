/*
 * Lists the devices the user owns and opens the list of users each one is shared with. When the
 * view model posts an adapter through mAdapter, the fragment binds it to the recycler view with a
 * divider and an empty view. A tap on a row starts ShareUserListActivity with that row's device id
 * under "did". reload fetches the list again through getOwnDevice.
 */
package com.xc.august.smart.mvvm.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentOnlyRecyclerViewBinding
import com.xc.august.smart.mvvm.activity.ShareUserListActivity
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.ShareDeviceViewModel
import com.xc.august.smart.widge.DividerDecoration
import common.device.DeviceAdvinfo

class ShareDeviceFragment :
    MiddleFragment<FragmentOnlyRecyclerViewBinding, ShareDeviceViewModel>() {
    override fun initData() {
    }

    override fun initObserve() {
        mViewModel.mAdapter.observe(this) {
            mBinding.rv.layoutManager = LinearLayoutManager(activity)
            mBinding.rv.addItemDecoration(DividerDecoration.getDiverDecoration(requireActivity()))
            it.bindToRecyclerView(mBinding.rv)
            it.setEmptyView(R.layout.empty_view)
            mBinding.rv.adapter = it
            // This is a whole-row click listener, not a child-view listener, so a tap anywhere on
            // a row opens the user list.
            it.setOnItemClickListener { adapter, view, position ->
                val item = it.getItem(position) as DeviceAdvinfo
                val intent = Intent(activity, ShareUserListActivity::class.java)
                intent.putExtra("did", item.bi.did)
                startActivity(intent)

            }
        }
    }
    override fun reload()=mViewModel.getOwnDevice()
}
