// Stand-in for AMap's MapView (com.amap.api.maps): draws no tiles (the native map engine cannot run here).
// It is a plain FrameLayout holding the stand-in AMap; a marker's info window view is shown inside it.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public AMap getMap() {
        return map;
    }

    void showInfoWindowView(View view) {
        removeAllViews();
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(view);
    }

    public void onCreate(Bundle savedInstanceState) { }

    public void onResume() { }

    public void onPause() { }

    public void onSaveInstanceState(Bundle outState) { }

    public void onLowMemory() { }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
