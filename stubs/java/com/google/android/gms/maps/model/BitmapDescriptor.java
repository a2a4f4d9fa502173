// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model): a marker icon's resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
