/*
 * Section list entry that is either a SkuGood row or a header with a title string.
 */
package com.xc.august.smart.entries

import com.chad.library.adapter.base.entity.SectionEntity

class SkuInfoSection : SectionEntity<SkuGood> {

    constructor(skuInfo: SkuGood) : super(skuInfo)
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
}
