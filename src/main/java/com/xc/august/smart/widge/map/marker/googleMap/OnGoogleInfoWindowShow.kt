/*
 * Google Maps counterpart of the AMap callbacks, where the shown-view callback also receives the
 * marker.
 */
package com.xc.august.smart.widge.map.marker.googleMap

import android.view.View

import com.google.android.gms.maps.model.Marker

interface OnGoogleInfoWindowShow {
    fun onInfoWindowShow(infoWindow: View, marker: Marker)
    fun onSearchAddress(xcInfoWindowAdapter: XCGoogleInfoWindowAdapter, marker: Marker)
}
