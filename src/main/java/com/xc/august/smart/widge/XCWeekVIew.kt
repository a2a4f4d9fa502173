/*
 * Calendar week row that draws every day as a circle with the day number. onPreviewHook sets the
 * radius and three extra paints before the base class draws. onDrawText picks the circle and text
 * paints for each day: days on or before CalUtils' current day get a filled circle, and later days
 * get an outline. Scheme days also get a small dot near the top-right corner, and the selected day
 * is ringed with the base selected paint.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.haibin.calendarview.CalUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.color

class XCWeekVIew(context: Context) : WeekView(context) {
    override fun onPreviewHook() {
        // The integer division comes before the multiply, so a 100 by 80 cell gives 80 / 5 * 2 =
        // 32, about two fifths of the shorter side, rounded down at the division.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2

        mBeforePaint.color = color(context, R.color.uniform_bg_light_gray_color)
        mAfterPaint.color = color(context, R.color.uniform_bg_gray_white_color)
        labelPaint.color = color(context, R.color.uniform_bg_red_color)

        mBeforePaint.isAntiAlias = true
        labelPaint.isAntiAlias = true
        mAfterPaint.isAntiAlias = true

        mBeforePaint.style = Paint.Style.FILL
        labelPaint.style = Paint.Style.FILL

        // Future days get only a 2 px outline, while past-day circles and scheme dots are filled.
        mAfterPaint.style = Paint.Style.STROKE
        mAfterPaint.strokeWidth = 2f

        super.onPreviewHook()
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar?, x: Int, hasScheme: Boolean): Boolean {
        // x is the cell's left edge, so adding half the item width and half the item height
        // centres the circle in the cell.
        canvas.drawCircle((x + mItemWidth / 2).toFloat(), y + mItemHeight / 2, mRadius.toFloat(), mSelectedPaint)
        return false
    }

    var mBeforePaint = Paint()
    var mAfterPaint = Paint()
    var labelPaint = Paint()
    var mRadius = 0
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx = x + mItemWidth / 2
        val top = y
        val cy = y + mItemHeight / 2
        // This local shadows the inherited mTextBaseLine: it adds the row's top y to the inherited
        // baseline offset to give an absolute text y.
        val mTextBaseLine = top + mTextBaseLine
        if (calendar.compareTo(CalUtils.getInstance().curDay) <= 0) {
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mBeforePaint)
            if (calendar.isCurrentDay) {
                // Today uses the selected style only once CalUtils reports isInit; before that it
                // is drawn as plain current-month text.
                if (CalUtils.getInstance().isInit) {
                    canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
                    canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine, mSelectTextPaint)
                } else canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine, mCurMonthTextPaint)
            }
            // Selection is checked apart from the today case, so a selected today is drawn in the
            // selected style by both branches; the else-if skips today because its text was
            // already drawn above.
            if (isSelected) {
                canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
                canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine, mSelectTextPaint)
            } else if (!calendar.isCurrentDay) {
                canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine, if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint)
            }
        } else {
            // Future days always use the outline circle and other-month text paint, whatever their
            // selection or month.
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mAfterPaint)
            canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine, mOtherMonthTextPaint)
        }
    }

    /**
     * Converts 10 dp to pixels, rounding to the nearest whole number: at density 3.0 this is 10 *
     * 3 + 0.5 = 30.5, truncated to 30.
     */
    var offset = (10 * MyApp.app.getResources().getDisplayMetrics().density + 0.5f).toInt().toFloat()
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar?, x: Int) {
        // Draws a 6 px-radius dot inset by offset from the cell's top-right corner, using the
        // filled label paint.
        canvas.drawCircle(x + (mItemWidth - offset), y + offset, 6f, labelPaint)
    }
}
