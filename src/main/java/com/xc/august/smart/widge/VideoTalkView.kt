package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.xc.august.smart.R
import com.xc.august.smart.databinding.VideoTalkBinding

/**
 * The video-call button: idle, connecting (load) and talking (startTalk) looks.
 */
class VideoTalkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = VideoTalkBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        stopTalk()
    }

    /** Connecting: the talking icon, dimmed until the talk starts. */
    fun load() {
        binding.videoImage.setImageResource(R.drawable.start_video_talk_sel)
        binding.videoImage.alpha = 0.5f
    }

    fun startTalk() {
        binding.videoImage.setImageResource(R.drawable.start_video_talk_sel)
        binding.videoImage.alpha = 1f
    }

    /** Talking look unless the talk has ended. */
    fun setTalk(end: Boolean) = if (end) stopTalk() else startTalk()

    fun stopTalk() {
        binding.videoImage.setImageResource(R.drawable.start_video_talk)
        binding.videoImage.alpha = 1f
    }
}
