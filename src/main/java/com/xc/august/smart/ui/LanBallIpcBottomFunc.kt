package com.xc.august.smart.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerInputScope
import com.bradalia.lib.util.logE
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sends true once a press outlasts the long-press timeout, and false on every release, even after
 * a short tap.
 */
internal suspend fun PointerInputScope.detectLongPress(action: (Boolean) -> Unit) = coroutineScope {
    awaitEachGesture {
        awaitFirstDown()
        "down".logE()
        val longPressJob = launch {
            // 如果用户没有在 longPressTimeout 之前松手，则执行 action
            delay(viewConfiguration.longPressTimeoutMillis)
            action.invoke(true)
            "long".logE()
        }
        // Ends only when no pointer is pressed.
        while (true) {
            val event = awaitPointerEvent()
            "move ".logE()
            // 所有指针都已抬起
            if (!event.changes.any { it.pressed }) {
                // Cancelling stops the pending true when the release comes before the timeout.
                longPressJob.cancel()
                "up".logE()
                action.invoke(false)
                break
            }
        }
    }
}
