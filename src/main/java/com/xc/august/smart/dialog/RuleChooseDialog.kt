/*
 * Shows rules in a bottom-anchored, full-width list; tapping one passes its id and name to l and
 * closes the dialog, while cancel just closes it.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogRuleChooseBinding
import com.xc.august.smart.mvvm.adapter.RuleChooseAdapter
import com.xc.august.smart.widge.DividerDecoration
import faceUser.PassRuleList.RuleInfo

class RuleChooseDialog(val data: List<RuleInfo>) : BaseDialog<DialogRuleChooseBinding>() {

    lateinit var mAdapter: RuleChooseAdapter

    /**
     * Defaults to a no-op, so a selection is ignored unless the caller sets it.
     */
    var l: (ruleId: String, ruleName: String) -> Unit = { _, _ -> }

    override fun initHeight(): Int {
        // More than three rules fixes the height at 241 dp; for example, four rules at density 3
        // gives 723.5, so 723 px. Three or fewer wrap the content.
        return if (data.size > 3) (241 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initData() {
        mAdapter = RuleChooseAdapter(R.layout.uniform_single_text_checkbox, data)
        mBinding.rvChooseRule.layoutManager = LinearLayoutManager(activity)
        mBinding.rvChooseRule.addItemDecoration(DividerDecoration.getDiverDecoration(activity!!))
        mBinding.rvChooseRule.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, i ->
            val item = mAdapter.getItem(i)
            l(item!!.ruleId, item.name)
            // dismissAllowingStateLoss does not throw if the host state was already saved.
            dismissAllowingStateLoss()

        }

        mBinding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    override fun initGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }
}
