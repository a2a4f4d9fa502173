/*
 * Shows the devices shared with the current user and turns taps on each row's buttons into
 * view-model calls or navigation. The view model publishes an adapter through mAdapter. When it
 * arrives, the fragment binds it to the recycler view and attaches one child-click handler that
 * reads the tapped DeviceAdvinfo. Delete and refuse both end in liftShare with the device id and
 * row position, but delete first asks for confirmation; agree calls confirmShare. reload fetches
 * the list again through getShareDevice.
 */
package com.xc.august.smart.mvvm.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.FragmentOnlyRecyclerViewBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.SharePermissionActivity
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.ShareAgreeViewModel
import com.xc.august.smart.widge.DividerDecoration
import common.device.DeviceAdvinfo
import common.user.ShareInfo
import java.io.Serializable

class ShareAgreeFragment : MiddleFragment<FragmentOnlyRecyclerViewBinding, ShareAgreeViewModel>() {

    override fun initObserve() {
        // Runs each time the view model posts an adapter, so the layout manager, divider and empty
        // view are set up against that adapter instance.
        mViewModel.mAdapter.observe(this) { adapter ->
            mBinding.rv.layoutManager = LinearLayoutManager(activity)
            mBinding.rv.addItemDecoration(DividerDecoration.getDiverDecoration(requireActivity()))
            adapter.bindToRecyclerView(mBinding.rv)
            adapter.setEmptyView(R.layout.empty_view)
            mBinding.rv.adapter = adapter
            adapter.setOnItemChildClickListener { _, view, position ->
                val item = adapter.getItem(position) as DeviceAdvinfo
                when (view.id) {
                    R.id.delete -> {
                        SureDialog(requireActivity().string(R.string.sure_lift_share))
                            .apply {
                                // liftShare is handed to the dialog through setL rather than
                                // called here, so nothing is removed when the dialog is only
                                // shown.
                                setL { mViewModel.liftShare(item.bi.did, position) }
                            }
                            .show(parentFragmentManager, "SureDialog")
                    }
                    R.id.ll_share_agree -> {
                        val intent = Intent(activity, SharePermissionActivity::class.java)
                        intent.putExtra("did", item.bi.did)
                        // The permission screen gets the device id under "did" and a ShareInfo
                        // under "info" that joins the cached user with this row's current share
                        // ACLs.
                        intent.putExtra(
                            "info", ShareInfo.newBuilder().setUinfo(UserCache.INSTANCE.user)
                                .addAllShareAcls(item.shareAclsList).build() as Serializable?
                        )
                        startActivity(intent)
                    }
                    R.id.agree -> {
                        mViewModel.confirmShare(item,position)
                    }
                    R.id.refuse -> {
                        // Refusing uses the same liftShare call as deleting, with no confirmation
                        // step.
                        mViewModel.liftShare(item.bi.did,position)
                    }
                }
            }
        }
    }

    override fun reload() = mViewModel.getShareDevice()

    override fun initData() {
    }

}
