/*
 * Exposes a callback that takes no arguments and does nothing when invoked.
 */
package com.xc.august.smart.mvvm.viewmodel

val IPCViewModel.setQos3 :()->Unit get() = {
}
