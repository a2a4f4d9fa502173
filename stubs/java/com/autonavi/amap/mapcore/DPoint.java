// Stand-in for AMap's DPoint (com.autonavi.amap.mapcore): MapProjection.geo2LonLat puts longitude in x, latitude in y.
package com.autonavi.amap.mapcore;

public class DPoint {
    public double x;
    public double y;
}
