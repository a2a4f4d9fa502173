/*
 * Closed set of Bluetooth connection outcomes, so a when over it needs no else branch.
 */
package com.xc.august.smart.utils

// 蓝牙的连接状态
sealed class BleConnState {
    object Connect : BleConnState()             //连接上
    object Fail : BleConnState()                //连接异常
    object DisConnect : BleConnState()          //连接断开
}
