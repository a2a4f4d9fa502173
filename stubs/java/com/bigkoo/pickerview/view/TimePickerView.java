// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), not served here: wheels for the
// date/time fields the builder's setType enables; submit reports the date (fields without a wheel keep the start
// date's value, but seconds without a wheel are 0), kept inside the builder's range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] mColumns = new NumberPicker[6];
    private final Calendar mDate;

    public TimePickerView(PickerOptions options) {
        super(options);
        mDate = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (!options.type[5]) mDate.set(Calendar.SECOND, 0);
        mDate.set(Calendar.MILLISECOND, 0);
        clamp(mDate);
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[][] bounds = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            mColumns[i] = addWheel(bounds[i][0], bounds[i][1], wheelValue(i), options.cyclic, options.labels[i]);
            mColumns[i].setOnValueChangedListener((picker, oldVal, newVal) -> readWheels());
        }
        showDate();
    }

    private int wheelValue(int column) {
        return mDate.get(FIELDS[column]) + (column == 1 ? 1 : 0);
    }

    /** Copies the wheels into the date, then keeps the day within its month and the date within the range. */
    private void readWheels() {
        int day = mColumns[2] != null ? mColumns[2].getValue() : mDate.get(Calendar.DAY_OF_MONTH);
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i != 2 && mColumns[i] != null) mDate.set(FIELDS[i], mColumns[i].getValue() - (i == 1 ? 1 : 0));
        }
        mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp(mDate);
        showDate();
    }

    private void clamp(Calendar date) {
        if (mOptions.startDate != null && date.before(mOptions.startDate)) date.setTimeInMillis(mOptions.startDate.getTimeInMillis());
        if (mOptions.endDate != null && date.after(mOptions.endDate)) date.setTimeInMillis(mOptions.endDate.getTimeInMillis());
    }

    private void showDate() {
        if (mColumns[2] != null) mColumns[2].setMaxValue(mDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 6; i++) {
            if (mColumns[i] != null) mColumns[i].setValue(wheelValue(i));
        }
    }

    @Override
    protected void onSubmit(View v) {
        readWheels();
        if (mOptions.timeSelectListener != null) mOptions.timeSelectListener.onTimeSelect(mDate.getTime(), v);
    }

    @Override
    protected void onCancel() {
        if (mOptions.timeCancelListener != null) mOptions.timeCancelListener.onCancel();
    }
}
