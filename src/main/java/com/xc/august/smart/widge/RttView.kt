package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.xc.august.smart.R

/**
 * The slow-network notice over the live video. checkRtt shows it while the round-trip time is
 * above POOR_RTT and hides it otherwise; a tap on the shown notice passes the time to the page's
 * action (lower the resolution, restart the video, ...).
 */
class RttView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        /** Round-trip time (ms) above which the network counts as poor. */
        const val POOR_RTT = 500L
    }

    /** A task the page schedules on this view (for example hiding the notice after a while). */
    var mRunnable: Runnable? = null

    fun removeCallbacks() {
        mRunnable?.let { removeCallbacks(it) }
    }

    fun postDelayed(delay: Long) {
        mRunnable?.let { postDelayed(it, delay) }
    }

    fun checkRtt(rtt: Long, action: RttView.(Long) -> Unit) {
        if (rtt <= POOR_RTT) {
            hide()
            return
        }
        text = context.getString(R.string.network_exception) + " ${rtt}ms"
        setOnClickListener { action(rtt) }
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
