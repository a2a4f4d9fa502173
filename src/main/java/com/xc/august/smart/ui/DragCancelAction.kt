/*
 * Clears both shared drag flags on cancel, so neither state carries into the next gesture.
 */
package com.xc.august.smart.ui

import kotlin.jvm.internal.Ref

private class DragCancelAction(
    private val dragConflict: Ref.BooleanRef,
    private val drag: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        dragConflict.element = false
        drag.element = false
    }
}
