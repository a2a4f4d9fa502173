/*
 * Lists devices with their cloud services and opens the order screen for the tapped one. reload
 * asks the view model for the device services. The view model publishes an adapter through
 * mAdapter, and the observer attaches it to the RecyclerView with a layout manager, a divider, an
 * empty view and item clicks.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.databinding.ActivityCloudVideoOrderListBinding
import com.xc.august.smart.entries.DeviceService
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderListViewModel
import com.xc.august.smart.widge.DividerDecoration
import com.xc.august.smart.R

class CloudVideoOrderListActivity : MiddleActivity<ActivityCloudVideoOrderListBinding, CloudVideoOrderListViewModel>() {


    override fun initObserve() {
        // The list is set up only once the view model publishes an adapter, and this setup runs
        // again on each emission.
        mViewModel.mAdapter.observe(this) {
            mBinding.rvOrderList.layoutManager = LinearLayoutManager(this)
            mBinding.rvOrderList.addItemDecoration(
                DividerDecoration.getDiverDecoration(
                    this
                )
            )
            it.bindToRecyclerView(mBinding.rvOrderList)
            it.setEmptyView(R.layout.empty_view)
            mBinding.rvOrderList.adapter = it

            it.setOnItemClickListener { _, _, position ->

                val da = it.getItem(position) as DeviceService
                val intent = Intent(this, CloudVideoOrder2Activity::class.java)
                intent.putExtra("did", da.device.bi.did)
                intent.putExtra("name", da.device.name)
                startActivity(intent)
            }
        }

    }

    override fun initData() {


        mBinding.toolbar.setL { finish() }

    }

    override fun reload() {
        mViewModel.getDeviceService()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    
}
