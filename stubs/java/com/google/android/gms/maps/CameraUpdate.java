// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): a change of the stand-in map's camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(GoogleMap map);
}
