/*
 * Loads each string into a square image view through the holder's loadImage and always hides the
 * delete button, so these rows offer no delete action.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder

class PicArrayAdapter(id: Int, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseHolder>(id, data) {

    override fun convert(helper: BaseHolder, item: String) {
        helper.loadImage(
            R.id.square_image, item,
        )
            .setVisible(R.id.square_delete, false)
    }
}
