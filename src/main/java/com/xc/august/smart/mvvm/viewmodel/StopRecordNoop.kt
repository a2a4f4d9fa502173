/*
 * Zero-argument callback object whose invoke body is empty, so calling it changes nothing.
 */
package com.xc.august.smart.mvvm.viewmodel

object StopRecordNoop : () -> Unit {
    override fun invoke() {

    }

}
