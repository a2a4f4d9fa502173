package com.xc.august.smart.ui

import androidx.compose.ui.geometry.Offset

/**
 * Offset callback that discards its argument, for hooks needing no action.
 */
private object IgnoreOffset : (Offset) -> Unit {
    override fun invoke(offset: Offset) = Unit
}
