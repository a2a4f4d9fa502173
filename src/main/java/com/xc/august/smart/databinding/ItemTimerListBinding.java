/*
 * Binds the item_timer_list layout, rooted at a SwipeMenuView, to typed fields: a clock image, a
 * delete text, a ConstraintLayout body, and date, state and week texts. Both inflate overloads
 * hand the new root to bind, which searches for those six ids in order. The swipe field is filled
 * from the root itself rather than by a search.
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

public final class ItemTimerListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final ImageView addTimeClock;

  @NonNull
  public final TextView delete;

  /**
   * Same reference as rootView, not a separate child.
   */
  @NonNull
  public final SwipeMenuView swipe;

  /**
   * A child found by id under the root, unlike swipe, which is the root.
   */
  @NonNull
  public final ConstraintLayout swipeBody;

  @NonNull
  public final TextView timerDate;

  @NonNull
  public final TextView timerState;

  @NonNull
  public final TextView timerWeek;

  private ItemTimerListBinding(@NonNull SwipeMenuView rootView, @NonNull ImageView addTimeClock,
      @NonNull TextView delete, @NonNull SwipeMenuView swipe, @NonNull ConstraintLayout swipeBody,
      @NonNull TextView timerDate, @NonNull TextView timerState, @NonNull TextView timerWeek) {
    this.rootView = rootView;
    this.addTimeClock = addTimeClock;
    this.delete = delete;
    this.swipe = swipe;
    this.swipeBody = swipeBody;
    this.timerDate = timerDate;
    this.timerState = timerState;
    this.timerWeek = timerWeek;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; the root is added to it below and
    // only on request.
    View root = inflater.inflate(R.layout.item_timer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run from add_time_clock to timer_week; any null breaks out with id naming that view,
    // and the return inside the block is the only success exit.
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

      // Cast placed after delete and before swipe_body; a root of another type throws
      // ClassCastException here, so the later four children are not checked.
      SwipeMenuView swipe = (SwipeMenuView) rootView;

      id = R.id.swipe_body;
      ConstraintLayout swipeBody = ViewBindings.findChildViewById(rootView, id);
      if (swipeBody == null) {
        break missingId;
      }

      id = R.id.timer_date;
      TextView timerDate = ViewBindings.findChildViewById(rootView, id);
      if (timerDate == null) {
        break missingId;
      }

      id = R.id.timer_state;
      TextView timerState = ViewBindings.findChildViewById(rootView, id);
      if (timerState == null) {
        break missingId;
      }

      id = R.id.timer_week;
      TextView timerWeek = ViewBindings.findChildViewById(rootView, id);
      if (timerWeek == null) {
        break missingId;
      }

      return new ItemTimerListBinding((SwipeMenuView) rootView, addTimeClock, delete, swipe,
          swipeBody, timerDate, timerState, timerWeek);
    }
    // For example, a layout without timer_state passes add_time_clock, delete, swipe_body and
    // timer_date, then arrives here with id equal to R.id.timer_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
