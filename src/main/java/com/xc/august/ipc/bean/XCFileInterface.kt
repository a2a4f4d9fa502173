package com.xc.august.ipc.bean

/** File data a camera sends to the app. */
abstract class XCFileInterface {
    abstract fun fileCallback(did: String, fileId: Long, offset: Long, body: ByteArray): XCCustom
}
