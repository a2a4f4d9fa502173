/*
 * Wraps a timed task with display labels for start, end and repeat week.
 */
package com.xc.august.smart.entries

import com.xc.august.ipc.bean.XCTimeTask

class TimeTask(var task: XCTimeTask) {
    var startName: String? = null
    var endName: String? = null
    var week: String? = null  //重复
}
