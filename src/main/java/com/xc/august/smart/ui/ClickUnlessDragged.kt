/*
 * Runs the full click only while the shared conflict flag is false, so a gesture flagged as a drag
 * is not also treated as a click.
 */
package com.xc.august.smart.ui

import kotlin.jvm.internal.Ref

private class ClickUnlessDragged(
    private val dragConflict: Ref.BooleanRef,
    private val fullClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!dragConflict.element) {
            fullClick.invoke()
        }
    }
}
