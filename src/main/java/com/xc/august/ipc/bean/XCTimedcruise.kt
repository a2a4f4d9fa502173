package com.xc.august.ipc.bean

/** A camera's timed cruise settings (read only by the Flutter side). */
class XCTimedcruise
