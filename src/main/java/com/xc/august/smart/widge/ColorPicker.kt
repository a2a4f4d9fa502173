/*
 * Draws a circular hue/saturation wheel with a draggable marker and reports the picked color.
 * onSizeChanged must run before onDraw: it sizes the wheel from the view width, renders it once
 * into a bitmap with createColorWheelBitmap, and parks the marker at the center. Touch events and
 * setColor move the shared point array, derive centerColor from the marker's angle and distance
 * through getColorAtPoint, and then redraw. Only touch events notify colorPickListener. RGBtoHSL
 * and HslToRgb are standalone conversions, used to build the wheel's hue stops and to read a hue
 * in setColor.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import java.util.Arrays
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 颜色选择器
 */
class ColorPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Wheel center in view pixels, set in onSizeChanged; every angle and distance in touch
     * handling and setColor is measured from here.
     */
    private var centerX = 0
    private var centerY = 0
    private var colorWheelRadius = 0
    private var pointRadius = 0
    /**
     * Marker position as x, y view pixels; written by onSizeChanged, onTouchEvent and setColor,
     * and read by drawPoint and getColorAtPoint.
     */
    private var point = floatArrayOf(0f, 0f)

    var colorPickListener: ColorPickListener? = null
    /**
     * Color under the marker, painted inside it and returned by getColor; white until the first
     * touch or setColor.
     */
    private var centerColor = Color.WHITE

    /**
     * 主画笔
     */
    private var mPaint: Paint

    /**
     * color wheel画笔
     */
    private var colorWheelPaint: Paint

    /**
     * color wheel Bitmap
     */
    private var colorWheelBitmap: Bitmap? = null


    /**
     * color wheel rectangle
     */
    private var mColorWheelRect: Rect? = null

    init {
        val hsl = FloatArray(3)
        RGBtoHSL(123, 245, 65, hsl)
        Log.e("msg", "hsl   ${Arrays.toString(hsl)}")
        Log.e("msg", "rgb   ${HslToRgb(hsl[0], hsl[1], hsl[2])}")

        mPaint = Paint()
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true
        mPaint.isDither = true

        colorWheelPaint = Paint()
        colorWheelPaint.isAntiAlias = true
        colorWheelPaint.isDither = true
    }

    /**
     * The bitmap and rectangle are only created in onSizeChanged, so drawing relies on layout
     * having happened first.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(
            colorWheelBitmap!!,
            mColorWheelRect!!.left.toFloat(),
            mColorWheelRect!!.top.toFloat(),
            null
        )

        drawPoint(canvas)
    }

    /**
     * A white disc with a disc of the current color 4 px smaller on top gives the marker a white
     * rim.
     */
    private fun drawPoint(canvas: Canvas) {
        mPaint.color = Color.WHITE
        canvas.drawCircle(point[0], point[1], pointRadius.toFloat(), mPaint)

        mPaint.color = centerColor
        canvas.drawCircle(point[0], point[1], (pointRadius - 4).toFloat(), mPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Log.e("msg", "onSizeChanged");
        centerX = w / 2
        centerY = h / 2

        // Both sizes scale with width only: for w = 400 the wheel radius is 180 and the marker
        // radius 20, so a marker on the rim just reaches the view edge (200 + 180 + 20). The
        // height only sets centerY.
        colorWheelRadius = (w * RADIUS_WIDTH_RATIO).toInt()
        pointRadius = (w * (0.5f - RADIUS_WIDTH_RATIO)).toInt()

        mColorWheelRect = Rect(
            centerX - colorWheelRadius,
            centerY - colorWheelRadius,
            centerX + colorWheelRadius,
            centerY + colorWheelRadius
        )
        // Rebuilt on every size change because the gradient geometry depends on colorWheelRadius.
        colorWheelBitmap =
            createColorWheelBitmap(colorWheelRadius * 2, colorWheelRadius * 2)

        // centerColor is not changed here, only the marker position.
        point[0] = centerX.toFloat()
        point[1] = centerY.toFloat()
    }


    /**
     * RGB 转 HSL
     * h:色相. 颜色对应的为0到360的角度. 比如, 红色是0°, 绿色是120°, 蓝色是240°
     * s:饱和度. 用0%至100%表示, 饱和度越大颜色越纯, 饱和度为0颜色呈灰色.
     * l:亮度. 用0%至100%表示, 亮度越大颜色越浅, 颜色也越白. 亮度为0颜色呈黑色, 亮度为1颜色纯白.
     */
    fun RGBtoHSL(r: Int, g: Int, b: Int, hsl: FloatArray) {
        // Channels are scaled to 0..1 and lightness is the mean of the largest and smallest.
        // Example from init: (123, 245, 65) has G as max, delta about 0.706, lightness about
        // 0.608, hue (B - R) / delta + 2 ≈ 1.678 sectors, about 100.7°, and saturation 0.706 / (1
        // - |2·0.608 - 1|) ≈ 0.90.
        val R = r / 255f
        val G = g / 255f
        val B = b / 255f

        val max = max(R, max(G, B))
        val min = min(R, min(G, B))
        val delta = max - min
        val light = (max + min) / 2

        var h: Float = 0f
        var s: Float = 0f

        // Equal channels are a gray; taking this branch also avoids dividing by a zero delta.
        if (max == min) {
            h = 0f
            s = 0f
        } else {
            // Hue is first found in sixths of the circle, offset by which channel is largest: 0
            // for red, 2 for green, 4 for blue.
            if (max == R) {
                h = ((G - B) / delta) % 6
            } else if (max == G) {
                h = ((B - R) / delta) + 2
            } else {
                h = ((R - G) / delta) + 4
            }

            s = delta / (1 - abs(2 * light - 1))
        }

        // Sector units become degrees here.
        h *= 60
        h %= 360

        hsl[0] = h
        hsl[1] = s
        hsl[2] = light
    }

    /**
     * HSL to RGB
     */
    fun HslToRgb(h: Float, s: Float, l: Float): Int {
        var r: Int
        var g: Int
        var b: Int

        if (s == 0f) {//饱和度为0时，即是灰度
            // Truncated, not rounded: l = 0.5 gives 127.
            r = (255 * l).toInt()
            g = r
            b = r
        } else {
            var f1: Float
            var f2: Float
            var hk: Float

            var temp = DoubleArray(3)


            // f2 and f1 are the upper and lower levels that each channel ramps between.
            if (l < 0.5) {
                f2 = l * (1 + s)
            } else {
                f2 = (l + s) - (l * s)
            }

            f1 = 2 * l - f2
            hk = h / 360

            // Each channel samples the same piecewise curve at a hue shifted by +1/3, 0 and -1/3
            // of a turn for red, green and blue.
            temp[0] = hk.toDouble() + 1f / 3f
            temp[1] = hk.toDouble()
            temp[2] = hk.toDouble() - 1f / 3f

            for (i in 0..2) {
                // One wrap is enough because hk stays within 0..1 for hues 0..360, so the shifted
                // values lie between -1/3 and 4/3.
                if (temp[i] < 0) {
                    temp[i] = temp[i] + 1
                } else if (temp[i] > 1) {
                    temp[i] = temp[i] - 1
                }

                // Rising ramp below 1/6, plateau at f2 up to 1/2, falling ramp to 2/3, then f1.
                // For h = 0, s = 1, l = 0.5: f2 = 1 and f1 = 0; red samples 1/3 on the plateau
                // (255), green samples 0 at the foot of the ramp (0), blue wraps to 2/3 where the
                // curve is 0, giving pure red.
                if (6 * temp[i] < 1) {
                    temp[i] = f1 + (f2 - f1) * 6 * temp[i]
                } else if (2 * temp[i] < 1) {
                    temp[i] = f2.toDouble()
                } else if (3 * temp[i] < 2) {
                    temp[i] = f1 + (f2 - f1) * (2f / 3f - temp[i]) * 6
                } else {
                    temp[i] = f1.toDouble()
                }
            }

            // Channels are truncated to 0..255 and packed with full alpha.
            r = (255 * temp[0]).toInt()
            g = (255 * temp[1]).toInt()
            b = (255 * temp[2]).toInt()
        }

        Log.e("msg", "rgb   $r  $g  $b")
        return Color.rgb(r, g, b)
    }

    /**
     * 360度彩色圆环
     */
    private fun createColorWheelBitmap(width: Int, height: Int): Bitmap {
        // The bitmap is exactly the wheel's bounding square; its corners stay transparent.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val colors = IntArray(13)
        val hsl = FloatArray(3)
        hsl[1] = 1f
        hsl[2] = 0.5f

        for (i in colors.indices) {
            // Precedence makes this 360 - ((i·30) % 360): stops run 360, 330, ..., 30, 360, so hue
            // falls as the sweep turns clockwise from 3 o'clock, matching the angle formula in
            // getColorAtPoint.
            hsl[0] = 360 - i * 30 % 360f
            Log.e("msg", "${hsl[0]}            i = $i")
            colors[i] = HslToRgb(hsl[0], hsl[1], hsl[2])
        }
        // The last stop repeats the first so the sweep closes without a seam at 3 o'clock.
        colors[colors.size - 1] = colors[0]

        val sweepGradient =
            SweepGradient((width / 2).toFloat(), (height / 2).toFloat(), colors, null)
        // Opaque white at the center, fading to fully transparent at the rim.
        val radialGradient = RadialGradient(
            width / 2f, height / 2f, colorWheelRadius.toFloat(), Color.WHITE,
            0x00FFFFFF, Shader.TileMode.CLAMP
        )

        // The radial white is drawn over the hue sweep, so colors pale toward the center the way
        // saturation falls.
        val composeShader =
            ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER)
        colorWheelPaint.shader = composeShader

        val canvas = Canvas(bitmap)
        canvas.drawCircle(
            width / 2f, height / 2f, colorWheelRadius.toFloat(), colorWheelPaint
        )

        return bitmap
    }

    /**
     * 处理手指拖动
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_DOWN changes nothing, but returning true for it keeps the later MOVE and UP
        // events coming to this view. The marker therefore moves only once the finger slides or
        // lifts.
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
                // 饱和度随到圆心的距离变化，圆外取1
                val saturation: Double
                if (distance <= colorWheelRadius) {
                    point[0] = x
                    point[1] = y
                    // Saturation is the fraction of the radius reached: halfway out gives 0.5.
                    saturation = distance / colorWheelRadius
                } else {
                    // Outside the wheel, the touch offset is scaled back onto the rim. Example:
                    // center (200, 200), radius 180, touch (400, 200) gives distance 200, pro 0.9
                    // and marker (380, 200). The four quadrant branches all amount to center +
                    // offset · pro.
                    val pro = colorWheelRadius / distance
                    // 修正位置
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
                    saturation = 1.0
                }
                // Computed before either callback so listeners receive the color at the marker as
                // just placed.
                centerColor = getColorAtPoint(saturation.toFloat())
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // Lift reports the final color; each move reports the running color.
                        colorPickListener?.complete(centerColor)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        colorPickListener?.move(centerColor)
                        val hsv = FloatArray(3)
                        Color.colorToHSV(centerColor,hsv)
                        Log.e("msg",Arrays.toString(hsv))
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
    private fun getColorAtPoint(pro: Float): Int {
        // Value stays 1 and saturation comes from the caller; hue is the marker's angle around the
        // center. atan2(dy, -dx) in degrees plus 180 gives 360 straight right and 270 straight
        // below (y grows downward), the same hue the wheel bitmap shows at those angles.
        val hsv = floatArrayOf(0f, 0f, 1f)
        // 映射到颜色环的Hsv
        hsv[0] = (Math.atan2(
            (point[1] - centerY).toDouble(),
            -(point[0] - centerX).toDouble()
        ) / Math.PI * 180f + 180f).toFloat()
        hsv[1] = pro
        return Color.HSVToColor(hsv)
    }

    fun getColor(): Int = centerColor

    /**
     * Places the marker for any color and updates centerColor without calling the listener. Only
     * the hue (from RGBtoHSL) and the HSV saturation are kept, and the stored color always has
     * value 1.
     */
    fun setColor(color: Int) {
        val hsl = FloatArray(3)
        hsl[1] = 1f
        hsl[2] = 1f
        RGBtoHSL(
            (color and 0x00ff0000) shr 16,
            (color and 0x0000ff00) shr 8,
            (color and 0x000000ff) shr 0,
            hsl
        )
        hsl[2] = 0.5f
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsl[1] = hsv[1]
        // Negating the hue follows the wheel's clockwise-falling hue. Example: blue has hue 240,
        // the angle is -240°, and the marker sits at (cx - 0.5r, cy + 0.87r), lower left, where
        // getColorAtPoint reads 240 again.
        val angle = Math.toRadians(-hsl[0].toDouble()).toFloat()
        // Uses the center and radius from the last onSizeChanged; before that they are still 0.
        // The marker's distance from the center scales with the HSV saturation.
        val r = colorWheelRadius * hsl[1]

        point[0] = (centerX + Math.cos(angle.toDouble()) * r).toFloat()
        point[1] = (centerY + Math.sin(angle.toDouble()) * r).toFloat()
        centerColor = getColorAtPoint(hsl[1])
        invalidate()
    }

    /**
     * move fires on each drag event and complete on finger lift; setColor fires neither.
     */
    interface ColorPickListener {
        fun move(color: Int)
        fun complete(color: Int)
    }

    companion object {
        /**
         * Wheel radius as a fraction of view width; the remaining 0.05 of the width becomes the
         * marker radius.
         */
        private const val RADIUS_WIDTH_RATIO = 0.45f
    }
}
