/*
 * Holds typed references to the views of the dialog_weeks layout: a LinearLayout root, the cancel
 * and sure text views, and a LinearLayout row plus a CheckBox for each of the seven days. Callers
 * get an instance through inflate, which builds the view tree and passes it to bind. They can also
 * call bind directly on a tree inflated elsewhere. bind looks up every required child by id and
 * either returns a fully populated instance or throws, so every public field is non-null once an
 * instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * Instances cannot be changed: all seventeen view references are final and set once by the private
 * constructor, so inflate and bind are the only ways to obtain one.
 */
public final class DialogWeeksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Each clickX row and the CheckBox field with the same day name are separate views, and nothing
   * here links them, so any tie between tapping a row and toggling its box must be made by the
   * code using the binding.
   */
  @NonNull
  public final LinearLayout clickFriday;

  @NonNull
  public final LinearLayout clickMonday;

  @NonNull
  public final LinearLayout clickSaturday;

  @NonNull
  public final LinearLayout clickSunday;

  @NonNull
  public final LinearLayout clickThursday;

  @NonNull
  public final LinearLayout clickTuesday;

  @NonNull
  public final LinearLayout clickWednesday;

  @NonNull
  public final CheckBox friday;

  @NonNull
  public final CheckBox monday;

  @NonNull
  public final CheckBox saturday;

  @NonNull
  public final CheckBox sunday;

  @NonNull
  public final TextView sure;

  @NonNull
  public final CheckBox thursday;

  @NonNull
  public final CheckBox tuesday;

  @NonNull
  public final CheckBox wednesday;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogWeeksBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout clickFriday, @NonNull LinearLayout clickMonday,
      @NonNull LinearLayout clickSaturday, @NonNull LinearLayout clickSunday,
      @NonNull LinearLayout clickThursday, @NonNull LinearLayout clickTuesday,
      @NonNull LinearLayout clickWednesday, @NonNull CheckBox friday, @NonNull CheckBox monday,
      @NonNull CheckBox saturday, @NonNull CheckBox sunday, @NonNull TextView sure,
      @NonNull CheckBox thursday, @NonNull CheckBox tuesday, @NonNull CheckBox wednesday) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clickFriday = clickFriday;
    this.clickMonday = clickMonday;
    this.clickSaturday = clickSaturday;
    this.clickSunday = clickSunday;
    this.clickThursday = clickThursday;
    this.clickTuesday = clickTuesday;
    this.clickWednesday = clickWednesday;
    this.friday = friday;
    this.monday = monday;
    this.saturday = saturday;
    this.sunday = sunday;
    this.sure = sure;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  /**
   * Returns the same LinearLayout that was passed to bind; this is the view to hand to a dialog as
   * its content or to add to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root comes back detached and the
   * caller must place it somewhere.
   */
  @NonNull
  public static DialogWeeksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater uses parent only to build layout params for
    // the root; attaching is done separately below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_weeks, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException, so a
    // parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from dialog_weeks and returns a binding. It throws if any of the
   * sixteen child ids is absent or if the root is not a LinearLayout.
   */
  @NonNull
  public static DialogWeeksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so when a lookup returns null and control breaks out of
    // this block, id still holds the id of the first missing view. For example, if click_monday
    // were absent, cancel and click_friday would be found and the message would name click_monday;
    // later views are never looked up.
    missingId: {
      id = R.id.cancel;
      // findChildViewById searches the root's children and their descendants, so a match on the
      // root's own id does not count.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.click_friday;
      LinearLayout clickFriday = ViewBindings.findChildViewById(rootView, id);
      if (clickFriday == null) {
        break missingId;
      }

      id = R.id.click_monday;
      LinearLayout clickMonday = ViewBindings.findChildViewById(rootView, id);
      if (clickMonday == null) {
        break missingId;
      }

      id = R.id.click_saturday;
      LinearLayout clickSaturday = ViewBindings.findChildViewById(rootView, id);
      if (clickSaturday == null) {
        break missingId;
      }

      id = R.id.click_sunday;
      LinearLayout clickSunday = ViewBindings.findChildViewById(rootView, id);
      if (clickSunday == null) {
        break missingId;
      }

      id = R.id.click_thursday;
      LinearLayout clickThursday = ViewBindings.findChildViewById(rootView, id);
      if (clickThursday == null) {
        break missingId;
      }

      id = R.id.click_tuesday;
      LinearLayout clickTuesday = ViewBindings.findChildViewById(rootView, id);
      if (clickTuesday == null) {
        break missingId;
      }

      id = R.id.click_wednesday;
      LinearLayout clickWednesday = ViewBindings.findChildViewById(rootView, id);
      if (clickWednesday == null) {
        break missingId;
      }

      id = R.id.friday;
      CheckBox friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.monday;
      CheckBox monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.saturday;
      CheckBox saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      CheckBox sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.thursday;
      CheckBox thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      CheckBox tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      CheckBox wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      // If the root is any other ViewGroup type, this cast throws a ClassCastException instead of
      // the missing-view exception below.
      return new DialogWeeksBinding((LinearLayout) rootView, cancel, clickFriday, clickMonday,
          clickSaturday, clickSunday, clickThursday, clickTuesday, clickWednesday, friday, monday,
          saturday, sunday, sure, thursday, tuesday, wednesday);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message, such as one ending in id/click_monday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
