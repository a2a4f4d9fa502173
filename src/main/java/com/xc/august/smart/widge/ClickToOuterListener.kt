/*
 * Singleton Boolean callback; calling invoke has no effect, whatever value is given.
 */
package com.xc.august.smart.widge

object ClickToOuterListener : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {

    }
}
