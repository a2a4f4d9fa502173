/*
 * A () -> Unit callback whose invoke does nothing.
 */
package com.xc.august.smart.mvvm.viewmodel

internal object StopRecordAudioNoop : () -> Unit {
    override fun invoke() {
    }
}
