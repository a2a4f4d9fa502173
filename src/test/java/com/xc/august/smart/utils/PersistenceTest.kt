package com.xc.august.smart.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bradalia.lib.util.ShareUtil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Wi-Fi password typed for an SSID is remembered (Persistence, MMKV id "xc_persistence") across app
 * starts, apart from the default MMKV that ShareUtil uses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersistenceTest {
    @Test
    fun wifiPasswordIsRememberedPerSsidAcrossStarts() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        Persistence.putString("HomeWifi", "secret")

        MMKV.initialize(ApplicationProvider.getApplicationContext())
        assertEquals("secret", Persistence.getString("HomeWifi", ""))
        assertEquals("", Persistence.getString("OtherWifi", ""))
        assertEquals("", ShareUtil.getString("HomeWifi"))
    }
}
