package com.net.api.base

import android.content.Context
import com.google.protobuf.Message

/**
 * Told the result code that the cloud puts in the header of every RPC response (0 = success),
 * on the main thread. Every member has a body, so an implementation overrides only what it needs.
 */
interface OnHeaderRespListener {
    fun onHeadResp(code: Int) {}

    /** Repeats the request after the access token was refreshed. */
    fun loadAgain() {}

    fun onHeaderResp(context: Context?, seq: Int, header: IPCCHeader?, resp: Message?) {}

    fun onErr(context: Context?, ex: RespEventEx?) {}
}

/** A listener that only wants the header code: `OnHeaderRespListener { code -> }`. */
fun OnHeaderRespListener(onCode: (Int) -> Unit): OnHeaderRespListener = object : OnHeaderRespListener {
    override fun onHeadResp(code: Int) = onCode(code)
}
