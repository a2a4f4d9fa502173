/*
 * Media grid item with a checked flag; getItemType returns the type field unchanged, which is one
 * of the ADD, PNG, MP4 or YT codes.
 */
package com.xc.august.smart.entries

import com.chad.library.adapter.base.entity.MultiItemEntity

class ImageBean(val time: String,val type:Int,val path: String) : MultiItemEntity{
    var checked = false
    override fun getItemType(): Int = type
    companion object{
        const val ADD = 1
        const val PNG = 2
        const val MP4 = 3
        const val YT = 4
    }
}
