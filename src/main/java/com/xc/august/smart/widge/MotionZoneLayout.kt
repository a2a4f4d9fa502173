package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the MotionZoneView boxes drawn over the camera picture; a box removes itself from it when
 * closed.
 */
class MotionZoneLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
