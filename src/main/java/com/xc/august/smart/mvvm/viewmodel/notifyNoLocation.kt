package com.xc.august.smart.mvvm.viewmodel

import android.location.Location

import kotlinx.coroutines.CoroutineScope

// Reports that no location is available
suspend fun CoroutineScope.notifyNoLocation(locationUpdated: (Location?) -> Unit) {
    // Passes null so the callback still runs when no fix exists.
    locationUpdated(null)
}
