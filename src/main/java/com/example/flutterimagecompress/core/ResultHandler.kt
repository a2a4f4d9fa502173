/*
 * Base for request handlers that delivers a MethodChannel result exactly once, posting it to the
 * main looper.
 */
package com.example.flutterimagecompress.core

import android.os.Handler
import android.os.Looper

import io.flutter.plugin.common.MethodChannel

abstract class ResultHandler(private var result: MethodChannel.Result?) {
    var isReply = false

    fun reply(any: Any?) {
        // Later reply or replyError calls are ignored. The result is cleared so the handler no
        // longer holds the channel callback.
        if (isReply) {
            return
        }
        isReply = true
        val resultWrapper = result
        this.result = null
        handler.post { resultWrapper?.success(any) }
    }

    fun replyError(
            code: String, message: String? = null, obj: Any? = null) {
        if (isReply) {
            return
        }
        isReply = true
        val resultWrapper = result
        this.result = null
        handler.post { resultWrapper?.error(code, message, obj) }
    }

    companion object {
        private val handler = Handler(Looper.getMainLooper())
    }
}
