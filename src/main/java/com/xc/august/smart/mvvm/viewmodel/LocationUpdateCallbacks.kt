/*
 * Hands the callback either the best location held in the shared Ref or null.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.location.Location
import kotlin.jvm.internal.Ref

fun notifyLocationUpdated(
    locationUpdated: (Location?) -> Unit,
    bestLocation: Ref.ObjectRef<Location?>,
) {
    locationUpdated(bestLocation.element)
}

fun notifyLocationCleared(locationUpdated: (Location?) -> Unit) {
    locationUpdated(null)
}
