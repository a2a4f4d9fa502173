package com.xc.august.ipc.bean

/** A thumbnail picture. */
class XCThumInfo(val thumBody: ByteArray?)
