/*
 * Logs the start of a drag and raises the shared conflict flag, ignoring the start offset.
 */
package com.xc.august.smart.ui

import androidx.compose.ui.geometry.Offset
import com.bradalia.lib.util.logE
import kotlin.jvm.internal.Ref

private class DragStartLogger(
    private val dragConflict: Ref.BooleanRef
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        logE("onDragStart")
        dragConflict.element = true
    }
}
