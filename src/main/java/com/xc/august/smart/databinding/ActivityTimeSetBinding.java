/*
 * Binds activity_time_set: three TextViews for start, end and week, each with a matching
 * LinearLayout whose name ends in Click. It also binds a timeSetSure TextView and a toolbar, all
 * under a LinearLayout root. Both inflate overloads pass the root to bind. bind checks eight ids
 * in a fixed order and throws on the first one missing, so every public field of a returned
 * binding is non-null.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityTimeSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeSetEnd;

  @NonNull
  public final LinearLayout timeSetEndClick;

  @NonNull
  public final TextView timeSetStart;

  @NonNull
  public final LinearLayout timeSetStartClick;

  @NonNull
  public final TextView timeSetSure;

  @NonNull
  public final TextView timeSetWeek;

  @NonNull
  public final LinearLayout timeSetWeekClick;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which
   * guarantees the non-null contract on each field.
   */
  private ActivityTimeSetBinding(@NonNull LinearLayout rootView, @NonNull TextView timeSetEnd,
      @NonNull LinearLayout timeSetEndClick, @NonNull TextView timeSetStart,
      @NonNull LinearLayout timeSetStartClick, @NonNull TextView timeSetSure,
      @NonNull TextView timeSetWeek, @NonNull LinearLayout timeSetWeekClick,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.timeSetEnd = timeSetEnd;
    this.timeSetEndClick = timeSetEndClick;
    this.timeSetStart = timeSetStart;
    this.timeSetStartClick = timeSetStartClick;
    this.timeSetSure = timeSetSure;
    this.timeSetWeek = timeSetWeek;
    this.timeSetWeekClick = timeSetWeekClick;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place getRoot() in the
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps one code path for both cases.
    // bind then always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_time_set, parent, false);
    // The parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of the checks decides which id is reported when several are missing. For example,
    // with both time_set_start and toolbar absent, only time_set_start is named, because the block
    // is left at the first failure.
    missingId: {
      id = R.id.time_set_end;
      TextView timeSetEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeSetEnd == null) {
        break missingId;
      }

      id = R.id.time_set_end_click;
      LinearLayout timeSetEndClick = ViewBindings.findChildViewById(rootView, id);
      if (timeSetEndClick == null) {
        break missingId;
      }

      id = R.id.time_set_start;
      TextView timeSetStart = ViewBindings.findChildViewById(rootView, id);
      if (timeSetStart == null) {
        break missingId;
      }

      id = R.id.time_set_start_click;
      LinearLayout timeSetStartClick = ViewBindings.findChildViewById(rootView, id);
      if (timeSetStartClick == null) {
        break missingId;
      }

      id = R.id.time_set_sure;
      TextView timeSetSure = ViewBindings.findChildViewById(rootView, id);
      if (timeSetSure == null) {
        break missingId;
      }

      id = R.id.time_set_week;
      TextView timeSetWeek = ViewBindings.findChildViewById(rootView, id);
      if (timeSetWeek == null) {
        break missingId;
      }

      id = R.id.time_set_week_click;
      LinearLayout timeSetWeekClick = ViewBindings.findChildViewById(rootView, id);
      if (timeSetWeekClick == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root element is another type throws a
      // ClassCastException here.
      return new ActivityTimeSetBinding((LinearLayout) rootView, timeSetEnd, timeSetEndClick,
          timeSetStart, timeSetStartClick, timeSetSure, timeSetWeek, timeSetWeekClick, toolbar);
    }
    // id holds the last id tried, which is the one that came back null. getResourceName turns it
    // into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
