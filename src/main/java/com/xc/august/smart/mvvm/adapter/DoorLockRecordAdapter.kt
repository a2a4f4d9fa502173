/*
 * Adapts a list of strings whose convert binds nothing, so every row shows its layout as inflated.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.mvvm.factory.BaseHolder

class DoorLockRecordAdapter(id: Int, data: MutableList<String>) : BaseQuickAdapter<String, BaseHolder>(id, data) {
    override fun convert(helper: BaseHolder, item: String) {
    }
}
