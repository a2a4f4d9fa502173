// Stand-in for AMap's MapProjection (com.autonavi.amap.mapcore): spherical Web Mercator in pixels of a map
// 2^28 pixels wide (x grows east, y grows south). The stand-in map uses the same math for its camera.
package com.autonavi.amap.mapcore;

public class MapProjection {
    public static final double WORLD = 268435456d;

    public static void lonlat2Geo(double lon, double lat, IPoint out) {
        out.x = (int) Math.round(x(lon));
        out.y = (int) Math.round(y(lat));
    }

    public static void geo2LonLat(int x, int y, DPoint out) {
        out.x = lon(x);
        out.y = lat(y);
    }

    public static double x(double lon) {
        return (lon + 180d) / 360d * WORLD;
    }

    public static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5d - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * WORLD;
    }

    public static double lon(double x) {
        return x / WORLD * 360d - 180d;
    }

    public static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / WORLD))));
    }
}
