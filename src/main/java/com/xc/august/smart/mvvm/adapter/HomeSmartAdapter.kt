/*
 * Builds the smart-home screen from one mixed list of sections: headers, automation rules, scenes
 * and a security-mode bar. Each HomeSmartSection carries an untyped bean and a type constant, and
 * the constant picks the layout registered in init. convert casts the bean to match that constant,
 * so a section's bean type and type value must agree.
 */
package com.xc.august.smart.mvvm.adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xc.august.smart.R
import com.xc.august.smart.entries.AutoRuleBean
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.widge.SwitchFrameLayout
import common.place.SceneInfo
import placerules.SecurityList.Resp

class HomeSmartAdapter(data: MutableList<HomeSmartAdapter.HomeSmartSection<*>>) :
        BaseMultiItemQuickAdapter<HomeSmartAdapter.HomeSmartSection<*>, BaseHolder>(data){

    init {
        addItemType(HomeSmartSection.HEAD, R.layout.item_home_smart_head)
        addItemType(HomeSmartSection.RULE, R.layout.item_home_smart_rule)
        addItemType(HomeSmartSection.SCENE, R.layout.item_home_smart_scene)
        addItemType(HomeSmartSection.SECURITY, R.layout.item_home_smart_security)
    }

    override fun convert(helper: BaseHolder, item: HomeSmartSection<*>) {
        when(item.type) {
            // Each branch casts bean to the class its type implies. A mismatch throws
            // ClassCastException when the row is bound.
            HomeSmartSection.HEAD -> helper.setText(R.id.home_smart_head, item.bean as String)
            HomeSmartSection.RULE -> {
                val bean = item.bean as AutoRuleBean
                helper.setText(R.id.home_smart_rule_action, bean.ruleInfo.ruleName)
                        .addOnClickListener(R.id.home_smart_rule_switch)
                // The switch is set to on only when enable is 1. Clicks on it reach the host
                // through the child-click listener added above.
                helper.getView<SwitchFrameLayout>(R.id.home_smart_rule_switch).setToggle(bean.ruleInfo.enable == 1)
                // A rule tied to a device shows the device's first model picture, if there is one,
                // and its name. A rule without a device shows bean.imgRes and a text picked from
                // that drawable.
                if (bean.device != null){
                    val device = bean.device!!
                    if (!device.modelPicList.isEmpty()) {
                        helper.loadPic(R.id.home_smart_rule_img, device.modelPicList.get(0), device.modelCode)
                    }
                    helper.setText(R.id.home_smart_rule_time, device.name ?: "")
                } else {
                    // Only the three security drawables have their own text. Any other imgRes is
                    // labelled as a scene mode.
                    val text = when(bean.imgRes){
                        R.drawable.security_at_home_icon -> string(mContext, R.string.place_security_at_home)
                        R.drawable.security_leave_icon -> string(mContext, R.string.place_security_leave)
                        R.drawable.security_cancel_icon -> string(mContext, R.string.place_security_cancel)
                        else -> string(mContext, R.string.place_scene_mode)
                    }
                    helper.setText(R.id.home_smart_rule_time, text)
                    helper.setImageResource(R.id.home_smart_rule_img, bean.imgRes)
                }
            }
            HomeSmartSection.SCENE -> {
                val bean = item.bean as SceneInfo
                helper.setText(R.id.home_smart_scene_name, bean.sceneName)
                        .addOnClickListener(R.id.home_smart_scene_active)
            }
            HomeSmartSection.SECURITY -> {
                helper.addOnClickListener(R.id.security_leave)
                        .addOnClickListener(R.id.security_at_home)
                        .addOnClickListener(R.id.security_cancel)
                val rootView = helper.itemView
                val bean = item.bean as Resp
                // securityType 1, 2 and 3 drive the leave, at-home and cancel buttons, and each is
                // selected when enable is 1. Other types are skipped.
                loop@ for (info in bean.sectInfoList){
                    when(info.securityType){
                        1 -> rootView.findViewById<View>(R.id.security_leave).isSelected = info.enable == 1
                        2 -> rootView.findViewById<View>(R.id.security_at_home).isSelected = info.enable == 1
                        3 -> rootView.findViewById<View>(R.id.security_cancel).isSelected = info.enable == 1
                        else -> continue@loop
                    }
                }
            }
        }
    }

    /**
     * Passes its type to BaseMultiItemQuickAdapter through getItemType, which is how each section
     * gets its layout.
     */
    class HomeSmartSection<T>(var bean: T, val type: Int):
            MultiItemEntity {

        companion object {
            const val HEAD = 1
            const val RULE =  2
            const val SCENE = 3
            const val SECURITY = 4
        }

        override fun getItemType(): Int = type
    }
}
