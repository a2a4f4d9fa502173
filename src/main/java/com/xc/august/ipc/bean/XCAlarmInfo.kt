package com.xc.august.ipc.bean

/** Motion and sound detection sensitivity, 0 off. */
class XCAlarmInfo(var motion: Int, var sound: Int)
