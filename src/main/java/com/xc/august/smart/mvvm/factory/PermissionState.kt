/*
 * Outcome of a permission check: granted, denied, or not yet prompted, with permission text.
 */
package com.xc.august.smart.mvvm.factory

//权限
sealed class PermissionState {

    object GRANTED:  PermissionState()

    class Denied(val permissions:String): PermissionState()

    class UnPrompted(val permissions:String): PermissionState()
}
