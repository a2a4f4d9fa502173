/*
 * Binds the item_guarding_mode_add_time layout, rooted at a SwipeMenuView, to an ImageView, three
 * TextViews, a ConstraintLayout and a SwitchFrameLayout found by id. inflate creates the tree and
 * calls bind, which checks six ids in order. Between those checks, bind takes the root itself as
 * swipe. The holder's swipe field and getRoot therefore return the same view, and every other
 * field is a descendant found by id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.SwipeMenuView;
import com.xc.august.smart.widge.SwitchFrameLayout;

public final class ItemGuardingModeAddTimeBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final ImageView addTimeClock;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView guardingModeDate;

  @NonNull
  public final TextView guardingModeWeek;

  /**
   * Same instance as rootView, set from the root in bind.
   */
  @NonNull
  public final SwipeMenuView swipe;

  @NonNull
  public final ConstraintLayout swipeBody;

  @NonNull
  public final SwitchFrameLayout toggleGuardingMode;

  private ItemGuardingModeAddTimeBinding(@NonNull SwipeMenuView rootView,
      @NonNull ImageView addTimeClock, @NonNull TextView delete,
      @NonNull TextView guardingModeDate, @NonNull TextView guardingModeWeek,
      @NonNull SwipeMenuView swipe, @NonNull ConstraintLayout swipeBody,
      @NonNull SwitchFrameLayout toggleGuardingMode) {
    this.rootView = rootView;
    this.addTimeClock = addTimeClock;
    this.delete = delete;
    this.guardingModeDate = guardingModeDate;
    this.guardingModeWeek = guardingModeWeek;
    this.swipe = swipe;
    this.swipeBody = swipeBody;
    this.toggleGuardingMode = toggleGuardingMode;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuardingModeAddTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuardingModeAddTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachment happens only through the addView below;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_guarding_mode_add_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuardingModeAddTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The order is add_time_clock, delete, guarding_mode_date, guarding_mode_week, then swipe_body
    // and toggle_guarding_mode. If only swipe_body is missing, the first four succeed and the
    // message names swipe_body.
    missingId: {
      id = R.id.add_time_clock;
      ImageView addTimeClock = ViewBindings.findChildViewById(rootView, id);
      if (addTimeClock == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.guarding_mode_date;
      TextView guardingModeDate = ViewBindings.findChildViewById(rootView, id);
      if (guardingModeDate == null) {
        break missingId;
      }

      id = R.id.guarding_mode_week;
      TextView guardingModeWeek = ViewBindings.findChildViewById(rootView, id);
      if (guardingModeWeek == null) {
        break missingId;
      }

      // Placed between lookups but makes none. id still holds guarding_mode_week here, and the
      // next line overwrites it before any further break can occur.
      SwipeMenuView swipe = (SwipeMenuView) rootView;

      id = R.id.swipe_body;
      ConstraintLayout swipeBody = ViewBindings.findChildViewById(rootView, id);
      if (swipeBody == null) {
        break missingId;
      }

      id = R.id.toggle_guarding_mode;
      // The result is assigned to a SwitchFrameLayout, so a view with this id of another class
      // fails with ClassCastException at the assignment rather than returning null.
      SwitchFrameLayout toggleGuardingMode = ViewBindings.findChildViewById(rootView, id);
      if (toggleGuardingMode == null) {
        break missingId;
      }

      return new ItemGuardingModeAddTimeBinding((SwipeMenuView) rootView, addTimeClock, delete,
          guardingModeDate, guardingModeWeek, swipe, swipeBody, toggleGuardingMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
