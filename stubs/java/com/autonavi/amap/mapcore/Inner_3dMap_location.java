// Stand-in for AMap's Inner_3dMap_location (com.autonavi.amap.mapcore): the own-location fix the stand-in map
// reports; errorCode 0 is a fix, 1 means no location was available.
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {
    private final int errorCode;

    public Inner_3dMap_location(Location fix) {
        super(fix != null ? fix : new Location("amap"));
        errorCode = fix != null ? 0 : 1;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
