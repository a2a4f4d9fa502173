package com.xc.august.ipc.bean

/** SD-card recording plan. */
class XCHistoryPlan(var tt: Array<XCTimeTask>?, var enable: Int?, var record_type: Int?)
