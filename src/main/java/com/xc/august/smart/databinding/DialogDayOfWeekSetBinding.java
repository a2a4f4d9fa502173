/*
 * Binds dialog_day_of_week_set, a LinearLayout root with four pairs of a CheckBox and a
 * LinearLayout: custom, everyday, mondayThroughFriday and weekend, each with a matching Click
 * container. inflate creates the views, and bind checks all eight ids in declaration order before
 * calling the private constructor. Every field of a returned instance is therefore non-null. The
 * class holds references only and sets no listeners or checked state.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogDayOfWeekSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each CheckBox field has a partner LinearLayout field with the same name plus Click, found
   * through the matching _click id.
   */
  @NonNull
  public final CheckBox custom;

  @NonNull
  public final LinearLayout customClick;

  @NonNull
  public final CheckBox everyday;

  @NonNull
  public final LinearLayout everydayClick;

  @NonNull
  public final CheckBox mondayThroughFriday;

  @NonNull
  public final LinearLayout mondayThroughFridayClick;

  @NonNull
  public final CheckBox weekend;

  @NonNull
  public final LinearLayout weekendClick;

  /**
   * Nine parameters, four of them CheckBox and five LinearLayout, so a misordered argument still
   * compiles; bind passes them in exactly this order.
   */
  private DialogDayOfWeekSetBinding(@NonNull LinearLayout rootView, @NonNull CheckBox custom,
      @NonNull LinearLayout customClick, @NonNull CheckBox everyday,
      @NonNull LinearLayout everydayClick, @NonNull CheckBox mondayThroughFriday,
      @NonNull LinearLayout mondayThroughFridayClick, @NonNull CheckBox weekend,
      @NonNull LinearLayout weekendClick) {
    this.rootView = rootView;
    this.custom = custom;
    this.customClick = customClick;
    this.everyday = everyday;
    this.everydayClick = everydayClick;
    this.mondayThroughFriday = mondayThroughFriday;
    this.mondayThroughFridayClick = mondayThroughFridayClick;
    this.weekend = weekend;
    this.weekendClick = weekendClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayOfWeekSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDayOfWeekSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated LinearLayout, not parent.
    View root = inflater.inflate(R.layout.dialog_day_of_week_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayOfWeekSetBinding bind(@NonNull View rootView) {
    // On the first missing child view, falls through to report its resource name.
    int id;
    // Example: if only weekend_click is absent, seven lookups succeed, id is left at
    // R.id.weekend_click, and the exception names that id; the views already found are discarded.
    missingId: {
      id = R.id.custom;
      CheckBox custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.custom_click;
      LinearLayout customClick = ViewBindings.findChildViewById(rootView, id);
      if (customClick == null) {
        break missingId;
      }

      id = R.id.everyday;
      CheckBox everyday = ViewBindings.findChildViewById(rootView, id);
      if (everyday == null) {
        break missingId;
      }

      id = R.id.everyday_click;
      LinearLayout everydayClick = ViewBindings.findChildViewById(rootView, id);
      if (everydayClick == null) {
        break missingId;
      }

      id = R.id.monday_through_friday;
      CheckBox mondayThroughFriday = ViewBindings.findChildViewById(rootView, id);
      if (mondayThroughFriday == null) {
        break missingId;
      }

      id = R.id.monday_through_friday_click;
      LinearLayout mondayThroughFridayClick = ViewBindings.findChildViewById(rootView, id);
      if (mondayThroughFridayClick == null) {
        break missingId;
      }

      id = R.id.weekend;
      CheckBox weekend = ViewBindings.findChildViewById(rootView, id);
      if (weekend == null) {
        break missingId;
      }

      id = R.id.weekend_click;
      LinearLayout weekendClick = ViewBindings.findChildViewById(rootView, id);
      if (weekendClick == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout to match the layout root; a different root type throws
      // ClassCastException.
      return new DialogDayOfWeekSetBinding((LinearLayout) rootView, custom, customClick, everyday,
          everydayClick, mondayThroughFriday, mondayThroughFridayClick, weekend, weekendClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
