/*
 * Uses a filled GradientDrawable as the text view's background, with its colour and corner radius
 * read from attributes.
 */
package com.xc.august.smart.widge.tab.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.xc.august.smart.R

/**
 * The small rounded badge (dot or count) on a tab.
 */
class MsgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * When true, the default, each resize sets the corner radius to half the height, which makes
     * the badge a pill or, when square, a circle: a 16 px tall badge gets radius 8.
     */
    private val isRadiusHalfHeight: Boolean
    private val shape = GradientDrawable()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MsgView)
        shape.setColor(a.getColor(R.styleable.MsgView_mv_backgroundColor, Color.parseColor("#F35A5A")))
        // Kept only when mv_isRadiusHalfHeight is false; otherwise onSizeChanged replaces it.
        shape.cornerRadius = a.getDimension(R.styleable.MsgView_mv_cornerRadius, 0f)
        isRadiusHalfHeight = a.getBoolean(R.styleable.MsgView_mv_isRadiusHalfHeight, true)
        a.recycle()
        background = shape
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isRadiusHalfHeight) shape.cornerRadius = h / 2f
    }
}
