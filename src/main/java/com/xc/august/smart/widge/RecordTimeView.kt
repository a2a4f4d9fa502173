package com.xc.august.smart.widge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.xc.august.smart.databinding.RecordTimeBinding

/**
 * Shows how long a recording has run, as mm:ss. The recorder reports its progress from the
 * stream's thread, so the text is set on the main thread; l receives the same text, for the
 * full-screen player's copy.
 */
class RecordTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = RecordTimeBinding.inflate(LayoutInflater.from(context), this, true)
    private val main = Handler(Looper.getMainLooper())
    private var l: (String) -> Unit = {}

    fun setL(l: (String) -> Unit) {
        this.l = l
    }

    /** time is the recording's length in milliseconds: 65,000 shows 01:05. */
    fun start(time: Long) {
        val seconds = time / 1000
        val text = String.format("%02d:%02d", seconds / 60, seconds % 60)
        main.post {
            binding.recordTime.text = text
            l(text)
        }
    }

    /** Back to 00:00 for the next recording. */
    fun stop() {
        start(0)
    }

    fun setRecordTimeText(time: String) {
        binding.recordTime.text = time
    }
}
