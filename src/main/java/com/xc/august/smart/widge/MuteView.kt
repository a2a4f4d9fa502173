/*
 * A mute toggle that shows a mute or play icon and, when tapped, swaps the icon for a spinning
 * progress indicator and passes the current mute state to the callback `l`. Taps reach the
 * callback only after setClickListener(true) attaches the listener. The owner then calls askNetEnd
 * to flip the state, or play to set it directly; both restore the icon through resetView.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.xc.august.smart.R
import com.xc.august.smart.databinding.MuteViewBinding
import com.xc.august.smart.extension.drawable

class MuteView @JvmOverloads constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int = 0): FrameLayout(context, attributes, defStyleAttr) {

    val binding = MuteViewBinding.inflate(LayoutInflater.from(context), this, true)

    //true:静音,false:播放
    var mute: Boolean = true

    //点击静音->true，点击播放->false
    var l: (Boolean) -> Unit = {  }
    /**
     * JvmName is needed because the var `l` already has a JVM setter named setL, so two methods
     * with that name would clash.
     */
    @JvmName("setLKt") fun setL(value: (Boolean) -> Unit) { l = value }

    /**
     * Reads mute but does not change it, so the spinner stays visible until askNetEnd, play or
     * resetView runs. For example, a tap while mute is true calls `l` with true.
     */
    private val listenner = OnClickListener {
        binding.voiceImg.visibility = View.INVISIBLE
        binding.voiceProgress.visibility = View.VISIBLE
        val realMute = mute
        l.invoke(realMute)
    }

    init {
        binding.voiceProgress.indeterminateDrawable = context.drawable(R.drawable.mute_progress_rotate)
    }

    /**
     * Flips the state after the request finishes. For example, true becomes false and the image
     * changes to play_voice_icon.
     */
    fun askNetEnd(){
        mute = !mute
        resetView()
    }

    fun play(mute: Boolean){
        this.mute = mute
        resetView()
    }

    /**
     * Passing false detaches the listener, so taps no longer call `l`.
     */
    fun setClickListener(isEnable: Boolean){
        binding.voiceImg.setOnClickListener(if(isEnable) listenner else null)
    }

    fun resetView(){
        binding.voiceImg.visibility = View.VISIBLE
        binding.voiceProgress.visibility = View.INVISIBLE
        binding.voiceImg.setImageResource(
            if(mute) R.drawable.mute_icon else R.drawable.play_voice_icon
        )
    }
}
