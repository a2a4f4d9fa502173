/*
 * Draws a vertical connection indicator: a two-tone disc in the middle of the view, with three
 * dots above it and three below on the horizontal center line. An endless ValueAnimator serves
 * only as a beat. Its values are never read; each repeat shifts the two highlighted dots one step
 * and redraws. All positions come from the size captured in onSizeChanged.
 */
package com.xc.august.smart.widge

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.extension.color

class DeviceConnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle){
    var mWidth: Float = 0F
    var mHeight: Float = 0F
    val pointColor = context.color(R.color.uniform_bg_blue_color)
    val centerColor = Color.WHITE
    val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var pointRadius = 8f
    var radius : Float = 0f
    var vacancy : Float = 0f
    var first = 1
    var second = 2
    val anim = ValueAnimator.ofFloat(0f,1f)
    var clearance = 0f
    val count = 6
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mHeight = h.toFloat()
        radius = mWidth / 2
        vacancy = mHeight - mWidth
        // Splits the height the disc leaves free into eight equal gaps: four above it and four
        // below, one before each dot and one next to the disc. Example: w=100, h=300 gives vacancy
        // 200 and clearance (200-96)/8 = 13.
        clearance = (vacancy - count * pointRadius * 2) / (count + 2)
    }

    init {
        pointPaint.color = pointColor
        pointPaint.style = Paint.Style.FILL
        centerPaint.style = Paint.Style.FILL
        anim.duration = 800
        anim.repeatCount = -1
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
                // Second stays one index ahead of first, so the bright dot (alpha 255) leads the
                // dimmer one (125). After index 5 both wrap to 0, so the highlight jumps from the
                // bottom dot back to the top.
                first = (first + 1) % count
                second = (second + 1) % count
                invalidate()
            }

            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationStart(p0: Animator?) {

            }

            override fun onAnimationEnd(p0: Animator?) {

            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCenterCirCle(canvas)
        drawPoint(canvas)
    }

    private fun drawPoint(canvas: Canvas?) {
        //上面
        for (i in 0 until count/2) {
            pointPaint.alpha = 85
            if (i== first) {
                pointPaint.alpha = 125
            }

            if (i== second) {
                pointPaint.alpha = 255
            }
            canvas?.drawCircle(mWidth/2, (i+1)*clearance+(i * 2 + 1) * pointRadius,pointRadius,pointPaint)
        }

        //下面
        for (i in 3 until count) {
            pointPaint.alpha = 85
            if (i== first) {
                pointPaint.alpha = 125
            }

            if (i== second) {
                pointPaint.alpha = 255
            }
            // Lower dots begin below the disc, whose bottom lies at width + 4 gaps + 6 radii. With
            // w=100 and h=300, dot 3 is centered at 100 + 5*13 + 7*8 = 221, one gap below the disc
            // edge at 200.
            canvas?.drawCircle(mWidth/2, mWidth+(i+2)*clearance+(i * 2 + 1) * pointRadius,pointRadius,pointPaint)
        }
    }

    private fun drawCenterCirCle(canvas: Canvas?) {
        val centerRadius = radius *2/3
        // Alpha is set after each color because setColor also replaces the alpha.
        centerPaint.color = pointColor
        centerPaint.alpha = 125
        canvas?.drawCircle(mWidth/2,mHeight/2,radius,centerPaint)
        centerPaint.color = centerColor
        centerPaint.alpha = 255
        canvas?.drawCircle(mWidth/2,mHeight/2,centerRadius,centerPaint)
    }

    fun starAnim() {
        anim.start()
    }
    fun stopAnim() {
        anim.cancel()
    }

}
