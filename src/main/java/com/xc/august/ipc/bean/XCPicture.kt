package com.xc.august.ipc.bean

/** A JPEG snapshot of the live picture. */
class XCPicture(val body: ByteArray?)
