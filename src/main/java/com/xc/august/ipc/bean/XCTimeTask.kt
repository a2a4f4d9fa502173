package com.xc.august.ipc.bean

/** A schedule: days of month and/or days of week (0 = Sunday), its time windows, enable 1 on. */
class XCTimeTask(
    var days: IntArray? = null,
    var week_day: IntArray? = null,
    var time: Array<XCTimeInfo>? = null,
    var enable: Int = 1
)
