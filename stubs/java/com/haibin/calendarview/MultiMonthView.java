// Part of the CalendarView stand-in (com.haibin.calendarview.MultiMonthView), not served here: a month page for
// multiple selection; the selection hook is told whether the neighbouring days are selected too.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MultiMonthView extends BaseView {
    public MultiMonthView(Context context) {
        super(context);
    }

    /** Draws the selection background; return true to draw the scheme mark on a selected day too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int index, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean schemeOnSelected = isSelected
                && onDrawSelected(canvas, day, x, y, hasScheme, isSelectedAt(index - 1), isSelectedAt(index + 1));
        if (hasScheme && (!isSelected || schemeOnSelected)) onDrawScheme(canvas, day, x, y, isSelected);
        onDrawText(canvas, day, x, y, hasScheme, isSelected);
    }
}
