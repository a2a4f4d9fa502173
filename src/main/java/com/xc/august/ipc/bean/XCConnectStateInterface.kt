package com.xc.august.ipc.bean

/** Told when the connection to a camera drops. */
interface XCConnectStateInterface {
    fun connCallback(uid: String, did: String)
}
