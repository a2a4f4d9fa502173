package com.xc.august.ipc.bean

/** Answer to appVideoPlay: the picture sizes ("640x480,1280x720") the camera accepts from the phone. */
class AppVideoInfo(val channel: Int, val ansCode: Int, val avFormat: Int, val pixels: String?)
