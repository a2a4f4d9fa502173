/*
 * AMap marker callbacks for a shown info-window view and address searches.
 */
package com.xc.august.smart.widge.map.marker.amap

import android.view.View

import com.amap.api.maps.model.Marker

interface OnInfoWindowShow {
    fun onInfoWindowShow(infoWindow: View)
    fun onSearchAddress(xcInfoWindowAdapter: XCInfoWindowAdapter, marker: Marker)
}
