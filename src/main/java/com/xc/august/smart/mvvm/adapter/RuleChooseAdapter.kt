/*
 * Binds each RuleInfo to a row that shows only its name in the single-choice title view, without
 * setting any check state.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder
import faceUser.PassRuleList.RuleInfo

class RuleChooseAdapter(id: Int, data: List<RuleInfo>) :
    BaseQuickAdapter<RuleInfo, BaseHolder>(id, data) {

    override fun convert(helper: BaseHolder, item: RuleInfo) {
        helper.setText(R.id.uniform_single_title, item.name)
    }
}
