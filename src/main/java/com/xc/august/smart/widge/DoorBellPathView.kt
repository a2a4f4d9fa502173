/*
 * Draws a thin gray outline that runs along the bottom edge across the screen width and rises into
 * a smooth hump centered on the screen. The hump width comes from a dimension resource plus two
 * 12dp margins and is fixed at construction. Only the baseline height follows the view's size.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.dimens
import com.xc.august.smart.extension.screenWidth

class DoorBellPathView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr){
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val path: Path
    var total = 0f
    var period = 0f
    var screenWidth = 0f
    var mWidth = 0f
    var height: Float = 0F

    init {
        paint.strokeWidth = 2f
        paint.style = Paint.Style.STROKE
        paint.color = context.color(R.color.uniform_bg_shallow_gray_color)
        paint.isAntiAlias = true
        paint.isDither = true
        path = Path()
        total = context.dimens(R.dimen.door_bell_open_door_size).toFloat()+
                (12 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt() * 2
        // The hump spans four periods, so its full width equals total.
        period = total/4
        screenWidth = context.screenWidth().toFloat()
        mWidth = screenWidth/2
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        height = h.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        path.moveTo(0f,height)
        path.lineTo(mWidth-period*2,height)
        path.quadTo(mWidth-period/2*3,height,mWidth-period,height/2)
        // This control point sits above the top edge (negative y), which lifts the crest. Example:
        // total 200 and screen 1080 give period 50, a hump from x 440 to 640, and a crest control
        // at (540, -10).
        path.quadTo(mWidth,-period/5,mWidth+period,height/2)
        path.quadTo(period/2*3+mWidth,height,mWidth + period*2,height)
        path.lineTo(screenWidth,height)
        canvas.drawPath(path,paint)
    }
}
