/*
 * Provides typed access to the activity_infrared_night_vision layout under a LinearLayout root:
 * three CheckBox and TextView pairs, three ConstraintLayouts and the toolbar. inflate builds the
 * tree, and bind fetches the ten children by id in alphabetical field order before calling the
 * private constructor. No field is optional, so a layout edit that removes or renames any of these
 * ids makes every bind call throw NullPointerException naming the first id lost. The binding only
 * holds references and adds no listeners or checked state, so any link between the CheckBoxes is
 * up to the caller.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityInfraredNightVisionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox alwaysHaveNightVisionOn;

  @NonNull
  public final TextView alwaysHaveNightVisionOnTitle;

  @NonNull
  public final CheckBox automaticNightVisionSwitch;

  @NonNull
  public final TextView automaticNightVisionSwitchTitle;

  @NonNull
  public final CheckBox closeTheNightVision;

  @NonNull
  public final TextView closeTheNightVisionTitle;

  @NonNull
  public final ConstraintLayout nightVisionAuto;

  @NonNull
  public final ConstraintLayout nightVisionClose;

  @NonNull
  public final ConstraintLayout nightVisionOpen;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Parameters follow the same order as the lookups in bind. Swapping two of the same type, such
   * as two CheckBoxes, would compile but wire the wrong view to a field.
   */
  private ActivityInfraredNightVisionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox alwaysHaveNightVisionOn, @NonNull TextView alwaysHaveNightVisionOnTitle,
      @NonNull CheckBox automaticNightVisionSwitch,
      @NonNull TextView automaticNightVisionSwitchTitle, @NonNull CheckBox closeTheNightVision,
      @NonNull TextView closeTheNightVisionTitle, @NonNull ConstraintLayout nightVisionAuto,
      @NonNull ConstraintLayout nightVisionClose, @NonNull ConstraintLayout nightVisionOpen,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.alwaysHaveNightVisionOn = alwaysHaveNightVisionOn;
    this.alwaysHaveNightVisionOnTitle = alwaysHaveNightVisionOnTitle;
    this.automaticNightVisionSwitch = automaticNightVisionSwitch;
    this.automaticNightVisionSwitchTitle = automaticNightVisionSwitchTitle;
    this.closeTheNightVision = closeTheNightVision;
    this.closeTheNightVisionTitle = closeTheNightVisionTitle;
    this.nightVisionAuto = nightVisionAuto;
    this.nightVisionClose = nightVisionClose;
    this.nightVisionOpen = nightVisionOpen;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfraredNightVisionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfraredNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps inflate returning the layout's own root, which bind casts.
    // Attaching, when asked, follows via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_infrared_night_vision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfraredNightVisionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // Example: if night_vision_close is renamed in the layout, the first six lookups pass and id
    // is R.id.night_vision_close at the break. night_vision_open and toolbar are never looked up.
    missingId: {
      id = R.id.always_have_night_vision_on;
      CheckBox alwaysHaveNightVisionOn = ViewBindings.findChildViewById(rootView, id);
      if (alwaysHaveNightVisionOn == null) {
        break missingId;
      }

      id = R.id.always_have_night_vision_on_title;
      TextView alwaysHaveNightVisionOnTitle = ViewBindings.findChildViewById(rootView, id);
      if (alwaysHaveNightVisionOnTitle == null) {
        break missingId;
      }

      id = R.id.automatic_night_vision_switch;
      CheckBox automaticNightVisionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (automaticNightVisionSwitch == null) {
        break missingId;
      }

      id = R.id.automatic_night_vision_switch_title;
      TextView automaticNightVisionSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (automaticNightVisionSwitchTitle == null) {
        break missingId;
      }

      id = R.id.close_the_night_vision;
      CheckBox closeTheNightVision = ViewBindings.findChildViewById(rootView, id);
      if (closeTheNightVision == null) {
        break missingId;
      }

      id = R.id.close_the_night_vision_title;
      TextView closeTheNightVisionTitle = ViewBindings.findChildViewById(rootView, id);
      if (closeTheNightVisionTitle == null) {
        break missingId;
      }

      id = R.id.night_vision_auto;
      ConstraintLayout nightVisionAuto = ViewBindings.findChildViewById(rootView, id);
      if (nightVisionAuto == null) {
        break missingId;
      }

      id = R.id.night_vision_close;
      ConstraintLayout nightVisionClose = ViewBindings.findChildViewById(rootView, id);
      if (nightVisionClose == null) {
        break missingId;
      }

      id = R.id.night_vision_open;
      ConstraintLayout nightVisionOpen = ViewBindings.findChildViewById(rootView, id);
      if (nightVisionOpen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All ten views are non-null here. The root cast is the last check and throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityInfraredNightVisionBinding((LinearLayout) rootView,
          alwaysHaveNightVisionOn, alwaysHaveNightVisionOnTitle, automaticNightVisionSwitch,
          automaticNightVisionSwitchTitle, closeTheNightVision, closeTheNightVisionTitle,
          nightVisionAuto, nightVisionClose, nightVisionOpen, toolbar);
    }
    // id still holds whichever lookup broke out; getResourceName converts it to a name such as
    // package:id/toolbar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
