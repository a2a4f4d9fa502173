// Stand-in for the Eapil panorama SDK's EapilAlarmAreaInfo (com.eapil.dao): one alarm area, kept as set.
package com.eapil.dao;

public class EapilAlarmAreaInfo {
    public float[] values = new float[8];

    public void setInfo(int lon, int lat, float a, float b, float c, float d, float e, float f) {
        values = new float[]{lon, lat, a, b, c, d, e, f};
    }
}
