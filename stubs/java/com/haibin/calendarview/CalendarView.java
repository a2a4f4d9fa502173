// Stand-in for CalendarView (com.haibin.calendarview.CalendarView), not served here: shows one month (or, with a
// week_view attribute, one week) of day cells drawn by the page class named in the layout's month_view / week_view
// attribute (default: a plain month), pages with scrollToPre/scrollToNext, marks the scheme days, and reports the
// picked day (single selection, or multiple once a multi-select listener is set).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private final BaseView mPage;
    private final boolean mWeekMode;
    /** First day shown on the page (the 1st of the month, or the week's Sunday). */
    private final java.util.Calendar mAnchor = java.util.Calendar.getInstance();
    private Calendar mSelected = new Calendar();
    private final List<Calendar> mMultiSelected = new ArrayList<>();
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarMultiSelectListener mMultiSelectListener;
    private OnCalendarInterceptListener mInterceptListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthView = attribute(attrs, "month_view"), weekView = attribute(attrs, "week_view");
        mWeekMode = monthView == null && weekView != null;
        mPage = monthView != null ? newPage(context, monthView) : weekView != null ? newPage(context, weekView) : new DefaultMonthView(context);
        mPage.mOwner = this;
        addView(mPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAnchor.setTimeInMillis(System.currentTimeMillis());
        if (!mWeekMode) mAnchor.set(java.util.Calendar.DAY_OF_MONTH, 1);
        layoutPage();
    }

    private static String attribute(AttributeSet attrs, String name) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        }
        return null;
    }

    private static BaseView newPage(Context context, String className) {
        try {
            return (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("calendar page " + className, e);
        }
    }

    private void layoutPage() {
        java.util.Calendar c = (java.util.Calendar) mAnchor.clone();
        int month = mAnchor.get(java.util.Calendar.MONTH);
        int days;
        if (mWeekMode) {
            c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
            days = 7;
        } else {
            int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
            int cells = lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            days = (cells + 6) / 7 * 7;
            c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        }
        Calendar today = CalUtils.getInstance().getCurDay();
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(mWeekMode || c.get(java.util.Calendar.MONTH) == month);
            day.setCurrentDay(day.equals(today));
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mPage.mItems = items;
        mPage.requestLayout();
        mPage.invalidate();
    }

    private void movePage(int step) {
        // Pages without limit; the library stops at its configured minimum and maximum year.
        mAnchor.add(mWeekMode ? java.util.Calendar.WEEK_OF_YEAR : java.util.Calendar.MONTH, step);
        layoutPage();
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mAnchor.get(java.util.Calendar.YEAR), mAnchor.get(java.util.Calendar.MONTH) + 1);
        }
    }

    /**
     * smoothScroll is ignored here, as it is in scrollToNext; the library animates the page turn
     * when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        movePage(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        movePage(1);
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes;
        mPage.invalidate();
    }

    /** The picked day; not available (isAvailable() false) before a pick. */
    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public void addSelectedCalendars(Calendar calendar) {
        if (!mMultiSelected.contains(calendar)) mMultiSelected.add(calendar);
        mPage.invalidate();
    }

    public void clearMultiSelect() {
        mMultiSelected.clear();
        mPage.invalidate();
    }

    boolean hasScheme(Calendar day) {
        return mSchemes != null && mSchemes.containsKey(day.toString());
    }

    boolean isSelected(Calendar day) {
        return mMultiSelectListener != null ? mMultiSelected.contains(day) : day.equals(mSelected);
    }

    void onDayClick(Calendar day) {
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(day)) {
            mInterceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        if (mMultiSelectListener != null) {
            if (!mMultiSelected.remove(day)) mMultiSelected.add(day);
            mPage.invalidate();
            // The size limit passed is unbounded and onMultiSelectOutOfSize is never called; the
            // library passes its configured maximum and calls that method once the maximum is
            // reached.
            mMultiSelectListener.onCalendarMultiSelect(day, mMultiSelected.size(), Integer.MAX_VALUE);
            return;
        }
        mSelected = day;
        CalUtils.getInstance().setInit(false);
        if (!day.isCurrentMonth()) {
            movePage(Integer.compare(day.compareTo(mPage.mItems.get(7)), 0));
        }
        mPage.invalidate();
        if (mSelectListener != null) mSelectListener.onCalendarSelect(day, true);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        mMultiSelectListener = listener;
        mPage.invalidate();
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange because it has no date range; the library
         * calls it for a day outside its set range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarMultiSelectListener {
        /**
         * This stub never calls it either, since it has no range.
         */
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    /** Days for which onCalendarIntercept answers true cannot be picked. */
    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /** month is 1-12. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** The page used when the layout names none: a filled circle behind the selected day. */
    static final class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSelectedPaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
