/*
 * Singleton Int callback whose invoke ignores the passed value and does nothing.
 */
package com.xc.august.smart.widge

object OverturnListener : (Int) -> Unit {
    override fun invoke(value: Int) {

    }
}
