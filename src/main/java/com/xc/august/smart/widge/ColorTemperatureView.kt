/*
 * Draws a ring shaded from white at the top to endColor at the bottom and lets a draggable marker
 * pick a temperature between 1000 and 7000. onSizeChanged sizes the ring from the view width, sets
 * up the rotated sweep shader and places the marker. Touch events keep the marker within the ring
 * band, and setTemp places it on the inner edge. In each case getColorAtPoint turns the marker's
 * angle from the top into both centerColor and currentTemp, which the listener and getTemp then
 * read, so it must run before they do. The left and right halves give the same values.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.pow
import kotlin.math.sqrt

class ColorTemperatureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var mWidth = 0
    var mHeight = 0
    var mRadius = 0f
    var centerX = 0
    var centerY = 0
    var shade: SweepGradient? = null
    var strokeWidth = 0f

    val startColor = Color.WHITE
    val endColor = Color.parseColor("#FFDFAD31")
    val mPaint = Paint()

    val pointPaint = Paint()
    /**
     * Inner edge radius of the ring and also the stroke width; it holds 80 only until the first
     * onSizeChanged.
     */
    var innerRadius = 80

    var lis: OnTempListener? = null

    /**
     * White, endColor, white: after the -90° rotation in onSizeChanged, white sits at the top and
     * endColor at the bottom.
     */
    val colors = intArrayOf(
        startColor, endColor, startColor
    )
    private var point = floatArrayOf(0f, 0f)
    private var centerColor = Color.WHITE
    private var pointRadius = 20

    /**
     * Set only as a side effect of getColorAtPoint.
     */
    private var currentTemp = 0
    /**
     * Per-channel difference endHsv - startHsv, filled in init, so getColorAtPoint can interpolate
     * as start + difference · fraction.
     */
    private val tempHsv = floatArrayOf(0f, 1f, 1f)
    private val endHsv = floatArrayOf(0f, 1f, 1f)
    private val startHsv = floatArrayOf(0f, 1f, 1f)

    private val maxTemp = 7000
    private val minTemp = 1000

    init {
        mPaint.style = Paint.Style.STROKE;
        mPaint.isAntiAlias = true;
        mPaint.isDither = true;

        pointPaint.style = Paint.Style.FILL;
        pointPaint.isAntiAlias = true;
        pointPaint.isDither = true;

        Color.colorToHSV(endColor, endHsv)
        Color.colorToHSV(endColor, endHsv)
        Color.colorToHSV(startColor, startHsv)
        tempHsv[0] = endHsv[0] - startHsv[0]
        tempHsv[1] = endHsv[1] - startHsv[1]
        tempHsv[2] = endHsv[2] - startHsv[2]
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w;
        mHeight = h;
        centerX = w / 2
        centerY = h / 2
        shade = SweepGradient(centerX.toFloat(), centerY.toFloat(), colors, null)
        mPaint.shader = shade;
        // For w = 400: innerRadius is (200 - 20) / 2 = 90 and mRadius is 180; onDraw strokes a
        // circle of radius 1.5 · 90 = 135 at width 90, covering exactly 90..180, the band
        // onTouchEvent clamps to.
        innerRadius = (mWidth / 2 - pointRadius) / 2
        mPaint.strokeWidth = innerRadius.toFloat()
        val matrix = Matrix()
        // SweepGradient starts at 3 o'clock; rotating by -90° moves its start to 12 o'clock.
        matrix.setRotate(-90f, centerX.toFloat(), centerY.toFloat())
        shade?.setLocalMatrix(matrix)
        mRadius = (mWidth / 2 - pointRadius).toFloat()

        // Starts at the top of the ring's inner edge, which getColorAtPoint maps to minTemp, unless
        // a temperature is already held, in which case the marker is placed for it.
        point[0] = centerX.toFloat()
        point[1] = (centerY - innerRadius).toFloat()
        if (currentTemp != 0) setTemp(currentTemp)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(
            centerX - innerRadius * 1.5f,
            centerY - innerRadius * 1.5f,
            centerX + innerRadius * 1.5f,
            centerY + innerRadius * 1.5f,
            0f,
            360f,
            false,
            mPaint
        )
        drawPoint(canvas)
    }

    private fun drawPoint(canvas: Canvas) {
        pointPaint.color = Color.WHITE
        canvas.drawCircle(point[0], point[1], pointRadius.toFloat(), pointPaint)
        pointPaint.setShadowLayer(0f, 0f, 0f, Color.GRAY)

        // The inner disc is 4 px smaller, leaving a white rim.
        pointPaint.color = centerColor
        canvas.drawCircle(point[0], point[1], (pointRadius - 4).toFloat(), pointPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // 触摸坐标
                val x = event.x
                val y = event.y
                // 两点之间的距离
                val distance = sqrt(
                    (x - centerX).toDouble().pow(2.0)
                            + (y - centerY).toDouble().pow(2.0)
                )
                // Inside the ring band the marker follows the finger. Closer in, it is pushed out
                // to innerRadius; beyond mRadius, it is pulled in to it. Both moves are along the
                // line from the center through the touch.
                if (distance <= mRadius) {
                    if (distance >= innerRadius) {
                        point[0] = x
                        point[1] = y
                    } else {
                        checkPoint(innerRadius / distance, x, y)
                    }
                } else {
                    val pro = mRadius / distance
                    checkPoint(pro, x, y)
                }
                // Also updates currentTemp, so it must come before the listener calls.
                centerColor = getColorAtPoint()
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        lis?.complete(currentTemp)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        lis?.move(currentTemp)
                    }
                }
                invalidate()
            }
        }
        return true
    }

    /**
     * Radians = Degree * π/180
     * Degree = Radians * 180/π
     */
    private fun getColorAtPoint(): Int {
        // After +90 the angle is 0 at the top, 90 at left, 180 at the bottom and 270 at right. The
        // folds map (-90, 0) and (180, 270] back into 0..180, measured from the top on either
        // side. Example: straight right gives 270, which folds to 90, so temp = 1000 + 6000 ·
        // 90/180 = 4000.
        val hsv = floatArrayOf(0f, 1f, 1f)
        // 映射到颜色环的Hsv
        var angle = Math.atan2(
            (point[1] - centerY).toDouble(),
            -(point[0] - centerX).toDouble()
        ) / Math.PI * 180f + 90

        if (angle < 0 && angle >= -90) {
            angle = -angle;
        } else if (angle > 180) {
            angle = 360 - angle;
        }
        // Only the temperature uses the angle rounded to whole degrees; the color uses the
        // unrounded angle.
        currentTemp = (minTemp + (maxTemp - minTemp) * (Math.rint(angle)/ 180f.toDouble())).toInt()
        // Hue stays endColor's, while saturation and value move linearly from white's at the top
        // to endColor's at the bottom.
        hsv[0] = endHsv[0]
        hsv[1] = startHsv[1] + (tempHsv[1] * (angle / 180)).toFloat()
        hsv[2] = startHsv[2] + ((angle / 180) * tempHsv[2]).toFloat()
        return Color.HSVToColor(hsv)
    }

    /**
     * Scales the offset from the center by pro, putting the point at radius pro · distance; the
     * quadrant branches all come to center + (x - centerX, y - centerY) · pro.
     */
    private fun checkPoint(pro: Double, x: Float, y: Float) {
        if (x <= centerX && y <= centerY) {
            point[0] = centerX - (Math.abs(x - centerX) * pro).toFloat()
            point[1] = centerY - (Math.abs(y - centerY) * pro).toFloat()
        } else if (x > centerX && y <= centerY) {
            point[0] = centerX + (Math.abs(x - centerX) * pro).toFloat()
            point[1] = centerY - (Math.abs(y - centerY) * pro).toFloat()
        } else if (x > centerX && y > centerY) {
            point[0] = centerX + (Math.abs(x - centerX) * pro).toFloat()
            point[1] = centerY + (Math.abs(y - centerY) * pro).toFloat()
        } else {
            point[0] = centerX - (Math.abs(x - centerX) * pro).toFloat()
            point[1] = centerY + (Math.abs(y - centerY) * pro).toFloat()
        }
    }

    fun setTemp(t:Int){
        // Maps 1000..7000 to -90°..90° on the right half at the inner edge: 1000 is the top, 4000
        // straight right and 7000 the bottom. getColorAtPoint then recomputes currentTemp from the
        // placed point, so rounding can make it differ from t.
        val angle = (t - minTemp).toDouble() / (maxTemp - minTemp) * 180 - 90
        val radians = Math.toRadians(angle)
        val x = (centerX + Math.cos(radians) * innerRadius).toFloat()
        val y = (centerY + Math.sin(radians) * innerRadius).toFloat()
        point[0] = x
        point[1] = y
        centerColor = getColorAtPoint()
        invalidate()
    }

    fun getTemp() = currentTemp

    /**
     * move fires on each drag event and complete on lift; setTemp calls neither.
     */
    interface OnTempListener {
        fun move(temp: Int)
        fun complete(temp: Int)
    }
}
