// Stand-in for Baidu Location's LocationClient (com.baidu.location): reports what the device's LocationManager has
// (the last known fix at once, then GPS/network updates a test gives through Robolectric); coordinates are passed
// on unconverted. A scan span below 1000 ms asks for one fix only.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final LocationListener fixes = this::report;
    private boolean started;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void setAgreePrivacy(boolean agree) { }

    public LocationClientOption getLocOption() { return option; }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) { listeners.remove(listener); }

    public void start() {
        if (started) return;
        started = true;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) new Handler(Looper.getMainLooper()).post(() -> report(last));
                manager.requestLocationUpdates(provider, 0, 0, fixes, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no such provider, or no permission: nothing to report from it
            }
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(fixes);
    }

    private void report(Location fix) {
        if (!started) return;
        if (option.getScanSpan() < 1000) stop();
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(new BDLocation(fix));
    }
}
