/*
 * Pairs a pass rule with its start and end time strings.
 */
package com.xc.august.smart.entries

import faceUser.PassRuleList.RuleInfo

class TrafficRule(val rule: RuleInfo, val startTime : String, val endTime : String)
