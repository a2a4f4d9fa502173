package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The column of a multi-way switch's SwitchView rows, one row per way.
 */
class SwitchLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }
}
