// Stand-in for AMap's CoordinateConverter (com.amap.api.maps). The stand-in map draws no tiles, so it needs no
// datum shift: convert() hands the point back unchanged, and AMap data counts as available everywhere.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    private LatLng point;

    public enum CoordType { GPS }

    public CoordinateConverter(Context context) {
    }

    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return true;
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    public LatLng convert() {
        return point;
    }
}
