/*
 * Lets a sectioned list mix header rows and bill rows.
 */
package com.xc.august.smart.entries

import com.chad.library.adapter.base.entity.SectionEntity

import wallet.BalanceBillList.BalanceBillInfo

class BalanceBillInfoSection : SectionEntity<BalanceBillInfo> {
    /**
     * Header row carrying a title string.
     */
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    /**
     * Item row wrapping one bill entry.
     */
    constructor(bill: BalanceBillInfo) : super(bill)
}
