/*
 * Clears both the drag flag and the conflict flag, with no toggle, so the next gesture starts from
 * false.
 */
package com.xc.august.smart.ui

import kotlin.jvm.internal.Ref

internal class DragFlagsReset(
    private val drag: Ref.BooleanRef,
    private val dragConflictFlag: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        drag.element = false
        dragConflictFlag.element = false
    }
}
