/*
 * Returns a two-string lambda that opens the door with password over BLE or via openDoor, ignoring
 * its second argument.
 */
package com.xc.august.smart.mvvm.viewmodel

fun IPCViewModel.unlockGetDoor112() = { password: String, _: String ->
    if (isBle()) {
        openDoorBle(password)
    } else {
        openDoor(password)
    }
}
