/*
 * Draws a square brightness slider with a radial-gradient background, a faint ring and a lamp
 * image. The image is drawn as an uncoloured base with a coloured fill clipped from the bottom up
 * to the fraction pos, and a grey marker bar sits at the top of the fill. Moves and lifts of a
 * press that starts on the image set pos, clamped to 0.28..1. They also reset both gradient
 * colours to that lightness through the HSL helpers, notify the listener and redraw. onSizeChanged
 * sets the centre and image sizes and rescales both bitmaps, all of which onDraw and onTouchEvent
 * read, and the setColor overloads seed the gradient colours from outside.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.xc.august.smart.R

/*
  亮度调节
 */
class LampBrightness @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {


    /**
     * Receives pos on every move and on release; while it is null, nobody is notified.
     */
    var lis: BrightnessListener? = null

    var centerX = 0
    var centerY = 0

    var bitmapWidth = 0
    var bitmapHeight = 0

    //图片宽度占view宽度的比例
    val widthPro = 0.261333

    //图片高度占view高度的比例
    val heightPro = 0.41666

    /**
     * -1 is the ARGB int for opaque white, the gradient centre colour until setColor or
     * changeBrightness replaces it.
     */
    var startColor = -1
    var endColor = Color.parseColor("#FFC8AD8A")

    val bitmapPaint = Paint()
    val bgPaint = Paint()
    val circlePaint = Paint()
    val mPaint = Paint()

    /**
     * Filled fraction of the image height, measured from the bottom; changeBrightness also uses it
     * as the HSL lightness of both gradient colours.
     */
    var pos = 0.28f
    /**
     * Read only by setColor(Int), as the base HSV value that pos scales up.
     */
    var brightness = 0.5f

    val lineWidth = 40
    val lineHeight = 8

