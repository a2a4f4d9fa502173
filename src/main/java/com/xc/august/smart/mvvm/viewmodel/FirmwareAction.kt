/*
 * A sealed action type whose single case carries a FirmwareDialog value.
 */
package com.xc.august.smart.mvvm.viewmodel

sealed class FirmwareAction{

    class DialogAction(val dialog: FirmwareDialog):FirmwareAction()

}
