package com.xc.august.smart.entries

import com.bigkoo.pickerview.lib.interfaces.IPickerViewData
import com.chad.library.adapter.base.entity.MultiItemEntity

/** Picker Option
 * @param value  Picker Show Value
 * @param checked  default Select
 * @param key EasyBinding  bindKey
 * @param extra extra info
 * @param level OptionLevel
 * @param child  level > parent
 * @param parentValue level > parent
 */
class OptionPicker(
    val value: String,
    var checked: Boolean = false,
    val key: String? = null,
    val extra: String? = null,
    val level: OptionLevel = OptionLevel.First,
    val child: List<OptionPicker> = arrayListOf(),
    val parentValue: String = "",
) : IPickerViewData, MultiItemEntity {
    /**
     * The picker shows value directly, so keep value readable.
     */
    override fun getPickerViewText(): String = value

    /**
     * Parent, First and Second give view types 0, 1 and 2, so a new level needs a type not already
     * used.
     */
    override fun getItemType(): Int = level.type
}
