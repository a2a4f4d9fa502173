// Stand-in for AMap's CameraUpdate (com.amap.api.maps): a change of the stand-in map's camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(AMap map);
}
