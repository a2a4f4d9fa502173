// Stand-in for AMap's IPoint (com.autonavi.amap.mapcore): a point in MapProjection's map units.
package com.autonavi.amap.mapcore;

public class IPoint {
    public int x;
    public int y;

    public IPoint() {
    }

    public IPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
