/*
 * Binds the fragment_week layout to typed references: seven day checkboxes, seven day rows and the
 * root row, all held in final fields. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing view tree to bind. Both paths end in bind, which is the only
 * caller of the private constructor. bind looks up every required child in a fixed order and
 * throws on the first one that is absent, so a returned object never holds a null view. getRoot
 * returns the top LinearLayout for use as a fragment's content.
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

/**
 * A view binding class for the layout file {@code fragment_week.xml}.
 */
public final class FragmentWeekBinding implements ViewBinding {
  /**
   * The top of the inflated tree; weekRoot points at this same object, because bind fills both
   * from the one rootView.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The checkbox fields follow the alphabetical order of their ids, and so do the constructor
   * parameters and the lookups in bind.
   */
  @NonNull
  public final CheckBox ckFriday;

  @NonNull
  public final CheckBox ckMonday;

  @NonNull
  public final CheckBox ckSaturday;

  @NonNull
  public final CheckBox ckSunday;

  @NonNull
  public final CheckBox ckThursday;

  @NonNull
  public final CheckBox ckTuesday;

  @NonNull
  public final CheckBox ckWednesday;

  /**
   * The row fields are also in alphabetical id order; weekRoot falls between weekMonday and
   * weekSaturday in that order.
   */
  @NonNull
  public final LinearLayout weekFriday;

  @NonNull
  public final LinearLayout weekMonday;

  @NonNull
  public final LinearLayout weekRoot;

  @NonNull
  public final LinearLayout weekSaturday;

  @NonNull
  public final LinearLayout weekSunday;

  @NonNull
  public final LinearLayout weekThursday;

  @NonNull
  public final LinearLayout weekTuesday;

  @NonNull
  public final LinearLayout weekWednesday;

  /**
   * Arguments are assigned one to one. Many parameters share a type, so swapping two day arguments
   * would still compile but bind the wrong view; the call in bind must keep this order.
   */
  private FragmentWeekBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckFriday,
      @NonNull CheckBox ckMonday, @NonNull CheckBox ckSaturday, @NonNull CheckBox ckSunday,
      @NonNull CheckBox ckThursday, @NonNull CheckBox ckTuesday, @NonNull CheckBox ckWednesday,
      @NonNull LinearLayout weekFriday, @NonNull LinearLayout weekMonday,
      @NonNull LinearLayout weekRoot, @NonNull LinearLayout weekSaturday,
      @NonNull LinearLayout weekSunday, @NonNull LinearLayout weekThursday,
      @NonNull LinearLayout weekTuesday, @NonNull LinearLayout weekWednesday) {
    this.rootView = rootView;
    this.ckFriday = ckFriday;
    this.ckMonday = ckMonday;
    this.ckSaturday = ckSaturday;
    this.ckSunday = ckSunday;
    this.ckThursday = ckThursday;
    this.ckTuesday = ckTuesday;
    this.ckWednesday = ckWednesday;
    this.weekFriday = weekFriday;
    this.weekMonday = weekMonday;
    this.weekRoot = weekRoot;
    this.weekSaturday = weekSaturday;
    this.weekSunday = weekSunday;
    this.weekThursday = weekThursday;
    this.weekTuesday = weekTuesday;
    this.weekWednesday = weekWednesday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so the inflater can build layout params from it.
    // Attaching is done explicitly below, which keeps the returned view the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_week, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the resource
    // id of the view that was not found.
    int id;
    missingId: {
      id = R.id.ck_friday;
      // findChildViewById searches below the root. A null result breaks to the error path after
      // the block.
      CheckBox ckFriday = ViewBindings.findChildViewById(rootView, id);
      if (ckFriday == null) {
        break missingId;
      }

      id = R.id.ck_monday;
      CheckBox ckMonday = ViewBindings.findChildViewById(rootView, id);
      if (ckMonday == null) {
        break missingId;
      }

      id = R.id.ck_saturday;
      CheckBox ckSaturday = ViewBindings.findChildViewById(rootView, id);
      if (ckSaturday == null) {
        break missingId;
      }

      id = R.id.ck_sunday;
      CheckBox ckSunday = ViewBindings.findChildViewById(rootView, id);
      if (ckSunday == null) {
        break missingId;
      }

      id = R.id.ck_thursday;
      CheckBox ckThursday = ViewBindings.findChildViewById(rootView, id);
      if (ckThursday == null) {
        break missingId;
      }

      id = R.id.ck_tuesday;
      CheckBox ckTuesday = ViewBindings.findChildViewById(rootView, id);
      if (ckTuesday == null) {
        break missingId;
      }

      id = R.id.ck_wednesday;
      CheckBox ckWednesday = ViewBindings.findChildViewById(rootView, id);
      if (ckWednesday == null) {
        break missingId;
      }

      id = R.id.week_friday;
      LinearLayout weekFriday = ViewBindings.findChildViewById(rootView, id);
      if (weekFriday == null) {
        break missingId;
      }

      id = R.id.week_monday;
      LinearLayout weekMonday = ViewBindings.findChildViewById(rootView, id);
      if (weekMonday == null) {
        break missingId;
      }

      // No lookup is done here, because weekRoot is the root itself and so cannot be missing. A
      // root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout weekRoot = (LinearLayout) rootView;

      id = R.id.week_saturday;
      LinearLayout weekSaturday = ViewBindings.findChildViewById(rootView, id);
      if (weekSaturday == null) {
        break missingId;
      }

      id = R.id.week_sunday;
      LinearLayout weekSunday = ViewBindings.findChildViewById(rootView, id);
      if (weekSunday == null) {
        break missingId;
      }

      id = R.id.week_thursday;
      LinearLayout weekThursday = ViewBindings.findChildViewById(rootView, id);
      if (weekThursday == null) {
        break missingId;
      }

      id = R.id.week_tuesday;
      LinearLayout weekTuesday = ViewBindings.findChildViewById(rootView, id);
      if (weekTuesday == null) {
        break missingId;
      }

      id = R.id.week_wednesday;
      LinearLayout weekWednesday = ViewBindings.findChildViewById(rootView, id);
      if (weekWednesday == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new FragmentWeekBinding((LinearLayout) rootView, ckFriday, ckMonday, ckSaturday,
          ckSunday, ckThursday, ckTuesday, ckWednesday, weekFriday, weekMonday, weekRoot,
          weekSaturday, weekSunday, weekThursday, weekTuesday, weekWednesday);
    }
    // Example: if ck_friday is present but ck_monday is absent, id here is R.id.ck_monday, and the
    // message names that entry in package:type/entry form. If several views are absent, only the
    // first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
