/*
 * Draws a scanning overlay: a translucent dark layer with a square window cleared out of it, a
 * bitmap sliding down inside that window, a thin white border and blue corner brackets.
 * onSizeChanged computes the window rectangle and the bitmap's source rectangle, and onDraw needs
 * both. onStart builds one repeating animator that moves bitmapRectF downward and calls
 * invalidate, and onPause cancels it. The Paint objects and bitmapRectF are shared between the
 * drawing methods and the animator callback.
 */
package com.xc.august.smart.widge

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.bradalia.lib.util.logE
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.color

/**
 * @Description: 扫描遮罩
 */
class ScanMask: View {
    /**
     * Created on the first onStart call and reused afterwards, so repeated start and pause calls
     * keep a single animator.
     */
    private var animator: ValueAnimator? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        mWidth = w
        mHeight = h
        logE("width $w height $h")
        // The window is a square of side 2*side, centred horizontally and placed mostly above the
        // vertical centre; with side 224 on a 1080x1920 view it runs from (316, 568) to (764,
        // 1016).
        rectF = RectF((mWidth / 2 - side).toFloat(), (mHeight / 2 - side * 7 / 4).toFloat(),
            (mWidth / 2 + side).toFloat(), (mHeight / 2 + side / 4).toFloat())

        // The source rectangle covers the whole bitmap, so the scan image is scaled into
        // bitmapRectF.
        rect = Rect(0, 0, bitmap.width, bitmap.height)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle:Int = 0): super(context, attrs, defStyle)

    init {
        // A software layer gives the view its own bitmap, so the CLEAR xfermode makes the window
        // transparent to whatever is behind the view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    var mTop = 0

    private var mWidth = 0
    private var mHeight = 0
    // 中心的矩形
    var rectF: RectF? = null
    // 中心矩形的位图位置
    var bitmapRectF: RectF? = null
    var rect: Rect? = null
    val path: Path = Path()
    // 正方形边长的一半
    val side = (112 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()

    val paint: Paint = Paint()
    val pathPaint: Paint = Paint()

    /**
     * Decoded once, when the view is built, and reused for every frame.
     */
    private val bitmap:Bitmap = BitmapFactory.decodeResource(resources, R.drawable.scan_image)

    init {
        paint.isAntiAlias = true
        pathPaint.isAntiAlias = true
        paint.flags = Paint.ANTI_ALIAS_FLAG
        pathPaint.flags = Paint.ANTI_ALIAS_FLAG
        // With CLEAR, anything this paint draws erases the overlay pixels instead of adding
        // colour.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawColor = Color.parseColor("#66000000")
        canvas.drawColor(drawColor)
        path.reset()
        // rectF must already be set by onSizeChanged, because the `!!` throws while it is still
        // null.
        path.addRect(rectF!!, Path.Direction.CW)
        canvas.drawPath(path, paint)
        bitmapRectF?.let {
            // Skipped until the animator has produced a position; after onPause the bitmap stays
            // at its last position.
            canvas.drawBitmap(bitmap, rect, it, pathPaint)
        }
        // Drawn last so the border and corners sit on top of the scan image.
        drawRect(canvas)
    }

    private fun drawRect(canvas: Canvas?) {

        // pathPaint is also used for drawBitmap in onDraw, so the style and colour set here carry
        // over to the next frame.
        pathPaint.style = Paint.Style.STROKE
        pathPaint.color = color(context, R.color.background_white)
        pathPaint.strokeWidth = (2 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt().toFloat()
        canvas?.drawRect(rectF!!, pathPaint)

        pathPaint.color = color(context, R.color.uniform_bg_blue_color)
        // The corner brackets are twice as thick as the border and drawn over it.
        pathPaint.strokeWidth = (4* MyApp.app.resources.displayMetrics.density + 0.5f).toInt().toFloat()

        // ___-
        // |
        //
        //
        //
        // |
        // --____
        val path = Path()
        //  | 上
        path.moveTo(
            rectF!!.left,
            rectF!!.top + (16* MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        )
        // Each moveTo starts a new subpath, so the four corners are separate L shapes with 16dp
        // arms rather than one connected outline.
        path.lineTo(rectF!!.left, rectF!!.top)
        path.lineTo(
            rectF!!.left + (16* MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
            rectF!!.top
        )

        //-   上
        path.moveTo(
            rectF!!.right - (16* MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
            rectF!!.top
        )
        path.lineTo(rectF!!.right, rectF!!.top)
        path.lineTo(
            rectF!!.right,
            rectF!!.top + (16* MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        )

        // ____  下
        path.moveTo(
            rectF!!.left + (16* MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
            rectF!!.bottom
        )
        path.lineTo(rectF!!.left, rectF!!.bottom)
        path.lineTo(
            rectF!!.left,
            rectF!!.bottom - (16* MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        )

        // _  下
        // |
        path.moveTo(
            rectF!!.right - (16* MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
            rectF!!.bottom
        )
        path.lineTo(rectF!!.right, rectF!!.bottom)
        path.lineTo(
            rectF!!.right,
            rectF!!.bottom - (16* MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        )

        // All four corners are stroked in one call.
        canvas?.drawPath(path, pathPaint)
    }

    fun onStart() {
        if (animator == null) {
            // The value runs from 0 to 2, which multiplied by side spans the window's full height
            // of 2*side.
            animator = ValueAnimator.ofFloat(0f, 2f)
            animator?.run {
                repeatCount = ValueAnimator.INFINITE
                duration = 5000L
                // 扫描图从矩形顶部向下移动
                addUpdateListener {
                    // This is the same top as rectF, recomputed here so the animation follows the
                    // current view size.
                    val top = mHeight / 2 - side *7 / 4
                    val t = (it.animatedValue as Float) * side
                    // The image is inset 8dp on each side of the window; at value 1 with side 224
                    // its top is at rectF.top + 224.
                    bitmapRectF = RectF(
                        mWidth / 2f - side + (8* MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                        top + t,
                        mWidth / 2f + side - (8* MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                        top + bitmap.height + t
                    )

                    // A redraw is requested each frame so onDraw picks up the new bitmapRectF.
                    invalidate()
                }
            }
        }
        animator?.start()
    }

    fun onPause() {
        animator?.cancel()
    }
}
