/*
 * Cancelling the calling coroutine during the wait leaves the flag untouched.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// 延迟 2 秒后隐藏方向控制
suspend fun videoPageOneHideDelayAlt(showDir: MutableState<Boolean>) {
    delay(2000)
    showDir.value = false
}
