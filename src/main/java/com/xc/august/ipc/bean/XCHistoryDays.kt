package com.xc.august.ipc.bean

/** Days of a month that have recordings. */
class XCHistoryDays(val days: IntArray?)
