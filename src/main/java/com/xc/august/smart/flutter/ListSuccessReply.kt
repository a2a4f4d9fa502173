/*
 * Returns a list of maps to Flutter as a successful result.
 */
package com.xc.august.smart.flutter

import io.flutter.plugin.common.MethodChannel

fun listSuccessReply(result: MethodChannel.Result, resultList: MutableList<MutableMap<String, Any?>>) {
    result.success(resultList)
}
