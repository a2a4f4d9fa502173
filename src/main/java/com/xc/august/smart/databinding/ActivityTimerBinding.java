/*
 * Binds activity_timer, the largest layout here: twelve child views plus a toolbar under a
 * LinearLayout root. There are two SwitchButtons (timerOpen, timerClose), several TextViews, and
 * LinearLayouts whose names end in Click, plus one plain View. inflate passes the root to bind.
 * bind resolves all thirteen ids in a fixed order and refuses to build a binding if any is
 * missing, so code using the fields never needs null checks.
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
import com.xc.august.smart.widge.SwitchButton;

public final class ActivityTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeSetSure;

  @NonNull
  public final SwitchButton timerClose;

  @NonNull
  public final LinearLayout timerCloseClick;

  @NonNull
  public final TextView timerCloseSet;

  @NonNull
  public final SwitchButton timerOpen;

  @NonNull
  public final LinearLayout timerOpenClick;

  @NonNull
  public final TextView timerOpenSet;

  @NonNull
  public final TextView timerSwitch;

  @NonNull
  public final LinearLayout timerSwitchClick;

  /**
   * timerSwitchLine is typed as a plain View, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View timerSwitchLine;

  @NonNull
  public final TextView timerWeek;

  @NonNull
  public final LinearLayout timerWeekClick;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * The constructor is private and takes every view positionally. Its argument order must match
   * the call at the end of bind, since several parameters share the types TextView and
   * LinearLayout and a swap would still compile.
   */
  private ActivityTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView timeSetSure,
      @NonNull SwitchButton timerClose, @NonNull LinearLayout timerCloseClick,
      @NonNull TextView timerCloseSet, @NonNull SwitchButton timerOpen,
      @NonNull LinearLayout timerOpenClick, @NonNull TextView timerOpenSet,
      @NonNull TextView timerSwitch, @NonNull LinearLayout timerSwitchClick,
      @NonNull View timerSwitchLine, @NonNull TextView timerWeek,
      @NonNull LinearLayout timerWeekClick, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.timeSetSure = timeSetSure;
    this.timerClose = timerClose;
    this.timerCloseClick = timerCloseClick;
    this.timerCloseSet = timerCloseSet;
    this.timerOpen = timerOpen;
    this.timerOpenClick = timerOpenClick;
    this.timerOpenSet = timerOpenSet;
    this.timerSwitch = timerSwitch;
    this.timerSwitchClick = timerSwitchClick;
    this.timerSwitchLine = timerSwitchLine;
    this.timerWeek = timerWeek;
    this.timerWeekClick = timerWeekClick;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The caller becomes responsible for
    // placing getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching, when asked for, is done by addView just below, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Thirteen lookups share one exit. At each step, id is set first, then the view is searched
    // for under the root, and a null result breaks out with id naming that view. For example, if
    // timer_close_click is missing, the lookups after it are never run and that id is reported.
    missingId: {
      id = R.id.time_set_sure;
      TextView timeSetSure = ViewBindings.findChildViewById(rootView, id);
      if (timeSetSure == null) {
        break missingId;
      }

      id = R.id.timer_close;
      SwitchButton timerClose = ViewBindings.findChildViewById(rootView, id);
      if (timerClose == null) {
        break missingId;
      }

      id = R.id.timer_close_click;
      LinearLayout timerCloseClick = ViewBindings.findChildViewById(rootView, id);
      if (timerCloseClick == null) {
        break missingId;
      }

      id = R.id.timer_close_set;
      TextView timerCloseSet = ViewBindings.findChildViewById(rootView, id);
      if (timerCloseSet == null) {
        break missingId;
      }

      id = R.id.timer_open;
      SwitchButton timerOpen = ViewBindings.findChildViewById(rootView, id);
      if (timerOpen == null) {
        break missingId;
      }

      id = R.id.timer_open_click;
      LinearLayout timerOpenClick = ViewBindings.findChildViewById(rootView, id);
      if (timerOpenClick == null) {
        break missingId;
      }

      id = R.id.timer_open_set;
      TextView timerOpenSet = ViewBindings.findChildViewById(rootView, id);
      if (timerOpenSet == null) {
        break missingId;
      }

      id = R.id.timer_switch;
      TextView timerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (timerSwitch == null) {
        break missingId;
      }

      id = R.id.timer_switch_click;
      LinearLayout timerSwitchClick = ViewBindings.findChildViewById(rootView, id);
      if (timerSwitchClick == null) {
        break missingId;
      }

      id = R.id.timer_switch_line;
      // The lookup asks for a plain View, so any view type carrying the timer_switch_line id is
      // accepted here.
      View timerSwitchLine = ViewBindings.findChildViewById(rootView, id);
      if (timerSwitchLine == null) {
        break missingId;
      }

      id = R.id.timer_week;
      TextView timerWeek = ViewBindings.findChildViewById(rootView, id);
      if (timerWeek == null) {
        break missingId;
      }

      id = R.id.timer_week_click;
      LinearLayout timerWeekClick = ViewBindings.findChildViewById(rootView, id);
      if (timerWeekClick == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; any other root element type throws a
      // ClassCastException after all the lookups have already passed.
      return new ActivityTimerBinding((LinearLayout) rootView, timeSetSure, timerClose,
          timerCloseClick, timerCloseSet, timerOpen, timerOpenClick, timerOpenSet, timerSwitch,
          timerSwitchClick, timerSwitchLine, timerWeek, timerWeekClick, toolbar);
    }
    // The exception message uses getResourceName, giving the id's full package:id/name form
    // instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
