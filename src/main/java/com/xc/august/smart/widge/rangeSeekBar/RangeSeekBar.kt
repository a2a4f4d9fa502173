/*
 * Holds the two thumb values in leftSeekBar and rightSeekBar and maps them to x positions across
 * the width, leaving one radius (a sixth of the height) free at each end. A press picks a thumb,
 * which stays picked until up or cancel; the press and each move set its value through move, which
 * stops it at the other thumb and reports both values to the listener. setProgress does the same
 * from code, and onDraw uses the same xOf, so drawing and touch handling agree.
 */
package com.xc.august.smart.widge.rangeSeekBar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.xc.august.smart.R
import java.text.DecimalFormat

/**
 * A horizontal bar from min to max with two thumbs, each showing its value above it in its
 * indicator format; the left thumb never passes the right one.
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** One thumb. */
    class SeekBar {
        /**
         * Each thumb formats its own label; setIndicatorTextDecimalFormat gives both the same
         * pattern. The default 0.00 shows 12.5 as 12.50.
         */
        var indicatorTextDecimalFormat = DecimalFormat("0.00")
        var value = 0f
    }

    /** A thumb's value as reported to listeners. */
    class SeekBarState(val value: Float)

    /**
     * Read once from rsb_min and rsb_max, 0 and 100 if unset; the thumbs start at these two ends.
     */
    private val min: Float
    private val max: Float
    val leftSeekBar = SeekBar()
    val rightSeekBar = SeekBar()
    private var listener: OnRangeChangedListener? = null
    /**
     * The thumb being dragged, set on down and cleared on up or cancel; moves with none set are
     * ignored.
     */
    private var touched: SeekBar? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        // 12 sp text, scaled by the user's font size setting.
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar)
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f)
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f)
        a.recycle()
        leftSeekBar.value = min
        rightSeekBar.value = max
    }

    /**
     * A fresh snapshot of both values on each read, left first.
     */
    val rangeSeekBarState: Array<SeekBarState>
        get() = arrayOf(SeekBarState(leftSeekBar.value), SeekBarState(rightSeekBar.value))

    fun setProgress(left: Float, right: Float) {
        leftSeekBar.value = left.coerceIn(min, max)
        // Right is clamped after left, so it never ends below it: setProgress(60, 40) leaves both
        // at 60.
        rightSeekBar.value = right.coerceIn(leftSeekBar.value, max)
        invalidate()
        listener?.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, false)
    }

    fun setIndicatorTextDecimalFormat(pattern: String) {
        leftSeekBar.indicatorTextDecimalFormat = DecimalFormat(pattern)
        rightSeekBar.indicatorTextDecimalFormat = DecimalFormat(pattern)
        invalidate()
    }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        this.listener = listener
    }

    private fun radius() = height / 6f

    /**
     * With width 300, height 60 (radius 10) and range 0 to 100, value 50 maps to 10 + 280 * 50 /
     * 100 = 150.
     */
    private fun xOf(value: Float) = radius() + (width - 2 * radius()) * (value - min) / (max - min)

    /**
     * Inverse of xOf, clamped to the range: a touch at x 150 gives 50, and one left of x 10 gives
     * min.
     */
    private fun valueAt(x: Float) = (min + (x - radius()) / (width - 2 * radius()) * (max - min)).coerceIn(min, max)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // When both thumbs share one value, distance cannot tell them apart: the left is
                // taken if it can still move left (it is above min) and either it cannot move
                // right (it is at max) or the press is left of it; otherwise the right.
                val nearLeft = if (leftSeekBar.value == rightSeekBar.value) {
                    leftSeekBar.value > min && (leftSeekBar.value >= max || event.x < xOf(leftSeekBar.value))
                } else {
                    // Otherwise the nearer thumb wins, the left on a tie.
                    Math.abs(event.x - xOf(leftSeekBar.value)) <= Math.abs(event.x - xOf(rightSeekBar.value))
                }
                val bar = if (nearLeft) leftSeekBar else rightSeekBar
                touched = bar
                listener?.onStartTrackingTouch(this, bar === leftSeekBar)
                // The press itself moves the chosen thumb to the touch point.
                move(bar, event.x)
            }
            MotionEvent.ACTION_MOVE -> touched?.let { move(it, event.x) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touched?.let {
                touched = null
                listener?.onStopTrackingTouch(this, it === leftSeekBar)
            }
        }
        return true
    }

    private fun move(bar: SeekBar, x: Float) {
        val v = valueAt(x)
        // A thumb stops at the other: dragging the left to 80 while the right is at 70 leaves it
        // at 70.
        bar.value = if (bar === leftSeekBar) minOf(v, rightSeekBar.value) else maxOf(v, leftSeekBar.value)
        invalidate()
        listener?.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true)
    }

    override fun onDraw(canvas: Canvas) {
        // The line sits two thirds of the way down, leaving room above it for the labels.
        val cy = height * 2 / 3f
        // The line is half a thumb radius thick.
        paint.strokeWidth = radius() / 2
        paint.color = Color.parseColor("#DFE2E6")
        canvas.drawLine(radius(), cy, width - radius(), cy, paint)
        paint.color = Color.parseColor("#2798EB")
        // The part between the thumbs is drawn over the full track.
        canvas.drawLine(xOf(leftSeekBar.value), cy, xOf(rightSeekBar.value), cy, paint)
        for (bar in listOf(leftSeekBar, rightSeekBar)) {
            val x = xOf(bar.value)
            canvas.drawCircle(x, cy, radius(), paint)
            // Each label is centred over its thumb, two radii above the line, in the same paint as
            // the thumbs.
            canvas.drawText(bar.indicatorTextDecimalFormat.format(bar.value), x, cy - 2 * radius(), paint)
        }
    }
}
