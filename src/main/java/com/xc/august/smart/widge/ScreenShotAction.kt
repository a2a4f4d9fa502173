/*
 * Singleton no-argument action; invoking it returns at once without doing anything.
 */
package com.xc.august.smart.widge

object ScreenShotAction : () -> Unit {
    override fun invoke() {

    }
}
