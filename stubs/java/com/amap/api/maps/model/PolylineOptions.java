// Stand-in for AMap's PolylineOptions (com.amap.api.maps.model): the points and look of a line.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color;
    private float width;
    private float zIndex;
    private boolean dottedLine;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public PolylineOptions color(int color) { this.color = color; return this; }

    public PolylineOptions width(float width) { this.width = width; return this; }

    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    /**
     * useGradient and setDottedLineType drop their argument here; AMap's PolylineOptions keeps
     * both for drawing the line.
     */
    public PolylineOptions useGradient(boolean useGradient) { return this; }

    public PolylineOptions setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; return this; }

    public PolylineOptions setDottedLineType(int type) { return this; }

    public List<LatLng> getPoints() { return points; }

    public int getColor() { return color; }

    public boolean isDottedLine() { return dottedLine; }
}
