// Stand-in for CalUtils of the app's modified CalendarView (com.haibin.calendarview.CalUtils), in no served build:
// today's date, and the shared "init" flag: true until a day is picked in a CalendarView (the app's views then stop
// drawing today as selected); the app sets it back to true when a calendar screen closes.
package com.haibin.calendarview;

public class CalUtils {
    private static final CalUtils INSTANCE = new CalUtils();
    private boolean init = true;

    public static CalUtils getInstance() {
        return INSTANCE;
    }

    /** Today. */
    public Calendar getCurDay() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar day = new Calendar();
        day.setYear(now.get(java.util.Calendar.YEAR));
        day.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        day.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentMonth(true);
        day.setCurrentDay(true);
        return day;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }
}
