/*
 * Ends a drag and always clears the conflict flag.
 */
package com.xc.august.smart.ui

import com.xc.august.smart.widge.LanBallVideo
import kotlin.jvm.internal.Ref

private class DragEndAction(
    private val dragConflict: Ref.BooleanRef,
    private val drag: Ref.BooleanRef,
    private val video: LanBallVideo
) : () -> Unit {
    override fun invoke() {
        dragConflict.element = false
        // If drag is still false, no movement was recorded, so the release acts like a tap and
        // flips exchange.
        if (!drag.element) {
            video.exchange = !video.exchange
        }
        drag.element = false
    }
}
