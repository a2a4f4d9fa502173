package com.xc.august.ipc.bean

/** A rectangle in percent of the picture. */
class XCPoint(val leftup_x: Int, val leftup_y: Int, val rightdown_x: Int, val rightdown_y: Int)
