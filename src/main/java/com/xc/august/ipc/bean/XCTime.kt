package com.xc.august.ipc.bean

/** Alarm notification setting: states 1 on, with an optional schedule. */
class XCTime(var channel: Int, var states: Int, var tt: XCTimeTask?, var level: Int)
