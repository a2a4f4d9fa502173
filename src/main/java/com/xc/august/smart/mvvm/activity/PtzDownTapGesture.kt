/*
 * Installs press detection for the tilt-down control, handing every press to one
 * PtzDownPressHandler built with the caller's job reference, scope and showDir state.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class PtzDownTapGesture(
    private val activity: LanBallIpcActivity,
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val showDir: MutableState<Boolean>,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        val handler = PtzDownPressHandler(activity, job, scope, showDir)
        // detectTapGestures loops over gestures until the pointer input coroutine is cancelled, so
        // this call does not return while active.
        pointerScope.detectTapGestures(onPress = handler)
    }
}
