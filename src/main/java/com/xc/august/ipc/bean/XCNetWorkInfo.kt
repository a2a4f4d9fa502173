package com.xc.august.ipc.bean

/** A camera's network information (read only by the Flutter side). */
class XCNetWorkInfo
