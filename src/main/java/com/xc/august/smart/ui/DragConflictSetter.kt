package com.xc.august.smart.ui

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

internal class DragConflictSetter(private val dragConflictFlag: Ref.BooleanRef) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        // Set when a drag starts; ClickUnlessDragged skips its click while set.
        dragConflictFlag.element = true
    }
}
