/*
 * Grants the fine-location permission, enables the GPS provider on the shadow LocationManager and
 * feeds it a fixed position. It then calls BDMap.location() and reads the overlays and status of
 * the inner map.
 */
package com.xc.august.smart.widge

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Device location (Baidu map): locating puts one marker at the phone's position and centres the map
 * there at zoom 18.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BDMapTest {
    @Test
    fun locatingMarksAndCentresThePhonePosition() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The simulated fix is in place before location() runs, so it is the position location()
        // can receive.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.2304
            longitude = 121.4737
        })

        val bdMap = BDMap(app)
        bdMap.location()
        // Drains the main looper so callbacks posted during location() have run before the map is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val map = bdMap.map.map
        assertEquals(1, map.overlays.size)
        // Within 1e-9, the marker's position must equal the simulated fix.
        assertEquals(31.2304, map.overlays[0].position.latitude, 1e-9)
        assertEquals(121.4737, map.overlays[0].position.longitude, 1e-9)
        assertEquals(31.2304, map.mapStatus.target.latitude, 1e-9)
        assertEquals(18f, map.mapStatus.zoom)
    }
}
