/*
 * Adapts a one-argument pointer-change callback to a two-argument drag handler by passing along
 * the change's position delta.
 */
package com.xc.august.smart.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

private class DragChangeForwarder(
    private val onDrag: (PointerInputChange, Offset) -> Unit
) : (PointerInputChange) -> Unit {
    override fun invoke(it: PointerInputChange) {
        onDrag(it, it.positionChange())
        // Consuming after forwarding marks the event as handled, so other pointer handlers skip
        // it.
        it.consume()
    }
}
