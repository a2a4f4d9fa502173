/*
 * Checks that DB keeps one cover path per device: a second insert for DID-1 replaces the first,
 * DID-2 gets no path of DID-1, and each insert's callback reports the stored path.
 */
package com.xc.august.lib_db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DBTest {

    /** Room refuses queries on the main thread, as the app's callers run them off it. */
    private fun <T> offMain(block: () -> T): T {
        // The worker thread stores its result or exception; join makes it visible here, and
        // getOrThrow rethrows any failure on the test thread.
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    @Test
    fun coverPathIsStoredThenReplacedForTheSameDevice() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val reported = mutableListOf<String?>()

        offMain { DB.insert(context, "DID-1", "/covers/first.png") { reported += it.path } }
        assertEquals("/covers/first.png", offMain { DB.devicePath(context, "DID-1") })

        offMain { DB.insert(context, "DID-1", "/covers/second.png") { reported += it.path } }
        assertEquals("/covers/second.png", offMain { DB.devicePath(context, "DID-1") })
        assertEquals("", offMain { DB.devicePath(context, "DID-2") })
        // One report per insert, in insert order.
        assertEquals(listOf("/covers/first.png", "/covers/second.png"), reported)
    }
}
