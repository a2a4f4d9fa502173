/*
 * Shows the paged traffic-rules list: each adapter the view model publishes through mAdapter is
 * attached to the RecyclerView with load-more, an empty view and row-child clicks. A row's delete
 * click asks for confirmation in a SureDialog, then has the view model delete by rule id and
 * position. A row tap or the toolbar's right button opens TrafficRulesNewActivity, the row tap
 * passing its rule as the "rule" extra. reload fetches the list and onLoadMoreRequested fetches
 * more.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityTrafficRulesBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.TrafficRule
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.TrafficRulesViewModel
import com.xc.august.smart.widge.DividerDecoration

class TrafficRulesActivity : MiddleActivity<ActivityTrafficRulesBinding, TrafficRulesViewModel>(),
    BaseQuickAdapter.RequestLoadMoreListener {

    //通行规则
    override fun initObserve() {
        mViewModel.mAdapter.observe(this, androidx.lifecycle.Observer {
            mBinding.rvTrafficRule.layoutManager = LinearLayoutManager(this)
            mBinding.rvTrafficRule.addItemDecoration(DividerDecoration.getDiverDecoration(this))
            // Passing the RecyclerView lets the adapter call onLoadMoreRequested below when the
            // list scrolls to its end.
            it.setOnLoadMoreListener(this, mBinding.rvTrafficRule)
            it.setEmptyView(R.layout.empty_view)
            mBinding.rvTrafficRule.adapter = it
            it.setOnItemChildClickListener { _, view, position ->
                val rule: TrafficRule = it.getItem(position) as TrafficRule
                when (view.id) {
                    R.id.delete -> {
                        val sureDialog = SureDialog(string(R.string.sure_delete_rule))

                        // 设置确定之后的操作
                        sureDialog.setL {
                            // The position is captured at click time, so the view model gets the
                            // index the row had when the dialog opened.
                            mViewModel.deleteRule(rule.rule.ruleId, position)
                        }
                        sureDialog.show(this.supportFragmentManager, "SureDialog")
                    }
                    R.id.traffic_rule_root -> {
                        val intent = Intent(
                            this,
                            TrafficRulesNewActivity::class.java
                        )
                        intent.putExtra("rule", rule.rule)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    override fun onLoadMoreRequested() {
        // Runs when the adapter reaches the list end; unlike reload, it passes true to
        // getTrafficRules.
        mViewModel.getTrafficRules(true)
    }

    override fun initData() {
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                    this.finish()
                }
                R.id.rl_right -> {
                    val intent = Intent(this, TrafficRulesNewActivity::class.java)
                    startActivity(intent)
                }
            }
        }

    }

    override fun reload() {
        mViewModel.getTrafficRules()
    }
}
