// Uses ConstraintLayout internals, as LanBallCloudPageConstraintContent does
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.xc.august.smart.mvvm.activity

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer through the designInfoProvider semantics property, which is internal to
 * ConstraintLayout and reachable only because this file suppresses visibility errors.
 */
internal class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
