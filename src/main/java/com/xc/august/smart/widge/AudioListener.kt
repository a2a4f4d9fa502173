/*
 * Singleton Boolean callback whose invoke ignores the passed value and does nothing.
 */
package com.xc.august.smart.widge

object AudioListener : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {

    }
}
