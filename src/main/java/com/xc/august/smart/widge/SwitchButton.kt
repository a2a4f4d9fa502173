/*
 * Replaces CompoundButton's own drawing with a track, filled in onColor when checked and grey when
 * not, and a white thumb at the right or left end. The checked state and the toggle on click come
 * from CompoundButton.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.CompoundButton
import com.xc.august.smart.R

/**
 * An on/off switch drawn as a rounded track with a round thumb; a click flips isChecked.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CompoundButton(context, attrs, defStyleAttr) {

    private val onColor: Int
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton)
        // The kswTintColor attribute sets the on colour, which defaults to blue.
        onColor = a.getColor(R.styleable.SwitchButton_kswTintColor, Color.parseColor("#2798EB"))
        a.recycle()
        isClickable = true
        // Clearing the background leaves onDraw as the only drawing.
        background = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((44 * d).toInt(), widthMeasureSpec),
            resolveSize((24 * d).toInt(), heightMeasureSpec)
        )
    }

    /**
     * Redraws after every state change, including changes set from code.
     */
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        val radius = h / 2
        rect.set(0f, 0f, width.toFloat(), h)
        paint.color = if (isChecked) onColor else Color.parseColor("#DFE2E6")
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = Color.WHITE
        // The thumb's centre is one radius in from the chosen end, and its radius is 2dp smaller
        // than the track's: a 24dp-high track gives a 10dp thumb radius and a 2dp rim.
        val cx = if (isChecked) width - radius else radius
        canvas.drawCircle(cx, radius, radius - 2 * resources.displayMetrics.density, paint)
    }
}
