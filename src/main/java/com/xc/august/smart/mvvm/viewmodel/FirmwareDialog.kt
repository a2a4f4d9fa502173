/*
 * A closed set of firmware dialog states: tip, update, or none.
 */
package com.xc.august.smart.mvvm.viewmodel

sealed class FirmwareDialog {

    object Tip : FirmwareDialog()

    object Update : FirmwareDialog()

    object None : FirmwareDialog()
}
