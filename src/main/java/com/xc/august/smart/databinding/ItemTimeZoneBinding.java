/*
 * Binds the item_time_zone layout, a ConstraintLayout with area and country texts and a checkbox,
 * to typed fields. inflate creates the tree and bind validates it, looking up the three children
 * by id, so a returned binding holds every view.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemTimeZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeZoneArea;

  @NonNull
  public final CheckBox timeZoneCk;

  @NonNull
  public final TextView timeZoneCountry;

  /**
   * Reachable only through bind, after each child argument passed its null check.
   */
  private ItemTimeZoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView timeZoneArea,
      @NonNull CheckBox timeZoneCk, @NonNull TextView timeZoneCountry) {
    this.rootView = rootView;
    this.timeZoneArea = timeZoneArea;
    this.timeZoneCk = timeZoneCk;
    this.timeZoneCountry = timeZoneCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Null parent plus false is the one-argument case: the root gets no parent layout params and
    // stays detached.
    View root = inflater.inflate(R.layout.item_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeZoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Order is area, checkbox, country; the first null ends the block with id still set to that
    // view.
    missingId: {
      id = R.id.time_zone_area;
      TextView timeZoneArea = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneArea == null) {
        break missingId;
      }

      id = R.id.time_zone_ck;
      CheckBox timeZoneCk = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneCk == null) {
        break missingId;
      }

      id = R.id.time_zone_country;
      TextView timeZoneCountry = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneCountry == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children were found.
      return new ItemTimeZoneBinding((ConstraintLayout) rootView, timeZoneArea, timeZoneCk,
          timeZoneCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
