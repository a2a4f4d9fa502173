/*
 * A `MultiMonthView` for the haibin calendar that draws every day as a filled light-gray disc.
 * Selected days get a disc in the library's selected paint, and scheme days get a small red dot
 * near the top-right corner of the cell. `onPreviewHook` sets the radius and the paints before
 * calling super, and the draw overrides read these values for each cell.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MultiMonthView
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.color

class XCMonth2View(context: Context) : MultiMonthView(context) {

    /**
     * Two fifths of the smaller cell side, using integer math. A 100x120 cell gives 100/5*2 = 40.
     */
    var mRadius = 0

    var mBeforePaint = Paint()

    val labelPaint: Paint = Paint()

    /**
     * 10dp rounded to whole pixels. At density 2.75, 27.5+0.5 truncates to 28, which becomes 28f.
     * It is used as the dot's inset from the cell's right and top edges.
     */
    var offset = (10 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt().toFloat()

    override fun onPreviewHook() {
        mRadius = mItemWidth.coerceAtMost(mItemHeight) / 5 * 2
        mBeforePaint.color = context.color(R.color.uniform_bg_light_gray_color)
        labelPaint.color = context.color(R.color.uniform_bg_red_color)
        mBeforePaint.isAntiAlias = true
        labelPaint.isAntiAlias = true
        mBeforePaint.style = Paint.Style.FILL
        labelPaint.style = Paint.Style.FILL
        super.onPreviewHook()
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2

        // Every cell gets the gray disc first, so the selected circle and the text are painted
        // over it.
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mBeforePaint)

        // Today is drawn here with the current-month paint. If today is also selected, the
        // selected text is then drawn over it.
        if (calendar.isCurrentDay) {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY, mCurMonthTextPaint)
        }
        if (isSelected) {
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY, mSelectTextPaint)
        } else if (calendar.isCurrentDay) {

        } else {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY, if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint)
        }
    }


    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelectedPre: Boolean, isSelectedNext: Boolean): Boolean {
        canvas.drawCircle((x + mItemWidth / 2).toFloat(), (y + mItemHeight / 2).toFloat(), mRadius.toFloat(), mSelectedPaint)
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean) {
        // The 6f radius is in raw pixels and is not scaled by density, unlike `offset`.
        canvas.drawCircle(x + mItemWidth - offset, y + offset, 6f, labelPaint)
    }
}
