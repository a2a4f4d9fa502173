/*
 * Gives two navigation routes as singleton objects keyed by their route strings.
 */
package com.xc.august.smart.mvvm.viewmodel

sealed class GuardRoute(val route: String) {
    object Root : GuardRoute("route")
    object Sensitivity : GuardRoute("sensitivity")
}
