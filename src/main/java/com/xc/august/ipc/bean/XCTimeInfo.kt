package com.xc.august.ipc.bean

import java.io.Serializable

/** A time window in seconds after midnight; -1 means unset. */
class XCTimeInfo(var start_sec: Int, var end_sec: Int) : Serializable
