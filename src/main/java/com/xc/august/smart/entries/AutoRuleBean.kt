/*
 * Holds a rule together with an optional device and an image resource.
 */
package com.xc.august.smart.entries

import common.device.DeviceAdvinfo
import common.place.RuleInfo

class AutoRuleBean(var ruleInfo: RuleInfo, val device: DeviceAdvinfo? = null, val imgRes: Int = 0) {
}
