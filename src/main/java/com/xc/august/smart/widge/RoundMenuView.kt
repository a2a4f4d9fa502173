package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.xc.august.smart.R
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A round direction pad of four sectors around a centre: 0 up, 1 right, 2 down, 3 left. Pressing a
 * sector reports it to the touch listener and lifting to the up listener; the pressed sector is
 * drawn in the selected colour. With setPtz(0) the pad takes no presses.
 */
class RoundMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnClickTouchListener {
        fun OnClickTouch(position: Int)
    }

    interface OnClickUpListener {
        fun OnClickUp(position: Int)
    }

    private var touchListener: OnClickTouchListener? = null
    private var upListener: OnClickUpListener? = null
    private var normalColor: Int
    private var selectedColor: Int
    private var ptz = 1
    private var pressed = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#666666") }
    private val oval = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DLRoundMenuView)
        normalColor = a.getColor(R.styleable.DLRoundMenuView_RMRoundMenuNormalBackgroundColor, Color.WHITE)
        selectedColor = a.getColor(R.styleable.DLRoundMenuView_RMRoundMenuSelectedBackgroundColor, Color.parseColor("#DFE2E6"))
        a.recycle()
    }

    fun setClickTouchListener(listener: OnClickTouchListener?) {
        touchListener = listener
    }

    fun setClickUpListener(listener: OnClickUpListener?) {
        upListener = listener
    }

    fun setRoundMenuSelectedBackgroundColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    /** The device's pan-tilt support; 0 means none. */
    fun setPtz(ptz: Int) {
        this.ptz = ptz
    }

    /** The sector under (x, y), or -1 for the centre and outside the pad. */
    private fun sectorAt(x: Float, y: Float): Int {
        val dx = x - width / 2f
        val dy = y - height / 2f
        val radius = minOf(width, height) / 2f
        val distance = hypot(dx, dy)
        if (distance > radius || distance < radius / 3) return -1
        // Angle clockwise from straight up, in degrees.
        val angle = (Math.toDegrees(atan2(dx.toDouble(), -dy.toDouble())) + 405) % 360
        return (angle / 90).toInt()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (ptz == 0 || !isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressed = sectorAt(event.x, event.y)
                if (pressed < 0) return false
                invalidate()
                touchListener?.OnClickTouch(pressed)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val position = pressed
                pressed = -1
                invalidate()
                if (position >= 0) upListener?.OnClickUp(position)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        for (i in 0..3) {
            paint.color = if (i == pressed) selectedColor else normalColor
            // Sector i spans 90 degrees centred on its direction (canvas angles start at 3 o'clock).
            canvas.drawArc(oval, -135f + i * 90f, 90f, true, paint)
            val r = radius * 2 / 3
            val ax = cx + r * listOf(0f, 1f, 0f, -1f)[i]
            val ay = cy + r * listOf(-1f, 0f, 1f, 0f)[i]
            canvas.drawCircle(ax, ay, radius / 14, arrowPaint)
        }
        paint.color = normalColor
        canvas.drawCircle(cx, cy, radius / 3, paint)
    }
}
