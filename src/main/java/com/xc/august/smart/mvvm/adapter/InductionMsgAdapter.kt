/*
 * Binds nothing: convert and convertHead are both empty, so each row and header shows its layout
 * as inflated.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.xc.august.smart.entries.InductionMsgSection
import com.xc.august.smart.mvvm.factory.BaseHolder

class InductionMsgAdapter(layoutResId: Int, headId: Int, data: MutableList<InductionMsgSection>) :
        BaseSectionQuickAdapter<InductionMsgSection, BaseHolder>(layoutResId, headId, data) {

    override fun convert(helper: BaseHolder, item: InductionMsgSection) {

    }

    override fun convertHead(helper: BaseHolder, item: InductionMsgSection) {

    }

}
