/*
 * Section-list entry holding either a nullable header string or one DeviceType, and is
 * Serializable like DeviceType.
 */
package com.xc.august.smart.entries

import com.chad.library.adapter.base.entity.SectionEntity
import java.io.Serializable

class DeviceTypeSection : SectionEntity<DeviceType>,Serializable {
    constructor(isHeader: Boolean, header: String?) : super(isHeader, header)
    constructor(d: DeviceType) : super(d)
}
