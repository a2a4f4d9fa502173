/*
 * Lists the devices linked to one person's face rules: reload stores the "peopleId" extra in the
 * view model and asks it for the rules. Each adapter the view model publishes through mAdapter is
 * attached to the RecyclerView. A row's delete click is confirmed in a SureDialog, then the view
 * model removes the link by did, ruleId and position. The toolbar's right button opens
 * AssociatedDeviceActivity with the view model's peopleId and dids.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityTrafficRulesDeviceBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.FaceRule
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.TrafficRulesDeviceViewModel
import com.xc.august.smart.widge.DividerDecoration

class TrafficRulesDeviceActivity :
    MiddleActivity<ActivityTrafficRulesDeviceBinding, TrafficRulesDeviceViewModel>() {

    override fun initObserve() {
        mViewModel.mAdapter.observe(this, androidx.lifecycle.Observer {
            mBinding.rvRuleDevice.layoutManager = LinearLayoutManager(this)
            mBinding.rvRuleDevice.addItemDecoration(DividerDecoration.getDiverDecoration(this))
            // Binding first gives the adapter its RecyclerView, which setEmptyView with a layout
            // id needs to inflate the empty view.
            it.bindToRecyclerView(mBinding.rvRuleDevice)
            it.setEmptyView(R.layout.empty_view)
            mBinding.rvRuleDevice.adapter = it
            it.setOnItemChildClickListener { _, view, position ->
                val rule: FaceRule = it.getItem(position) as FaceRule
                when (view.id) {
                    R.id.delete -> {
                        val sureDialog =
                            SureDialog(string(R.string.sure_delete_associated_device))

                        // 设置确定之后的操作
                        sureDialog.setL {
                            mViewModel.deleteRuleAndDevice(
                                rule.rule.did,
                                rule.rule.ruleId,
                                position
                            )
                        }
                        sureDialog.show(this.supportFragmentManager, "SureDialog")
                    }
                }
            }
        })
    }


    override fun initData() {
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                   finish()
                }
                R.id.rl_right -> {
                    val intent = Intent(this, AssociatedDeviceActivity::class.java)
                    // peopleId holds the value reload read from the intent.
                    intent.putExtra("pid", mViewModel.peopleId)
                    intent.putExtra("dids", mViewModel.dids)
                    startActivity(intent)
                }
            }
        }
    }

    override fun reload() {
        // A missing extra becomes an empty id; it must be set before getRulesDevice runs, and is
        // later forwarded to AssociatedDeviceActivity.
        mViewModel.peopleId = intent.getStringExtra("peopleId") ?: ""
        mViewModel.getRulesDevice()
    }
}
