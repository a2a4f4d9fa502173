// Stand-in for Google Maps' Projection (com.google.android.gms.maps): screen pixels of the MapView <-> LatLng at
// the current camera (Web Mercator, camera target at the view centre, no rotation).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.autonavi.amap.mapcore.MapProjection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * This projection ignores the camera's tilt and bearing, unlike Google Maps' Projection, so it
 * matches only a flat, north-up map.
 */
public class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    private double scale() {
        return Math.pow(2, 20 - map.getCameraPosition().zoom);
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        double dx = (MapProjection.x(latLng.longitude) - MapProjection.x(c.target.longitude)) / scale();
        double dy = (MapProjection.y(latLng.latitude) - MapProjection.y(c.target.latitude)) / scale();
        return new Point((int) Math.round(map.viewWidth() / 2d + dx), (int) Math.round(map.viewHeight() / 2d + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition c = map.getCameraPosition();
        double x = MapProjection.x(c.target.longitude) + (point.x - map.viewWidth() / 2d) * scale();
        double y = MapProjection.y(c.target.latitude) + (point.y - map.viewHeight() / 2d) * scale();
        return new LatLng(MapProjection.lat(y), MapProjection.lon(x));
    }
}
