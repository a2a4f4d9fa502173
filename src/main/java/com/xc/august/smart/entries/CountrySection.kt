/*
 * Lets a sectioned list mix header rows and country rows.
 */
package com.xc.august.smart.entries

import com.chad.library.adapter.base.entity.SectionEntity

class CountrySection: SectionEntity<CountryCode> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(detailBean: CountryCode) : super(detailBean)
}
