package com.xc.august.smart.ui

/**
 * End-of-drag callback that does nothing, for wherever a handler is required.
 */
private object EmptyDragEnd : () -> Unit {
    override fun invoke() = Unit
}
