/*
 * Draws a grey rounded track across the full width, then over it a blue rounded bar from the left
 * edge to width * percent. Both use a corner radius of half the height.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The memory card's used share as a filled bar.
 */
class SDProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var percent = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /** percent is the used fraction, 0 to 1. */
    fun setPercent(percent: Float) {
        // Values outside 0-1 are clamped, so 1.3 draws a full bar and -0.2 an empty one.
        this.percent = percent.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.parseColor("#DFE2E6")
        canvas.drawRoundRect(rect, radius, radius, paint)
        // Only the right edge changes: width 200 and percent 0.25 fill 0 to 50.
        rect.right = width * percent
        paint.color = Color.parseColor("#2798EB")
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
