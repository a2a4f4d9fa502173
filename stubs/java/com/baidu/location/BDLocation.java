// Stand-in for Baidu Location's BDLocation (com.baidu.location): a device fix (locType 61, GPS); there is no address
// lookup here, so the address parts are empty.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    public BDLocation(Location fix) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public int getLocType() { return 61; }

    public Address getAddress() { return new Address(); }

    public String getCity() { return ""; }

    public String getCityCode() { return ""; }

    public String getDistrict() { return ""; }
}
