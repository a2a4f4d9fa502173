/*
 * Maps progress between 0 and maxValue to a thumb position along the height, leaving one thumb
 * radius (half the width) free at each end. onTouchEvent turns a touch's y back into progress with
 * progressAt and passes it to updateProgress, which clamps, redraws and may call the listener.
 * onDraw places the thumb with the same thumbY, so drawing and touch handling agree.
 */
package com.xc.august.smart.widge.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.xc.august.smart.R

/**
 * A vertical slider from 0 (bottom) to maxValue (top). Dragging the thumb, or tapping the bar, sets
 * the progress when allowed; the listener hears progress the user sets, and updateProgress's when
 * asked to.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Read from vsb_max_value, 100 if unset; progress comes from vsb_progress, 0 if unset, and is
     * not clamped until the next updateProgress.
     */
    private var maxValue: Int
    private var progress: Int
    /**
     * Whether a press on the thumb starts a drag.
     */
    private var useThumb = true
    /**
     * Whether a press away from the thumb jumps the progress to that point.
     */
    private var clickToSet = true
    /**
     * True from a down on the thumb until up or cancel; only then does a move change progress.
     */
    private var dragging = false
    private var listener: (Int) -> Unit = {}
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar)
        maxValue = a.getInt(R.styleable.VerticalSeekBar_vsb_max_value, 100)
        progress = a.getInt(R.styleable.VerticalSeekBar_vsb_progress, 0)
        a.recycle()
    }

    fun getMaxValue(): Int = maxValue

    fun setUseThumbToSetProgress(use: Boolean) {
        useThumb = use
    }

    fun setClickToSetProgress(click: Boolean) {
        clickToSet = click
    }

    fun setOnProgressChangeListener(l: (Int) -> Unit) {
        listener = l
    }

    /**
     * Every change, from touch or from code, goes through here; values out of range are clamped,
     * so 150 with maxValue 100 becomes 100.
     */
    fun updateProgress(progress: Int, notify: Boolean) {
        this.progress = progress.coerceIn(0, maxValue)
        invalidate()
        if (notify) listener(this.progress)
    }

    private fun thumbRadius() = width / 2f

    /**
     * Progress 0 puts the thumb centre one radius above the bottom, and maxValue one radius below
     * the top. With width 40, height 240 and maxValue 100, progress 25 gives 240 - 20 - 200 * 25 /
     * 100 = 170.
     */
    private fun thumbY() = height - thumbRadius() - (height - 2 * thumbRadius()) * progress / maxValue

    /**
     * Inverse of thumbY: y 170 in that view gives (240 - 20 - 170) / 200 * 100 = 25; points past
     * either end clamp to 0 or maxValue.
     */
    private fun progressAt(y: Float): Int =
        ((height - thumbRadius() - y) / (height - 2 * thumbRadius()) * maxValue).toInt().coerceIn(0, maxValue)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A press counts as on the thumb when it lies within two radii (one full width)
                // above or below the thumb's centre.
                dragging = useThumb && Math.abs(event.y - thumbY()) <= thumbRadius() * 2
                // Returning false when neither mode applies leaves the press to the parent, and
                // the rest of that gesture is not sent here.
                if (!dragging && !clickToSet) return false
                if (!dragging) updateProgress(progressAt(event.y), true)
            }
            MotionEvent.ACTION_MOVE -> if (dragging) updateProgress(progressAt(event.y), true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        // Returning true keeps the gesture's move and up events coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        // The track is a third of the width wide and inset by the thumb radius at both ends; the
        // filled part runs from the thumb down to the bottom.
        val bar = width / 6f
        rect.set(cx - bar, thumbRadius(), cx + bar, height - thumbRadius())
        paint.color = Color.parseColor("#DFE2E6")
        canvas.drawRoundRect(rect, bar, bar, paint)
        rect.top = thumbY()
        paint.color = Color.parseColor("#2798EB")
        canvas.drawRoundRect(rect, bar, bar, paint)
        paint.color = Color.WHITE
        // The thumb is drawn at 90% of its radius.
        canvas.drawCircle(cx, thumbY(), thumbRadius() * 0.9f, paint)
    }
}
