/*
 * Calls RecordTimeView.start from a background thread, drains the main looper, and checks both the
 * record_time text and the strings passed to the setL listener.
 */
package com.xc.august.smart.widge

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.xc.august.smart.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordTimeViewTest {

    @Test
    fun recorderProgressFromTheStreamThreadShowsAsMinutesAndSeconds() {
        val view = RecordTimeView(ApplicationProvider.getApplicationContext())
        val mirrored = mutableListOf<String>()
        view.setL { mirrored += it }

        // Mp4Record reports the recorded length in ms from the stream's thread.
        thread { view.start(65_500) }.join()
        // Drains the main looper so work posted from the thread has run before the text is read.
        shadowOf(Looper.getMainLooper()).idle()
        val text = view.findViewById<TextView>(R.id.record_time)
        // 65,500 ms is 65 s, shown as 01:05; the half second is dropped.
        assertEquals("01:05", text.text.toString())

        view.stop()
        shadowOf(Looper.getMainLooper()).idle()
        // stop resets the text to 00:00, and the listener receives both values in order.
        assertEquals("00:00", text.text.toString())
        assertEquals(listOf("01:05", "00:00"), mirrored)
    }
}
