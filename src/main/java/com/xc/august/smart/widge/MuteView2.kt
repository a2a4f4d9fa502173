/*
 * Works like MuteView, but availability is stored in the image's selected flag instead of in an
 * attached listener. That flag drives the selector drawables and decides what click() does. When
 * the image is selected, click() shows the spinner and passes mute to `l`. Otherwise it shows a
 * toast. The owner calls click(), then askNetEnd or play to restore the icon. The selected flag
 * survives those calls because resetView never changes it.
 */
package com.xc.august.smart.widge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.databinding.MuteView2Binding
import com.xc.august.smart.extension.drawable

@SuppressLint("ClickableViewAccessibility", "SetTextI18n")
class MuteView2 @JvmOverloads constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int = 0): FrameLayout(context, attributes, defStyleAttr) {

    val binding = MuteView2Binding.inflate(LayoutInflater.from(context), this, true)

    //true:静音,false:播放
    var mute: Boolean = true

    //点击静音->true，点击播放->false
    var l: (Boolean) -> Unit = {  }
    @JvmName("setLKt") fun setL(value: (Boolean) -> Unit) { l = value }

    private val listener = OnClickListener {
        binding.voiceImg.visibility = View.INVISIBLE
        binding.voiceProgress.visibility = View.VISIBLE
        val realMute = mute
        l.invoke(realMute)
    }

    init {
        binding.voiceProgress.indeterminateDrawable = context.drawable(R.drawable.mute_progress_rotate_2)
    }

    /**
     * Despite its name, this sets no listener. It marks the image as selected or unselected and
     * reloads the selector for the current state. For example, isEnable false with mute true shows
     * selector_mute_view unselected, and click() then only shows the toast.
     */
    fun setClickListener(isEnable: Boolean){
        binding.voiceImg.isSelected = isEnable
        if(mute){
            binding.voiceImg.setImageResource(R.drawable.selector_mute_view)
        }else{
            binding.voiceImg.setImageResource(R.drawable.selector_mute_view_play)
        }
    }

    fun askNetEnd(){
        mute = !mute
        resetView()
    }

    fun play(mute: Boolean){
        this.mute = mute
        resetView()
    }

    /**
     * Reloads the selector and keeps the current isSelected value, so availability set earlier
     * still applies after the state changes.
     */
    fun resetView(){
        binding.voiceImg.visibility = View.VISIBLE
        binding.voiceProgress.visibility = View.INVISIBLE
        binding.voiceImg.setImageResource(
            if(mute) R.drawable.selector_mute_view else R.drawable.selector_mute_view_play
        )
    }

    /**
     * Must be called by the owner. If the image is selected, it hides the icon and passes the
     * unchanged mute value to `l`, just as MuteView's listener does.
     */
    fun click(){
        if(binding.voiceImg.isSelected){
            binding.voiceImg.visibility = View.INVISIBLE
            binding.voiceProgress.visibility = View.VISIBLE
            val realMute = mute
            l.invoke(realMute)
        }else{
            // Unselected means unavailable: a toast says the current device does not support this
            // feature, and neither the state nor the icon changes.
            context.showToast("当前设备暂不支持该功能")
        }
    }
}
