// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder), not served here: collects the
// settings the app chains and builds a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeCancelListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions o;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o = new PickerOptions(context);
        o.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) { o.type = type; return this; }
    public TimePickerBuilder setCancelText(String text) { o.cancelText = text; return this; }
    public TimePickerBuilder setSubmitText(String text) { o.submitText = text; return this; }
    public TimePickerBuilder setContentTextSize(int sp) { o.contentSize = sp; return this; }
    public TimePickerBuilder setTitleSize(int sp) { o.titleSize = sp; return this; }
    /** Label text size: the labels here use the default size. */
    public TimePickerBuilder setSubCalSize(int sp) { return this; }
    public TimePickerBuilder setTitleText(String text) { o.titleText = text; return this; }
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { o.outSideCancelable = cancelable; return this; }
    public TimePickerBuilder isCyclic(boolean cyclic) { o.cyclic = cyclic; return this; }
    public TimePickerBuilder setSubmitColor(int color) { o.submitColor = color; return this; }
    public TimePickerBuilder setCancelColor(int color) { o.cancelColor = color; return this; }
    public TimePickerBuilder setTitleBgColor(int color) { o.titleBgColor = color; return this; }
    public TimePickerBuilder setBgColor(int color) { o.bgColor = color; return this; }
    /** The date the wheels start on (default: now). */
    public TimePickerBuilder setDate(Calendar date) { o.date = date; return this; }
    /** Earliest and latest date that can be picked; either may be null. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) { o.startDate = startDate; o.endDate = endDate; return this; }
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        o.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }
    /** Labels always show beside their wheel here. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) { return this; }
    /** The picker always shows as a dialog here. */
    public TimePickerBuilder isDialog(boolean isDialog) { return this; }
    public TimePickerBuilder setTimeCancelChangeListener(OnTimeCancelListener listener) { o.timeCancelListener = listener; return this; }

    public TimePickerView build() {
        return new TimePickerView(o);
    }
}
