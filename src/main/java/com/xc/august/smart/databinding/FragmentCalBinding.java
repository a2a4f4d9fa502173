/*
 * Wraps the fragment_cal layout in typed fields. inflate builds the view tree without attaching
 * it, adds it to a parent when asked, and passes the root to bind. bind finds the calendar, the
 * date and month text views and the left and right images by id. Instances come only from bind,
 * which returns only when all five views exist, so no field is ever null; a missing view ends in a
 * NullPointerException instead.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.xc.august.smart.R;

public final class FragmentCalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Private, so bind is the only way to build one, and the fields stay non-null.
   */
  private FragmentCalBinding(@NonNull LinearLayout rootView, @NonNull CalendarView cal,
      @NonNull TextView calendarDate, @NonNull ImageView calendarLeft,
      @NonNull ImageView calendarRight, @NonNull TextView month) {
    this.rootView = rootView;
    this.cal = cal;
    this.calendarDate = calendarDate;
    this.calendarLeft = calendarLeft;
    this.calendarRight = calendarRight;
    this.month = month;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the root's layout parameters without adding
    // it. The add happens below only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cal;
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

      // Reached only after all five lookups succeed; the cast needs the layout's root to be a
      // LinearLayout.
      return new FragmentCalBinding((LinearLayout) rootView, cal, calendarDate, calendarLeft,
          calendarRight, month);
    }
    // Lookups run in field order, so if cal and month were both missing, id still holds cal's id
    // and the message names cal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
