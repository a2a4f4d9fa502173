// Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps): camera changes in Web Mercator math (MapProjection).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.amap.mapcore.MapProjection;

/**
 * Offers only zoom steps, a whole camera position and a box fit; AMap's factory also has others,
 * such as newLatLngZoom and zoomTo, which this stub lacks.
 */
public final class CameraUpdateFactory {
    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                return position;
            }
        };
    }

    /** Centres the box and takes the largest zoom at which it fits the map view less the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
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
