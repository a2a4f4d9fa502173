/*
 * Draws a square ring progress indicator: a light gray full circle as the track, a blue arc for
 * progress out of max, and optionally the percentage centred as text. onSizeChanged caches the
 * size and the radius that onDraw uses. Setting progress schedules a redraw through
 * postInvalidate, so it can be set from a non-UI thread.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.extension.color

class CircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): View(context, attrs, defStyle) {
    val strokeWidth = 12f
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val max = 100
    var radius = 0f
    var mHeight = 0f
    var mWidth = 0f
    var show = true

    init {
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        textPaint.style = Paint.Style.FILL;
        textPaint.textSize = 32f
        textPaint.color = context.color(R.color.uniform_text_black_color)
        // Index 0 of the circleProgress styleable sets show and defaults to true. The typed array
        // is recycled after reading.
        attrs?.run { context.obtainStyledAttributes(this, R.styleable.circleProgress) }?.apply {
            show = getBoolean(0,true)
            recycle()
        }
    }

    // Uses the width spec for both dimensions to keep the view square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mHeight = h.toFloat()
        // The radius is inset by half the stroke so the ring stays inside the view. Example: width
        // 200 gives radius 94.
        radius = mWidth / 2 - strokeWidth/2
    }

    var progress = 0
        set(value) {
            field = value
            postInvalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = context.color(R.color.uniform_bg_light_gray_color)
        canvas.drawCircle(mWidth/2,mHeight/2, radius, paint)
        paint.color = context.color(R.color.uniform_bg_blue_color)
        // Example: progress 45 gives 0.45, drawn as "45%" with a sweep of 162 degrees.
        val percentF= progress.toFloat() / max
        val progressStr = if(percentF == 0f) "0%"
        else "${(100 * percentF).toInt()}%"
        // The start angle 270 is the top of the circle, since Android angles run clockwise from 3
        // o'clock.
        canvas.drawArc(strokeWidth/2,strokeWidth/2,mWidth-strokeWidth/2,mHeight-strokeWidth/2,270f,360*percentF,false,paint)

        if(show){
            val bounds = Rect()
            textPaint.getTextBounds(progressStr, 0, progressStr.length, bounds)
            val textWidth = bounds.width()
            val textHeight = bounds.height()

            // Adding half the text bounds height to the vertical centre puts the baseline so that
            // the text sits roughly centred.
            canvas.drawText(progressStr, (mWidth - textWidth) / 2, (mHeight + textHeight) / 2, textPaint)
        }

    }
}
