/*
 * Binds the night-vision-mode layout under a LinearLayout root. It resolves ten required children:
 * three CheckBoxes, three TextView titles, three ConstraintLayout rows and a CommonToolBar. All of
 * them land in public final fields through a private constructor. inflate produces the view tree
 * and passes it to bind, which checks each id in turn and throws on the first absent one. The
 * binding sets no listeners or state on any view; it only holds references for the caller to use.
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

public final class ActivityNightVisionModeBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind casts the root to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each CheckBox field has a matching TextView field ending in Title. The binding keeps no link
   * between them, so any pairing of state and label is up to the caller.
   */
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

  /**
   * The three ConstraintLayout rows are held as plain references, like every other field.
   */
  @NonNull
  public final ConstraintLayout nightVisionAuto;

  @NonNull
  public final ConstraintLayout nightVisionClose;

  @NonNull
  public final ConstraintLayout nightVisionOpen;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Private so that bind, which has already rejected any null lookup, is the only way to create an
   * instance.
   */
  private ActivityNightVisionModeBinding(@NonNull LinearLayout rootView,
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
  public static ActivityNightVisionModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNightVisionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // requires. A true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_night_vision_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNightVisionModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ten lookups in a fixed order, each storing its id first. The first one that returns null
    // breaks out with id pointing at it. For example, if the three CheckBoxes and their titles are
    // found but night_vision_auto is missing, id holds R.id.night_vision_auto and the remaining
    // three lookups never run.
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

      // Reached only after all ten children are found. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new ActivityNightVisionModeBinding((LinearLayout) rootView, alwaysHaveNightVisionOn,
          alwaysHaveNightVisionOnTitle, automaticNightVisionSwitch, automaticNightVisionSwitchTitle,
          closeTheNightVision, closeTheNightVisionTitle, nightVisionAuto, nightVisionClose,
          nightVisionOpen, toolbar);
    }
    // Uses the id left by the break to build a message naming the missing view by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
