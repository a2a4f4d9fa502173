/*
 * Binds the same VideoConfig rows as VideoConfigAdapter with a different palette: the checked
 * option's name uses the 7ED0FF color and the others are black. The color is chosen again from
 * checked on every bind.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.august.smart.R
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.extension.color

class VideoConfigAdapter2(id: Int, data: List<VideoConfig>) :
    BaseQuickAdapter<VideoConfig, BaseViewHolder>(id, data) {

    override fun convert(helper: BaseViewHolder, item: VideoConfig) {
        helper.setText(R.id.name, item.name)
            .setTextColor(
                R.id.name,
                if (item.checked)
                    mContext.color(R.color.uniform_text_7ED0FF)
                else
                    mContext.color(R.color.uniform_text_black_color)
            )
    }
}
