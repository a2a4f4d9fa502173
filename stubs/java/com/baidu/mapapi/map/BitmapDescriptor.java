// Stand-in for Baidu Map's BitmapDescriptor (com.baidu.mapapi.map): a marker icon's resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
