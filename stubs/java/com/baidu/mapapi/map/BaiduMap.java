// Stand-in for Baidu Map's BaiduMap controller (com.baidu.mapapi.map): keeps the marker overlays and the map
// status without drawing tiles.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<MarkerOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(0, 0)).build();
    private OnMapClickListener mapClickListener;
    private boolean myLocationEnabled;

    public List<MarkerOptions> getOverlays() { return overlays; }

    public void addOverlay(MarkerOptions options) { overlays.add(options); }

    public void clear() { overlays.clear(); }

    public MapStatus getMapStatus() { return mapStatus; }

    /**
     * Takes the new status at once; the real map animates there.
     */
    public void animateMapStatus(MapStatusUpdate update) { mapStatus = update.status; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    /**
     * Never called here; the real map calls it on taps.
     */
    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }
}
