package com.xc.august.smart.mvvm.activity

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Hides the direction pad two seconds after the last press ended.
internal suspend fun delayThenHideDirection(showDir: MutableState<Boolean>) {
    // Cancelling the job during this delay keeps the pad shown.
    delay(2000)
    showDir.value = false
}
