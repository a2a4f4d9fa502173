/*
 * Closed set of two display modes, List and Grid, for exhaustive checks.
 */
package com.xc.august.smart.mvvm.viewmodel

sealed class BListMode {
    object List: BListMode()
    object Grid: BListMode()
}
