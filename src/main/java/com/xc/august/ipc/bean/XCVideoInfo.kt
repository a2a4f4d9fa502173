package com.xc.august.ipc.bean

/** Answer to videoPlay: code 1 means the camera is in privacy mode and sends no picture. */
class XCVideoInfo(val code: Int, val format: Int, val fps: Int, val qos: Int, val render: Int)
