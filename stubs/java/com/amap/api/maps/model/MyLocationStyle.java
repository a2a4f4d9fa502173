// Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model): how and how often the own location is shown.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;

    private long interval = 1000;
    private int type = LOCATION_TYPE_SHOW;
    private boolean showMyLocation = true;

    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }

    public MyLocationStyle myLocationType(int type) { this.type = type; return this; }

    public MyLocationStyle showMyLocation(boolean show) { showMyLocation = show; return this; }

    /**
     * strokeColor, radiusFillColor, strokeWidth and anchor drop their argument here; AMap's
     * MyLocationStyle keeps each value for drawing.
     */
    public MyLocationStyle strokeColor(int color) { return this; }

    public MyLocationStyle radiusFillColor(int color) { return this; }

    public MyLocationStyle strokeWidth(float width) { return this; }

    public MyLocationStyle anchor(float u, float v) { return this; }

    public long getInterval() { return interval; }

    public int getMyLocationType() { return type; }

    public boolean isMyLocationShowing() { return showMyLocation; }
}
