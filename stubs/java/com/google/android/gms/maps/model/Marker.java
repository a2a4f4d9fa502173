// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): kept by the stand-in map; a removed marker
// is no longer visible. Its info window is the view the map's InfoWindowAdapter makes, shown inside the MapView.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private String title;
    /**
     * Fixed at creation here; the Google Maps Marker also has setSnippet.
     */
    private final String snippet;
    private final BitmapDescriptor icon;
    private float rotation;
    private boolean visible = true;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        // The options' zIndex is dropped; a Google Maps marker keeps it and reports it through
        // getZIndex.
        icon = options.icon;
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }

    public BitmapDescriptor getIcon() { return icon; }

    public float getRotation() { return rotation; }

    public void setRotation(float rotation) { this.rotation = rotation; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public void remove() {
        hideInfoWindow();
        visible = false;
        map.getMarkers().remove(this);
    }

    public boolean isInfoWindowShown() { return map.shownInfoWindow() == this; }

    public void showInfoWindow() {
        if (visible) map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) map.showInfoWindow(null);
    }
}
