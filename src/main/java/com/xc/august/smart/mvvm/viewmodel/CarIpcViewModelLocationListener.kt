/*
 * Keeps the better of each new fix and the shared best location, then unregisters itself. When a
 * best location exists, it posts it on the main thread and cancels the other listener. The Ref
 * holders share this state with whoever registered the listener.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CarIpcViewModelLocationListener(
    private val model: CarIpcViewModel,
    private val bestLocation: Ref.ObjectRef<Location?>,
    private val locationManager: LocationManager,
    private val gpsListener: Ref.ObjectRef<LocationListener?>,
    private val hasSendResult: Ref.BooleanRef,
    private val networkListener: Ref.ObjectRef<LocationListener?>,
    private val locationUpdated: (Location?) -> Unit,
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        // isBetterLocation decides whether this fix replaces the current best; a worse fix still
        // ends this listener.
        if (model.isBetterLocation(location, bestLocation.element)) {
            bestLocation.element = location
        }
        // GPS 定位已成功，停止所有监听
        locationManager.removeUpdates(this)
        gpsListener.element = null
        if (bestLocation.element != null) {
            // Launching in viewModelScope ties the callback to the ViewModel's life and delivers
            // it on the main thread.
            model.viewModelScope.launch(Dispatchers.Main) {
                locationUpdated(bestLocation.element)
            }
            // Marks that a result went out, for the code that shares this Ref.
            hasSendResult.element = true
            // Stops the network listener so it cannot deliver a second result.
            networkListener.element?.let { locationManager.removeUpdates(it) }
        }
    }

    /**
     * These are empty because only location changes matter here.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
