/*
 * Shows each FaceRule as a device picture, device name and rule name, with a delete button
 * registered for the host's child-click listener.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.FaceRule
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder

class RuleDeviceAdapter(id: Int, data: MutableList<FaceRule>) :
    BaseQuickAdapter<FaceRule, BaseHolder>(id, data) {

    override fun convert(helper: BaseHolder, item: FaceRule) {
        // Only the first model picture is used, and only when the list has one; otherwise the
        // image is left as it was, and a recycled row may keep an earlier picture.
        if (item.device.modelPicList.isNotEmpty()) helper.loadPic(
            R.id.device_service_image,
            item.device.modelPicList[0],
            item.device.modelCode
        )
        // An empty ruleId marks the default rule, which is labelled with default_rule instead of
        // the rule's own name.
        helper.setText(R.id.device_name, item.device.name)
            .setText(
                R.id.rule_name,
                if (item.rule.ruleId.isEmpty()) string(mContext, R.string.default_rule)
                else item.rule.name
            )
            .addOnClickListener(R.id.delete)
    }
}
