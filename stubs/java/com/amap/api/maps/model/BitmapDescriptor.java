// Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model): the drawable resource of a marker icon.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
