/*
 * Holds a permission name with a mutable grant flag, false by default.
 */
package com.xc.august.smart.dialog

class PermissionsGranted(val permission: String, var granted: Boolean = false)
