// Uses ConstraintLayout internals, as LanBallCloudPageConstraintContent does
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.xc.august.smart.mvvm.activity

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics block that exposes the given ConstraintLayout Measurer as the node's
 * designInfoProvider semantics property.
 */
@Suppress("kotlin:S1700", "KDocUnresolvedReference")
internal class SemanticsDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Each call overwrites any provider set earlier on the same receiver with this one
        // measurer.
        semantics.designInfoProvider = measurer
    }
}
