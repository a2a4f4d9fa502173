// Stand-in for Google Maps' Polyline (com.google.android.gms.maps.model): a line kept by the stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final PolylineOptions options;

    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public List<LatLng> getPoints() { return options.getPoints(); }

    public List<PatternItem> getPattern() { return options.getPattern(); }

    public void remove() { owner.remove(this); }
}
