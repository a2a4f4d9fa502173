/*
 * Wraps an IoT timed-task command with display labels and an optional switch state.
 */
package com.xc.august.smart.entries

import common.iot.TimetaskCmd

class TimeTaskCmd(val task : TimetaskCmd) {
    var startName: String? = null
    var endName: String? = null
    var week: String? = null  //重复

    var sw : Boolean? = null
}
