package com.xc.august.ipc.bean

/** A camera's timed cruise: enable 1 on, when it runs (tt), and the presets (XCPspList) it visits in turn. */
class XCTimedcruise(var enable: Int, var tt: XCTimeTask?, var psp_ids: IntArray?)
