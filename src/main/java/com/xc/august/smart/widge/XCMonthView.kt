/*
 * A single-month view for the haibin calendar that compares each cell with `CalUtils`' current
 * day. Days up to and including that day get a filled light-gray disc. Later days get a 2px
 * outlined ring and other-month text, whether or not they are selected. Today is also drawn as
 * selected whenever `CalUtils` reports `isInit`. A small red dot near the top-right corner of the
 * cell marks scheme days.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.CalUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.color

class XCMonthView(context: Context) : MonthView(context) {

    var mRadius = 0

    var mBeforePaint = Paint()

    /**
     * The stroke paint used only for the ring around days after the current day.
     */
    var mAfterPaint = Paint()

    val labelPaint: Paint = Paint()

    /**
     * 10dp truncated to whole pixels after adding 0.5, used as the scheme dot's inset from the
     * right and top.
     */
    var offset = (10 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt().toFloat()

    override fun onPreviewHook() {
        // Two fifths of the smaller cell side, using integer math. A 90x110 cell gives 90/5*2 =
        // 36.
        mRadius = mItemWidth.coerceAtMost(mItemHeight) / 5 * 2
        mBeforePaint.color = context.color(R.color.uniform_bg_light_gray_color)
        mAfterPaint.color = context.color(R.color.uniform_bg_gray_white_color)
        labelPaint.color = context.color(R.color.uniform_bg_red_color)
        mBeforePaint.isAntiAlias = true
        labelPaint.isAntiAlias = true
        mAfterPaint.isAntiAlias = true
        mBeforePaint.style = Paint.Style.FILL
        labelPaint.style = Paint.Style.FILL
        mAfterPaint.style = Paint.Style.STROKE
        mAfterPaint.strokeWidth = 2f
        super.onPreviewHook()
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2

        // A result of 0 or less means the cell is on or before `curDay`, including today itself.
        if (calendar.compareTo(CalUtils.getInstance().curDay) <= 0) {
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mBeforePaint)
            if (calendar.isCurrentDay) {
                // With `isInit` true, today gets the selected circle and text even when the user
                // has selected a different day.
                if (CalUtils.getInstance().isInit) {
                    canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
                    canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY, mSelectTextPaint)
                } else {
                    canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY, mCurMonthTextPaint)
                }
            }
            // If today is selected while `isInit` is true, the same circle and text are drawn a
            // second time over the identical output.
            if (isSelected) {
                canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
                canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY, mSelectTextPaint)
            } else if (calendar.isCurrentDay) {

            } else {
                canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY, if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint)
            }
        } else {
            // Days after the current day skip `isSelected` and `isCurrentMonth`, so they always
            // use the other-month text paint.
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mAfterPaint)
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY, mOtherMonthTextPaint)
        }
    }

    /**
     * Unlike `MultiMonthView`, this override gets no previous-selected or next-selected flags. It
     * draws the same centered selected circle.
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        canvas.drawCircle((x + mItemWidth / 2).toFloat(), (y + mItemHeight / 2).toFloat(), mRadius.toFloat(), mSelectedPaint)
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // A fixed 6-pixel dot, placed `offset` pixels in from the cell's right edge and down from
        // its top edge.
        canvas.drawCircle(x + mItemWidth - offset, y + offset, 6f, labelPaint)
    }
}
