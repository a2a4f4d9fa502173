// Part of the CalendarView stand-in (com.haibin.calendarview.MonthView), not served here: a month page for single
// selection; subclasses draw each day through the three hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    /** Draws the selection background; return true to draw the scheme mark on a selected day too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int index, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean schemeOnSelected = isSelected && onDrawSelected(canvas, day, x, y, hasScheme);
        if (hasScheme && (!isSelected || schemeOnSelected)) onDrawScheme(canvas, day, x, y);
        onDrawText(canvas, day, x, y, hasScheme, isSelected);
    }
}
