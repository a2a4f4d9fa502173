/*
 * Wraps a Boolean callback as a function object that forwards each call unchanged.
 */
package com.xc.august.smart.ui

internal class BooleanClickFunction(
    private val click: (Boolean) -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        click.invoke(p1)
    }
}
