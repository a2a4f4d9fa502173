/*
 * Binds the pop_cal layout. Its root LinearLayout holds a CalendarView with a date label, left and
 * right images, a month label, a period_of_time row, hour and minute EditText fields for a start
 * and an end time, and a period_sure text view. inflate builds the tree, can add it to a parent,
 * and hands the root to bind. bind looks up all twelve children by id, in a fixed order, and
 * stores them in public final fields. The first one not found ends binding with an exception that
 * names its id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.xc.august.smart.R;

/**
 * 类名:PopCalBinding
 *
 */
public final class PopCalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottom;

  /**
   * CalendarView here is the type from the com.haibin.calendarview library, not the platform
   * widget of the same simple name.
   */
  @NonNull
  public final CalendarView cal;

  @NonNull
  public final TextView calendarDate;

  @NonNull
  public final ImageView calendarLeft;

  @NonNull
  public final ImageView calendarRight;

  @NonNull
  public final TextView month;

  @NonNull
  public final EditText periodEndTimeHour;

  @NonNull
  public final EditText periodEndTimeMinute;

  /**
   * Kept as a LinearLayout, so the layout must declare period_of_time as one, or the assignment in
   * bind fails.
   */
  @NonNull
  public final LinearLayout periodOfTime;

  @NonNull
  public final EditText periodStartTimeHour;

  @NonNull
  public final EditText periodStartTimeMinute;

  @NonNull
  public final TextView periodSure;

  private PopCalBinding(@NonNull LinearLayout rootView, @NonNull View bottom,
      @NonNull CalendarView cal, @NonNull TextView calendarDate, @NonNull ImageView calendarLeft,
      @NonNull ImageView calendarRight, @NonNull TextView month,
      @NonNull EditText periodEndTimeHour, @NonNull EditText periodEndTimeMinute,
      @NonNull LinearLayout periodOfTime, @NonNull EditText periodStartTimeHour,
      @NonNull EditText periodStartTimeMinute, @NonNull TextView periodSure) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cal = cal;
    this.calendarDate = calendarDate;
    this.calendarLeft = calendarLeft;
    this.calendarRight = calendarRight;
    this.month = month;
    this.periodEndTimeHour = periodEndTimeHour;
    this.periodEndTimeMinute = periodEndTimeMinute;
    this.periodOfTime = periodOfTime;
    this.periodStartTimeHour = periodStartTimeHour;
    this.periodStartTimeMinute = periodStartTimeMinute;
    this.periodSure = periodSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching at inflate time makes the call return the new root instead of the parent.
    // attachToParent is applied afterwards with addView.
    View root = inflater.inflate(R.layout.pop_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCalBinding bind(@NonNull View rootView) {
    int id;
    // All twelve lookups must succeed before the binding is built. id is updated before each
    // lookup so that, after an early exit, it holds the failing id. For example, if bottom through
    // calendar_right are found but month is not, id is R.id.month, and the six later ids are never
    // searched for.
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cal;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view with this id but of another type throws ClassCastException here rather
      // than returning null.
      CalendarView cal = ViewBindings.findChildViewById(rootView, id);
      if (cal == null) {
        break missingId;
      }

      id = R.id.calendar_date;
      TextView calendarDate = ViewBindings.findChildViewById(rootView, id);
      if (calendarDate == null) {
        break missingId;
      }

      id = R.id.calendar_left;
      ImageView calendarLeft = ViewBindings.findChildViewById(rootView, id);
      if (calendarLeft == null) {
        break missingId;
      }

      id = R.id.calendar_right;
      ImageView calendarRight = ViewBindings.findChildViewById(rootView, id);
      if (calendarRight == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.period_end_time_hour;
      EditText periodEndTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (periodEndTimeHour == null) {
        break missingId;
      }

      id = R.id.period_end_time_minute;
      EditText periodEndTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (periodEndTimeMinute == null) {
        break missingId;
      }

      id = R.id.period_of_time;
      LinearLayout periodOfTime = ViewBindings.findChildViewById(rootView, id);
      if (periodOfTime == null) {
        break missingId;
      }

      id = R.id.period_start_time_hour;
      EditText periodStartTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (periodStartTimeHour == null) {
        break missingId;
      }

      id = R.id.period_start_time_minute;
      EditText periodStartTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (periodStartTimeMinute == null) {
        break missingId;
      }

      id = R.id.period_sure;
      TextView periodSure = ViewBindings.findChildViewById(rootView, id);
      if (periodSure == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the cast fails with ClassCastException for any other
      // root type.
      return new PopCalBinding((LinearLayout) rootView, bottom, cal, calendarDate, calendarLeft,
          calendarRight, month, periodEndTimeHour, periodEndTimeMinute, periodOfTime,
          periodStartTimeHour, periodStartTimeMinute, periodSure);
    }
    // getResourceName gives the full name of the failing id, in the package:type/entry form, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
