// Stand-in for Google Maps' PolylineOptions (com.google.android.gms.maps.model): the points and look of a line.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private List<PatternItem> pattern;
    private int color;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public PolylineOptions color(int color) { this.color = color; return this; }

    /**
     * The width is ignored here, as is the zIndex below; Google Maps keeps both.
     */
    public PolylineOptions width(float width) { return this; }

    public PolylineOptions zIndex(float zIndex) { return this; }

    public PolylineOptions pattern(List<PatternItem> pattern) { this.pattern = pattern; return this; }

    public List<LatLng> getPoints() { return points; }

    public List<PatternItem> getPattern() { return pattern; }

    public int getColor() { return color; }
}
