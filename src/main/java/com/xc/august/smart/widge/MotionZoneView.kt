/*
 * Draws and edits a rectangular zone over the screen: a white-bordered blue rectangle with eight
 * ring handles and a close icon, which the user can drag to move or resize by a handle. On
 * ACTION_DOWN, checkPos maps the screen touch to a handle code stored in touchArea. Each
 * ACTION_MOVE then applies the pointer delta since the last event to the matching edges through
 * layout(), clamped to the screen and a minimum size, and calls trans. getPoints and setZone
 * convert between the view bounds and an XCPoint in hundredths of the screen size, and startLayout
 * places a default square in the screen centre. The checked flag switches between edit mode and a
 * collapsed mode that only waits for a release inside the bounds.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.xc.august.ipc.bean.XCPoint
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.screenHeight
import com.xc.august.smart.extension.screenWidth

/**
 * The view bounds are larger than the drawn zone. outerRadius on the left and bottom leaves room
 * for the handle rings, and closeWidth on the top and right leaves room for the close icon, so
 * every conversion between bounds and zone adds or removes these margins.
 */
class MotionZoneView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : View(context, attributeSet, defStyle) {
    /**
     * Thickness in pixels of the white border left between lineRect and centerRect.
     */
    private val lineWidth = 1
    /**
     * Handle codes stored in touchArea; checkPos picks one per gesture and ACTION_MOVE switches on
     * it.
     */
    private val leftTop = 1
    private val rightTop = 2
    private val leftBottom = 3
    private val rightBottom = 4
    private val leftPos = 6
    private val topPos = 7
    private val rightPos = 8
    private val bottomPos = 9
    private val center = 10
    private val close = 11
    /**
     * 60dp converted to pixels with rounding (density 3 gives 180); it sets the size of each
     * handle's hit region in checkPos.
     */
    private val area = (60 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()//触摸区域大小默认设置为60dp
    /**
     * Starts at 10, the same code as center, so a move with no prior down drags the whole view.
     */
    private var touchArea = 10
    private val outerRadius = 10f//变换点的外径
    private val innerRadius = 6f
    private var lineRect: Rect? = null
    private var centerRect: Rect? = null
    private var mHeight = 0
    private var mWidth = 0
    /**
     * True while editing; when false, onDraw skips the icon and handles and onTouchEvent only
     * reacts to a release inside the bounds.
     */
    var checked = true
    /**
     * Screen position of the pointer at the last handled event; ACTION_MOVE replaces it after each
     * step, so every delta is incremental rather than measured from the initial down.
     */
    var rawX = 0f
    var rawY = 0f
    /**
     * Captured at construction; all drag clamps and percentage conversions use these values unless
     * they are reassigned.
     */
    var mScreenWidth = context.screenWidth()
    var mScreenHeight = context.screenHeight()
    val minWidth: Int
    private val closeWidth = 60//关闭按钮宽度

    init {
        // 180dp in pixels, used as the smallest allowed width and height while resizing and as the
        // side of the square in startLayout.
        minWidth = (180 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * mPaint fills the border and the outer handle rings, and alphaPaint fills the zone body and
     * the inner dots, so each handle shows as a white ring around a blue dot.
     */
    private val mPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val alphaPaint = Paint().apply {
        color = color(context, R.color.uniform_bg_blue_color)
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    /**
     * Callback run after every move step and after the close button removes the view.
     */
    var trans: () -> Unit = {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passes the width spec for both dimensions, so the measured height follows the width
        // constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both rects are rebuilt from the current size on each draw, so they match the latest
        // layout() result; centerRect is lineRect inset by lineWidth on each side, leaving a 1px
        // white frame.
        lineRect = Rect(outerRadius.toInt(), closeWidth, mWidth - closeWidth, mHeight - outerRadius.toInt())
        canvas.drawRect(lineRect!!, mPaint)
        centerRect = Rect(outerRadius.toInt() + lineWidth, closeWidth + lineWidth, mWidth - closeWidth - lineWidth, mHeight - lineWidth - outerRadius.toInt())
        canvas.drawRect(centerRect!!, alphaPaint)
        if (checked) {
            //关闭切图
            val bm = BitmapFactory.decodeResource(context.resources, R.drawable.motion_zone_view_close)
            // The icon is decoded on every draw and recycled once drawn.
            val matrix = Matrix()
            // The icon is scaled to be closeWidth pixels wide. The translate is set before
            // postScale, so it is scaled too: with a 120px icon, scale is 0.5, the pre-translate
            // is 2*(mWidth-60) and the final offset is mWidth-60, which puts the icon in the
            // top-right margin.
            val scale = closeWidth.toFloat() / bm.width.toFloat()
            matrix.setTranslate((mWidth - closeWidth) / scale, 0f)
            matrix.postScale(scale, scale)
            canvas.drawBitmap(bm, matrix, null)
            //回收不需要的Bitmap
            bm.recycle()
            mPaint.color = Color.WHITE
            // Handles sit at the corners and along each edge of lineRect. The white circles are
            // drawn before the smaller blue ones, so each handle becomes a 4px white ring.
            canvas.drawCircle(outerRadius, closeWidth.toFloat(), outerRadius, mPaint)//上左
            canvas.drawCircle((mWidth - closeWidth) / 2f, closeWidth.toFloat(), outerRadius, mPaint)//上中
            canvas.drawCircle(mWidth - closeWidth.toFloat(), closeWidth.toFloat(), outerRadius, mPaint)//上右
            canvas.drawCircle(outerRadius, mHeight / 2 + closeWidth / 2f, outerRadius, mPaint)//左中
            canvas.drawCircle(mWidth - closeWidth.toFloat(), mHeight / 2 + closeWidth / 2f, outerRadius, mPaint)//右中
            canvas.drawCircle(outerRadius, mHeight - outerRadius, outerRadius, mPaint)//下左
            canvas.drawCircle((mWidth - closeWidth) / 2f, mHeight - outerRadius, outerRadius, mPaint)//下中
            canvas.drawCircle(mWidth - closeWidth.toFloat(), mHeight - outerRadius, outerRadius, mPaint)//下右

            canvas.drawCircle(outerRadius, closeWidth.toFloat(), innerRadius, alphaPaint)//上左
            canvas.drawCircle((mWidth - closeWidth) / 2.toFloat(), closeWidth.toFloat(), innerRadius, alphaPaint)//上中
            canvas.drawCircle(mWidth - closeWidth.toFloat(), closeWidth.toFloat(), innerRadius, alphaPaint)//上右
            canvas.drawCircle(outerRadius, mHeight / 2 + closeWidth / 2f, innerRadius, alphaPaint)//左中
            canvas.drawCircle(mWidth - closeWidth.toFloat(), mHeight / 2 + closeWidth / 2f, innerRadius, alphaPaint)//右中
            canvas.drawCircle(outerRadius, mHeight - outerRadius, innerRadius, alphaPaint)//下左
            canvas.drawCircle((mWidth - closeWidth) / 2f, mHeight - outerRadius, innerRadius, alphaPaint)//下中
            canvas.drawCircle(mWidth - closeWidth.toFloat(), mHeight - outerRadius, innerRadius, alphaPaint)//下右
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // In collapsed mode only ACTION_UP is acted on: its raw screen position is compared with
        // the view's left/top/right/bottom, and a hit restores edit mode and redraws. Returning
        // true keeps the whole gesture in this view either way.
        if (!checked) {//收缩
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    val rawX = event.rawX
                    val rawY = event.rawY
                    if (rawX > left && rawX < right && rawY > top && rawY < bottom) {//恢复正常模式
                        checked = true
                        this.invalidate()
                    }
                }
            }
            return true
        } else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    rawX = event.rawX
                    rawY = event.rawY
                    // The down position decides which handle this gesture moves for all of its
                    // ACTION_MOVE events.
                    checkPos(rawX.toInt(), rawY.toInt())
                }
                MotionEvent.ACTION_MOVE -> {
                    // The delta since the previous event, in screen pixels; it is truncated to Int
                    // when added to an edge.
                    val x = event.rawX - rawX
                    val y = event.rawY - rawY
                    when (touchArea) {
                        leftTop -> {//左上
                            // Each moved edge is first clamped so the drawn zone stays on screen:
                            // left at -outerRadius puts the zone edge at 0, and top at -closeWidth
                            // does the same for the top. The size rule then pulls the dragged edge
                            // back if the opposite edge would be nearer than minWidth; e.g. right
                            // 800, minWidth 540 and l 400 give l = 260.
                            var l = left + x.toInt()
                            if (l < -outerRadius) {
                                l = -outerRadius.toInt()
                            }
                            if (right - l < minWidth) {
                                l = right - minWidth
                            }
                            var t = top + y.toInt()
                            if (t < -closeWidth) {
                                t = -closeWidth
                            }
                            if (bottom - t < minWidth) {
                                t = bottom - minWidth
                            }
                            layout(l, t, right, bottom)
                        }
                        rightTop -> {//右上
                            var t = top + y.toInt()
                            if (t < -closeWidth) {
                                t = -closeWidth
                            }
                            if (bottom - t < minWidth) {
                                t = bottom - minWidth
                            }

                            var r = right + x.toInt()
                            // Right may reach mScreenWidth + closeWidth, which puts the zone's
                            // right edge, inside the closeWidth margin, at the screen width.
                            if (r > (mScreenWidth + closeWidth)) {
                                r = mScreenWidth + closeWidth
                            }
                            if (r < left + minWidth) {
                                r = left + minWidth
                            }

                            layout(left, t, r, bottom)
                        }
                        leftBottom -> {//左下
                            var l = left + x.toInt()
                            if (l < -outerRadius) {
                                l = -outerRadius.toInt()
                            }
                            if (right - l < minWidth) {
                                l = right - minWidth
                            }

                            var b = bottom + y.toInt()
                            // Bottom may pass the screen height by outerRadius, the margin below
                            // the zone, so the zone's bottom edge can reach the screen edge.
                            if (b > mScreenHeight + outerRadius) {
                                b = mScreenHeight + outerRadius.toInt()
                            }
                            if (b < top + minWidth) {
                                b = top + minWidth
                            }

                            layout(l, top, right, b)
                        }
                        rightBottom -> {//右下
                            var r = right + x.toInt()
                            if (r > (mScreenWidth + closeWidth)) {
                                r = mScreenWidth + closeWidth
                            }
                            if (r < left + minWidth) {
                                r = left + minWidth
                            }

                            var b = bottom + y.toInt()
                            if (b > mScreenHeight + outerRadius) {
                                b = mScreenHeight + outerRadius.toInt()
                            }
                            if (b < top + minWidth) {
                                b = top + minWidth
                            }
                            layout(left, top, r, b)
                        }
                        leftPos -> {//左侧
                            var l = left + x.toInt()
                            if (l < -outerRadius) {
                                l = -outerRadius.toInt()
                            }
                            if (right - l < minWidth) {
                                l = right - minWidth
                            }
                            layout(l, top, right, bottom)
                        }
                        rightPos -> {//右侧
                            var r = right + x.toInt()
                            if (r > (mScreenWidth + closeWidth)) {
                                r = mScreenWidth + closeWidth
                            }
                            if (r < left + minWidth) {
                                r = left + minWidth
                            }
                            layout(left, top, r, bottom)
                        }
                        topPos -> {//上侧
                            var t = top + y.toInt()
                            if (t < -closeWidth) {
                                t = -closeWidth
                            }
                            if (bottom - t < minWidth) {
                                t = bottom - minWidth
                            }
                            layout(left, t, right, bottom)
                        }
                        bottomPos -> {//下侧
                            var b = bottom + y.toInt()
                            if (b > mScreenHeight + outerRadius) {
                                b = mScreenHeight + outerRadius.toInt()
                            }
                            if (b < top + minWidth) {
                                b = top + minWidth
                            }
                            layout(left, top, right, b)
                        }
                        center -> {//中间
                            // A centre drag moves the whole view without changing its size.
                            movePos(x, y)
                        }
                    }
                    // Stores the current position so the next move applies only new motion.
                    rawX = event.rawX
                    rawY = event.rawY
                    trans.invoke()
                }
                MotionEvent.ACTION_UP -> {
                    // Close needs both the down (via checkPos) and the release in the close
                    // corner. The release is tested against the view's right edge and its
                    // on-screen top. On a hit the view leaves edit mode, and only when its parent
                    // is a MotionZoneLayout is it removed and trans called.
                    if (touchArea == close) {
                        val rawX = event.rawX
                        val rawY = event.rawY
                        val location = IntArray(2)
                        this.getLocationOnScreen(location)
                        val top = location[1]
                        if (rawX > (this@MotionZoneView.right - closeWidth) && rawY < (top + closeWidth)) {
                            checked = false
                            if (this.parent is MotionZoneLayout) {
                                (this.parent as MotionZoneLayout).removeView(this)
                                trans.invoke()
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Works in screen coordinates from the view's on-screen origin and tests the regions in a
     * fixed order, where the first match wins and anything unmatched becomes center. Example: with
     * area 180 and the view at screen (100,200) with width 600, a touch at (150,300) misses the
     * close strip (x must exceed 640) but has x < 280 and y < 440, so it selects leftTop.
     */
    private fun checkPos(rawX: Int, rawY: Int) {
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        val top = location[1]
        val left = location[0]
        if (rawX > ((left + mWidth) - closeWidth) && rawY < (top + closeWidth)) {
            touchArea = close
            return
        }
        //上左角
        if (rawX < left + area && rawY < (top + area + closeWidth)) {
            touchArea = leftTop
            return
        }
        // The top-middle hit box lies below the close margin, within area of it, and within area/2
        // on either side of (mWidth - closeWidth)/2, the x used for the top-middle handle in
        // onDraw.
        if (rawY > top + closeWidth && rawY < (top + area + closeWidth) &&
                (rawX > ((((mWidth - closeWidth) / 2) + left) - area / 2) && rawX < ((((mWidth - closeWidth) / 2) + left) + area / 2))) {
            touchArea = topPos
            return
        }
        //上右角
        if (rawY > top + closeWidth && rawY < (top + area + closeWidth) && rawX > left + mWidth - closeWidth - area && rawX < left + mWidth - closeWidth) {
            touchArea = rightTop
            return
        }
        //中左
        if (rawX < left + area && (rawY > top + closeWidth + ((mHeight - closeWidth) / 2 - area / 2) && rawY < (top + closeWidth + ((mHeight - closeWidth) / 2 + area / 2)))) {
            // The left and right middle bands are area tall and centred on top + closeWidth +
            // (mHeight - closeWidth)/2.
            touchArea = leftPos
            return
        }
        //中右
        if (rawX > left + mWidth - closeWidth - area && rawX < left + mWidth - closeWidth && (rawY > top + closeWidth + ((mHeight - closeWidth) / 2 - area / 2) && rawY < (top + closeWidth + ((mHeight - closeWidth) / 2 + area / 2)))) {
            touchArea = rightPos
            return
        }
        //下左角
        if (rawX < left + area && rawY > top + mHeight - area) {
            // The bottom row covers the last area pixels of the view height and is split into
            // left, middle and right like the top row.
            touchArea = leftBottom
            return
        }
        //下中
        if (rawY > top + mHeight - area && rawX > (((((mWidth - closeWidth) / 2) + left) - area / 2)) && rawX < (left + (((mWidth - closeWidth) / 2) + area / 2))) {
            touchArea = bottomPos
            return
        }
        //下右
        if (rawY > top + mHeight - area && rawX > left + mWidth - closeWidth - area && rawX < left + mWidth - closeWidth) {
            touchArea = rightBottom
            return
        }

        touchArea = center
    }

    /**
     * Keeps the size and clamps the new origin so the zone stays between 0 and the screen size on
     * each axis. E.g. with a 1080px screen and width 600, newLeft is at most 540, which gives a
     * right edge of 1140 and a zone edge of 1080.
     */
    fun movePos(x: Float, y: Float) {
        var newLeft = this.left + x.toInt()
        var newTop = this.top + y.toInt()
        //左
        if (newLeft < -outerRadius) {
            newLeft = -outerRadius.toInt()
        }
        //右
        if (newLeft > mScreenWidth - mWidth + closeWidth) {
            newLeft = mScreenWidth - mWidth + closeWidth
        }
        //上
        if (newTop < -closeWidth) {
            newTop = -closeWidth
        }
        //下
        if (newTop > mScreenHeight - mHeight + outerRadius) {
            newTop = mScreenHeight - mHeight + outerRadius.toInt()
        }
        this.layout(newLeft, newTop, newLeft + mWidth, newTop + mHeight)
    }

    /**
     * Returns the zone edges (the view edges minus the margins) as hundredths of the screen size,
     * truncated; e.g. left 90 on a 1000px screen gives (90+10)/1000*100 = 10.
     */
    fun getPoints(): XCPoint {
        return XCPoint(toSpecInt((left + outerRadius) / mScreenWidth),
                toSpecInt((top + closeWidth) / mScreenHeight.toFloat()),
                toSpecInt(((right - closeWidth) / mScreenWidth.toFloat())),
                toSpecInt(((bottom - outerRadius) / mScreenHeight)))
    }

    /**
     * Re-applies the current bounds through layout().
     */
    fun l() {
        layout(left, top, right, bottom)
    }

    /**
     * Lays out a square of side minWidth centred on the screen and clears flag.
     */
    fun startLayout() {
        val left = mScreenWidth / 2 - minWidth / 2
        val top = mScreenHeight / 2 - minWidth / 2
        this.layout(left, top, left + minWidth, top + minWidth)
        flag = false
    }

    /**
     * Inverse of getPoints: hundredths are turned back into pixels and the margins added back,
     * e.g. leftup_x 10 on a 1000px screen gives 100-10 = 90. The four edges go through View's
     * setters rather than layout(). Because getPoints truncates, a round trip can shift an edge by
     * up to a hundredth of the screen.
     */
    fun setZone(point: XCPoint) {
        flag = false
        this.left = (point.leftup_x / 100f * mScreenWidth - outerRadius).toInt()
        this.top = (point.leftup_y / 100f * mScreenHeight - closeWidth).toInt()
        this.right = (point.rightdown_x / 100f * mScreenWidth + closeWidth).toInt()
        this.bottom = (point.rightdown_y / 100f * mScreenHeight + outerRadius).toInt()
    }

    /**
     * Starts true and is cleared by startLayout and setZone.
     */
    var flag = true

    //100倍并转整数
    fun toSpecInt(src: Float): Int {
        // Truncates toward zero, e.g. 0.237 gives 23.
        return (src * 100).toInt()
    }
}
