/*
 * Pairs a RuleInfo from PassRuleListByPID with a DeviceAdvinfo.
 */
package com.xc.august.smart.entries

import common.device.DeviceAdvinfo
import faceUser.PassRuleListByPID.RuleInfo

class FaceRule(val rule: RuleInfo,val device :DeviceAdvinfo)
