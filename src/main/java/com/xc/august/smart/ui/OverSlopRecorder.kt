/*
 * Stores the offset passed with a pointer change in a shared ref, packed into one Long, and
 * consumes the change.
 */
package com.xc.august.smart.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

private class OverSlopRecorder(private val overSlop: Ref.LongRef) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, offset: Offset) {
        change.consume()
        overSlop.element = offset.packedValue
    }
}
