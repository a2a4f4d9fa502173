/*
 * Exposes a callback that takes no arguments and does nothing at all.
 */
package com.xc.august.smart.mvvm.viewmodel

val IPCViewModel.stopRecordAudio3: () -> Unit
    get() = {
    }
