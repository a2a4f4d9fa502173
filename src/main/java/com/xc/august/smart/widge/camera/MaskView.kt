/*
 * Paints a tint over the whole view except a circle at its centre, building the shape again on
 * each draw so it follows the view's size.
 */
package com.xc.august.smart.widge.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Dims the camera preview outside a centred circle, where the face is to be placed.
 */
class MaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        path.reset()
        // With EVEN_ODD fill the circle lies inside the rectangle, is covered twice and so stays
        // unpainted.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // The radius is 40% of the shorter side: a 1000×800 view gets a circle of radius 320 at
        // (500, 400).
        path.addCircle(width / 2f, height / 2f, minOf(width, height) * 0.4f, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }
}
