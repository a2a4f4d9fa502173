package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.xc.august.smart.databinding.SwitchViewBinding

/**
 * One way of a multi-way switch: tapping its switch turns that way on or off (shown selected).
 */
class SwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SwitchViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.sw.setOnClickListener { it.isSelected = !it.isSelected }
    }
}
