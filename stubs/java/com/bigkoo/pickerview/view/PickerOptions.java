// Part of the Android-PickerView stand-in (com.bigkoo.pickerview), not served here: the settings the builders collect.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeCancelListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public final class PickerOptions {
    public final Context context;
    public String cancelText = "Cancel", submitText = "OK", titleText = "";
    public int contentSize = 17, titleSize = 18;
    public int submitColor = 0xff057dff, cancelColor = 0xff057dff, titleColor = Color.BLACK;
    public int titleBgColor = 0xfff5f5f5, bgColor = Color.WHITE, textColorCenter = Color.BLACK;
    public boolean outSideCancelable = true, cyclic;
    public boolean[] cyclics = new boolean[3];
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = new String[6];
    public Calendar date, startDate, endDate;
    /**
     * One start index only; the library keeps one for each of its three wheels.
     */
    public int option1;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeCancelListener timeCancelListener;
    public OnOptionsSelectListener optionsSelectListener;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
