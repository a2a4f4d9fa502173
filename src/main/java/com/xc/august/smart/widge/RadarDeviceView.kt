/*
 * The animator moves angle from 0 to 360 every two seconds and invalidates on each frame. onDraw
 * draws three evenly spaced rings, plus a line from the centre at that angle while the animator
 * runs. stop cancels the animator and resets the angle; detaching from the window also cancels it,
 * so the repeating animator stops updating the view.
 */
package com.xc.august.smart.widge

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The scanning animation shown while devices are searched for: rings and a sweeping line that
 * turns once every two seconds between start and stop.
 */
class RadarDeviceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.parseColor("#2798EB")
    }
    private var angle = 0f
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidate()
        }
    }

    fun start() {
        // This guard keeps a second start from restarting the sweep at 0.
        if (!animator.isStarted) animator.start()
    }

    fun stop() {
        animator.cancel()
        angle = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The radius is inset by the stroke width so the outer ring's stroke stays inside the
        // view.
        val radius = minOf(cx, cy) - paint.strokeWidth
        for (i in 1..3) canvas.drawCircle(cx, cy, radius * i / 3, paint)
        if (animator.isRunning) {
            // Subtracting 90 degrees puts angle 0 at 12 o'clock. Because canvas y grows downward,
            // rising angles turn clockwise.
            val rad = Math.toRadians(angle.toDouble() - 90)
            canvas.drawLine(cx, cy, cx + radius * Math.cos(rad).toFloat(), cy + radius * Math.sin(rad).toFloat(), paint)
        }
    }
}
