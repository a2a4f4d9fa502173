// Stand-in for AMap's Polyline (com.amap.api.maps.model): a line kept by the stand-in map.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final PolylineOptions options;

    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public List<LatLng> getPoints() { return options.getPoints(); }

    public PolylineOptions getOptions() { return options; }

    public void remove() { owner.remove(this); }
}
