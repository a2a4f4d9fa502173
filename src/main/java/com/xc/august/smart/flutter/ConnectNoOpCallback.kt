/*
 * Boolean callback that discards its value, passed where a success callback is required.
 */
package com.xc.august.smart.flutter

internal object ConnectNoOpCallback: (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        //不做回调处理
    }
}
