package com.xc.august.ipc.bean

/** A camera's time zone id. */
class XCTimeZone(val timeZone: String?)
