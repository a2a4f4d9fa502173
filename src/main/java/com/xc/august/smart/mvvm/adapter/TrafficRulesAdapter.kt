/*
 * Binds TrafficRule rows that show the rule name and a span of startTime and endTime joined by a
 * hyphen. Delete and whole-row clicks go to the owner's item-child click listener.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.TrafficRule
import com.xc.august.smart.mvvm.factory.BaseHolder

class TrafficRulesAdapter(id: Int, data: List<TrafficRule>) :
    BaseQuickAdapter<TrafficRule, BaseHolder>(id, data) {

    override fun convert(helper: BaseHolder, item: TrafficRule) {
        helper.setText(R.id.traffic_rule_name, item.rule.name)
            .setText(R.id.traffic_rule_time, "${ item.startTime}-${item.endTime}")
            .addOnClickListener(R.id.delete)
            .addOnClickListener(R.id.traffic_rule_root)
    }
}
