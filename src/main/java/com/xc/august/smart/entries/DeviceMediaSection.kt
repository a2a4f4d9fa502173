/*
 * Section-list entry for the media adapter: either a header string or one ImageBean, plus video
 * and image counters.
 */
package com.xc.august.smart.entries

import com.chad.library.adapter.base.entity.SectionEntity

class DeviceMediaSection:SectionEntity<ImageBean>{
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(media: ImageBean) : super(media)
    var videoNum:Int = 0
    var imageNum:Int= 0
}
