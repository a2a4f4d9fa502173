// Stand-in for AMap's Marker (com.amap.api.maps.model): kept by the stand-in map with its options; its info
// window is the view the map's InfoWindowAdapter makes, shown inside the MapView.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker extends BasePointOverlay {
    private final AMap map;
    private final MarkerOptions options;
    private boolean removed;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public MarkerOptions getOptions() { return options; }

    @Override
    public LatLng getPosition() { return options.getPosition(); }

    @Override
    public void setPosition(LatLng position) { options.position(position); }

    public String getTitle() { return options.getTitle(); }

    public String getSnippet() { return options.getSnippet(); }

    public boolean isRemoved() { return removed; }

    @Override
    public void remove() {
        if (removed) return;
        hideInfoWindow();
        removed = true;
        map.getMarkers().remove(this);
    }

    public void destroy() { remove(); }

    public boolean isInfoWindowShown() { return map.shownInfoWindow() == this; }

    public void showInfoWindow() {
        if (!removed && options.isInfoWindowEnable()) map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) map.showInfoWindow(null);
    }
}
