package com.xc.august.ipc.bean

/** A pan/tilt/zoom command (see PtzCtrlType) with its two parameters. */
class XCPtzInfo(val cmd: Int, val para1: Int, val para2: Int)
