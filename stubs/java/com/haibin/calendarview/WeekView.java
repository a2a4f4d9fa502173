// Part of the CalendarView stand-in (com.haibin.calendarview.WeekView), not served here: a one-week strip; the hooks
// get only the cell's x.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    /** Draws the selection background; return true to draw the scheme mark on a selected day too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int index, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean schemeOnSelected = isSelected && onDrawSelected(canvas, day, x, hasScheme);
        if (hasScheme && (!isSelected || schemeOnSelected)) onDrawScheme(canvas, day, x);
        onDrawText(canvas, day, x, hasScheme, isSelected);
    }
}
