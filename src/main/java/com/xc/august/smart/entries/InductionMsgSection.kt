/*
 * Section-list entry that holds either a header string or one InductionMsg.
 */
package com.xc.august.smart.entries

import com.chad.library.adapter.base.entity.SectionEntity

class InductionMsgSection : SectionEntity<InductionMsg> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(msg: InductionMsg) : super(msg)
}
