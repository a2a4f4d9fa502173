/*
 * Adapts the open-door dialog's (pwd, did) callback to DoorBellViewModel.openDoor.
 */
package com.xc.august.smart.mvvm.viewmodel

internal class UnlockGetOpenDoorAction(private val model: DoorBellViewModel) : (String, String) -> Unit {
    override fun invoke(pwd: String, did: String) {
        model.openDoor(pwd, did)
    }
}
