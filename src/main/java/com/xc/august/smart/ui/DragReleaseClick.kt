package com.xc.august.smart.ui

import com.xc.august.smart.widge.LanBallVideo
import kotlin.jvm.internal.Ref

internal class DragReleaseClick(
    private val drag: Ref.BooleanRef,
    private val video: LanBallVideo,
    private val dragConflictFlag: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        // Exchange toggles only when no drag update happened; both flags reset afterwards.
        if (!drag.element) {
            video.exchange = !video.exchange //切换
        }
        drag.element = false
        dragConflictFlag.element = false
    }
}