    //亮度填充图 按pos裁剪后绘制在透明底图上
    var bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.agust_lamp_brightness)

    //透明底图
    var transBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.agust_lamp_brightness_transparent)

    init {
        bitmapPaint.style = Paint.Style.FILL
        bitmapPaint.isAntiAlias = true
        bitmapPaint.isDither = true
        bgPaint.style = Paint.Style.FILL
        bgPaint.isAntiAlias = true
        bgPaint.isDither = true
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.color = Color.parseColor("#FFD8D8D8")

        circlePaint.style = Paint.Style.STROKE
        circlePaint.isAntiAlias = true
        circlePaint.isDither = true
        circlePaint.color = Color.WHITE
        circlePaint.alpha = 100
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2
        centerY = h / 2

        // The image box is a fixed share of the view; for example, a 750 px square gives 195 by
        // 312 px.
        bitmapWidth = (w * widthPro).toInt()
        bitmapHeight = (h * heightPro).toInt()

        val bw = bitmap.width
        val bh = bitmap.height
        val mmatrix = Matrix()
        // The scale is taken from the width alone, so the bitmaps' drawn height follows their own
        // aspect ratio, not bitmapHeight.
        val scale = bitmapWidth.toFloat() / bw.toFloat()
        mmatrix.preScale(scale, scale)

        // Both bitmaps get the same matrix, so the coloured fill lines up over the transparent
        // base.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, mmatrix, false)
        transBitmap = Bitmap.createBitmap(transBitmap, 0, 0, bw, bh, mmatrix, false)


    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background goes first, the image over it, and the marker last so it stays on top.
        drawBackground(canvas) //绘制背景

        drawBitmap(canvas)
        drawLine(canvas)
    }

    private fun drawLine(canvas: Canvas) {
        // The bar is 40 by 8 px, centred horizontally, with its top 10 px below the fill boundary;
        // with bitmapHeight 312 and pos 0.5 that is 166 px below the image top.
        canvas.drawRoundRect(
            centerX - lineWidth / 2f,
            centerY - bitmapHeight / 2f + bitmapHeight * (1f - pos) + 10f,
            centerX + lineWidth / 2f,
            centerY - bitmapHeight / 2f + bitmapHeight * (1f - pos) + 10f + lineHeight,
            6f,
            6f,
            mPaint
        )
    }

    //绘制中间图片
    private fun drawBitmap(canvas: Canvas) {
        // The base is drawn whole, then the coloured bitmap covers only its lower pos share.
        canvas.drawBitmap(
            transBitmap,
            centerX - bitmapWidth / 2f,
            centerY - bitmapHeight / 2f,
            bitmapPaint
        )
        // 位移多少像素前面是无色的，后面是有色的
        val dy = (bitmapHeight * (1 - pos)).toInt()
        //src 需要显示的bitmap区域，如果为null的话，就显示整个bitmap
        // Rect(left, top, right, bottom) left 区域中最左侧位置，top 区域中最靠上位置
        val src = Rect(0, dy, bitmapWidth, bitmapHeight)
        // dst 是bitmap在手机屏幕上的显示位置，包括裁剪和拉伸效果，如果dst的宽高比和src的宽高比不一致，就会产生拉伸效果
        val dst = Rect(
            centerX - bitmapWidth / 2,
            centerY - bitmapHeight / 2 + dy,
            centerX + bitmapWidth / 2,
            centerY + bitmapHeight / 2
        )
        // src and dst span the same rows, so the fill is cut rather than stretched; for example,
        // bitmapHeight 312 and pos 0.28 give dy 224, so only the bottom 88 rows are coloured.
        canvas.drawBitmap(bitmap, src, dst, bitmapPaint)
    }

    /**
     * 底色
     */
    private fun drawBackground(canvas: Canvas) {
        //注意x，y是圆心坐标，而且都是相对该view的坐标
        val vg = RadialGradient(
            centerX.toFloat(), centerY.toFloat(),
            388.5f, startColor,  //半径和起始颜色
            endColor,  //结束颜色
            Shader.TileMode.CLAMP //渲染模式
        )
        // The shader is rebuilt on each draw so it picks up the current startColor and endColor;
        // its 388.5 radius is in pixels, whatever the view size.
        bgPaint.shader = vg

        // Doubling the centre gives back the view size, so the gradient fills the whole view.
        canvas.drawRect(0f, 0f, centerX * 2f, centerY * 2f, bgPaint)

        // 控制图背景
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), bitmapWidth * 1.2f, circlePaint)
    }

    /**
     * 测量，得到v的宽度和高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthM = MeasureSpec.getSize(widthMeasureSpec)
        widthM = (widthM * 1.08).toInt()
        val sizeWC = MeasureSpec.makeMeasureSpec(widthM, MeasureSpec.EXACTLY)
        // The width spec is passed for both dimensions, so the view is measured square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //判断x，y坐标是否在Bitmap位置范围内
                val x = event.x
                val y = event.y
                // Inside the image box the press is claimed with true; elsewhere the default
                // handling decides.
                if (x >= centerX - bitmapWidth / 2 && y >= centerY - bitmapHeight / 2
                    && x <= centerX + bitmapWidth / 2 && y <= centerY + bitmapHeight / 2
                ) {
                    return true
                }
                return super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val y = event.y
                // 我们喜欢坐标轴永远向上的
                var ratio = (centerY + bitmapHeight / 2 - y) / bitmapHeight
                if (ratio > 1f) {
                    ratio = 1f
                }
                // The floor of 0.28 keeps some fill visible, and touches above the image cap pos
                // at 1.
                pos = if (ratio < 0.28f) 0.28f else ratio
                //上下滑
                changeBrightness();
                // Colours are recomputed before listeners run; MOVE reports pos as it changes and
                // UP reports the final value.
                if (event.action == MotionEvent.ACTION_MOVE) {
                    lis?.move(pos)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    lis?.up(pos)
                }
                //重绘
                invalidate()
            }
        }
        // MOVE, UP and any other action return true; only DOWN returns early through its own
        // branch.
        return true
    }

    /**
     * Keeps the hue of the given colour; the start has zero saturation and the end keeps the
     * saturation. Both use HSV value brightness * (1 + pos), for example 0.5 * 1.28 = 0.64.
     */
    fun setColor(color: Int) { //控制器设置maxBrightNess的显示颜色值,浅色-》深色
        val hsv = floatArrayOf(0f, 0f, 0f)
        Color.colorToHSV(color, hsv)
        val starthsv = floatArrayOf(hsv[0], 0f, brightness + pos * brightness)
        startColor = Color.HSVToColor(starthsv)
        val endhsv = floatArrayOf(hsv[0], hsv[1], brightness + pos * brightness)
        endColor = Color.HSVToColor(endhsv)
        invalidate()
    }

    /**
     * 侦听亮度变化
     *
     */
    interface BrightnessListener {
        //移动
        fun move(brightness: Float)

        //抬起
        fun up(brightness: Float)
    }

    /**
     * RGB转HSL
     */
    fun RGBtoHSL(r: Int, g: Int, b: Int, hsl: FloatArray) {
        // The hue comes from which channel is largest, then is scaled by 60 degrees. For example,
        // 255,0,0 gives hue 0, saturation 1 and lightness 0.5, and greys get hue and saturation 0.
        var h = 0f
        var s = 0f
        val l: Float
        val rf = r / 255f
        val gf = g / 255f
        val bf = b / 255f
        val max = Math.max(rf, Math.max(gf, bf))
        val min = Math.min(rf, Math.min(gf, bf))
        val deltaMaxMin = max - min
        l = (max + min) / 2f
        if (max == min) {
            h = 0f
            s = 0f
        } else {
            if (max == rf) {
                h = (gf - bf) / deltaMaxMin % 6f
            } else if (max == gf) {
                h = (bf - rf) / deltaMaxMin + 2f
            } else {
                h = (rf - gf) / deltaMaxMin + 4f
            }
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f))
        }
        hsl[0] = h * 60f % 360
        hsl[1] = s
        hsl[2] = l
    }

    /**
     * HSL转RGB
     */
    fun HslToRgb(h: Float, s: Float, l: Float): Int {
        val r: Int
        val g: Int
        val b: Int
        if (s == 0f) { // HSL values = 0 ~ 1
            r = (l * 255).toInt() // RGB results = 0 ~ 255
            b = r
            g = b
        } else {
            val temp1: Float
            // temp1 is the upper bound of the channel range and temp2 the lower; they sum to 2l.
            if (l < 0.5f) {
                temp1 = l * (1 + s)
            } else {
                temp1 = l + s - l * s
            }
            val temp2 = 2 * l - temp1
            val hue = (h / 360).toDouble()
            //分别对应R、G、B的色相偏移
            val temp = doubleArrayOf(
                hue + 0.3333333f,
                hue,
                hue - 0.3333333f
            )
            // Each channel offset is wrapped into 0..1 and then mapped in pieces: a rising ramp
            // below 1/6, temp1 up to 1/2, a falling ramp to 2/3, and temp2 beyond. For example, h
            // 0, s 1, l 0.5 gives temp1 1 and temp2 0, so the result is 255,0,0.
            for (i in 0..2) {
                if (temp[i] < 0) {
                    temp[i] += 1.0
                } else if (temp[i] > 1) {
                    temp[i] -= 1.0
                }
                if (6 * temp[i] < 1) {
                    temp[i] = temp2 + (temp1 - temp2) * 6 * temp[i]
                } else {
                    if (2 * temp[i] < 1) {
                        temp[i] = temp1.toDouble()
                    } else {
                        if (3 * temp[i] < 2) {
                            temp[i] = temp2 + (temp1 - temp2) * (2.0f / 3.0f - temp[i]) * 6
                        } else {
                            temp[i] = temp2.toDouble()
                        }
                    }
                }
            }
            // Truncation toward zero can land one below the rounded channel value.
            r = (temp[0] * 255).toInt()
            g = (temp[1] * 255).toInt()
            b = (temp[2] * 255).toInt()
        }

        Log.e("msg", "rgb   " + r + "  " + g + "  " + b)
        return Color.rgb(r, g, b)
    }


    /**
     * hsv[2] becomes pos directly, without the 0.28 floor that touch applies. The start colour is
     * fixed at lightness 0.28 and the end colour at pos, and hsv[0] and hsv[1] go to HslToRgb as
     * HSL hue and saturation.
     */
    fun setColor(hsv: FloatArray) {
        //控制器设置maxBrightNess的显示颜色值,浅色-》深色
        pos = hsv[2]
        startColor = HslToRgb(hsv[0], hsv[1], 0.28f)
        endColor = HslToRgb(hsv[0], hsv[1], pos)
        invalidate()
    }


    private fun changeBrightness() {
        //按当前pos重新计算起止颜色的亮度
        val hsb1 = floatArrayOf(0f, 0f, 0f)
        // Unpacks the RGB channels and drops alpha. Each colour keeps its hue and saturation and
        // only its lightness is set to pos, so both end at the same lightness.
        var red = startColor and 0x00ff0000 shr 16
        var green: Int = startColor and 0x0000ff00 shr 8
        var blue: Int = startColor and 0x000000ff
        RGBtoHSL(red, green, blue, hsb1)
        startColor = HslToRgb(hsb1[0], hsb1[1], pos)
        val hsb2 = floatArrayOf(0f, 0f, 0f)
        red = endColor and 0x00ff0000 shr 16
        green = endColor and 0x0000ff00 shr 8
        blue = endColor and 0x000000ff
        RGBtoHSL(red, green, blue, hsb2)
        endColor = HslToRgb(hsb2[0], hsb2[1], pos)
    }


}
