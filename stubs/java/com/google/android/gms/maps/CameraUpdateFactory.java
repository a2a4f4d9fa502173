// Stand-in for Google Maps' CameraUpdateFactory (com.google.android.gms.maps): camera changes in Web Mercator math
// (the same MapProjection the AMap stand-in uses).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.autonavi.amap.mapcore.MapProjection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /** Zooms by amount, keeping the place under the focus point where it is on screen. */
    public static CameraUpdate zoomBy(final float amount, final Point focus) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                CameraPosition c = map.getCameraPosition();
                LatLng fixed = map.getProjection().fromScreenLocation(focus);
                double scale = Math.pow(2, 20 - (c.zoom + amount));
                double x = MapProjection.x(fixed.longitude) - (focus.x - map.viewWidth() / 2d) * scale;
                double y = MapProjection.y(fixed.latitude) - (focus.y - map.viewHeight() / 2d) * scale;
                return new CameraPosition(new LatLng(MapProjection.lat(y), MapProjection.lon(x)), c.zoom + amount, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return position;
            }
        };
    }

    /** Centres the box and takes the largest zoom at which it fits the map view less the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                double west = MapProjection.x(bounds.southwest.longitude), east = MapProjection.x(bounds.northeast.longitude);
                double north = MapProjection.y(bounds.northeast.latitude), south = MapProjection.y(bounds.southwest.latitude);
                LatLng centre = new LatLng(MapProjection.lat((north + south) / 2), MapProjection.lon((west + east) / 2));
                double zoom = map.getMaxZoomLevel();
                if (east > west) zoom = Math.min(zoom, 20 + log2(Math.max(1, map.viewWidth() - 2 * padding) / (east - west)));
                if (south > north) zoom = Math.min(zoom, 20 + log2(Math.max(1, map.viewHeight() - 2 * padding) / (south - north)));
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(centre, (float) zoom, c.tilt, c.bearing);
            }
        };
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
