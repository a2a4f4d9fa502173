/*
 * Closed set of three singleton linkage modes: `Auto`, `Manual` and `List`.
 */
package com.xc.august.smart.dialog

sealed class LinkageState{
    object Auto:LinkageState()
    object Manual:LinkageState()
    object List:LinkageState()
}
