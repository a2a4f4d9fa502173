package com.xc.august.smart.ui

/**
 * Cancel callback that does nothing, for when no cleanup is needed.
 */
private object EmptyDragCancel : () -> Unit {
    override fun invoke() = Unit
}
