// Stand-in for AMap's BasePointOverlay (com.amap.api.maps.model): a point drawn on the map; Marker is one.
package com.amap.api.maps.model;

import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

public abstract class BasePointOverlay {
    protected float rotateAngle;
    protected boolean visible = true;

    public abstract LatLng getPosition();

    public abstract void setPosition(LatLng position);

    public abstract void remove();

    public void setGeoPoint(IPoint point) {
        DPoint d = new DPoint();
        MapProjection.geo2LonLat(point.x, point.y, d);
        setPosition(new LatLng(d.y, d.x));
    }

    public float getRotateAngle() { return rotateAngle; }

    public void setRotateAngle(float rotateAngle) { this.rotateAngle = rotateAngle; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    /** Animations are not played by the stand-in map. */
    public void setAnimation(Object animation) { }
}
