// Stand-in for Baidu Map's BitmapDescriptorFactory (com.baidu.mapapi.map): icons kept by resource id, not drawn.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
