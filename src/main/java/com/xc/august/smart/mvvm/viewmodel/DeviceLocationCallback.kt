/*
 * Keeps the best location fix across updates in a Ref shared with the caller and hands it to
 * locationUpdated once, on the main dispatcher. The shared BooleanRef records that delivery, so
 * later results only refine bestLocation.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.location.Location

import androidx.lifecycle.viewModelScope

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceLocationCallback(
    private val model: CarIpcViewModel,
    private val bestLocation: Ref.ObjectRef<Location?>,
    private val hasSendResult: Ref.BooleanRef,
    private val locationUpdated: (Location?) -> Unit
) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        val lastLocation = locationResult.lastLocation
        if (model.isBetterLocation(lastLocation, bestLocation.element)) {
            bestLocation.element = lastLocation
        }
        bestLocation.element?.let {
            if (!hasSendResult.element) {
                model.viewModelScope.launch(Dispatchers.Main) {
                    locationUpdated(bestLocation.element)
                }
                // Set before the launched block runs, so results arriving in the meantime cannot
                // launch a second delivery.
                hasSendResult.element = true
            }

        }
    }
}
