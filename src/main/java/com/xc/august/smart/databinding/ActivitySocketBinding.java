/*
 * Inflates activity_socket and binds its root LinearLayout into final public fields, along with
 * thirteen views found by id: five LinearLayouts, two CountdownViews, four TextViews, an ImageView
 * and a toolbar. Both inflate overloads funnel into bind, the only caller of the private
 * constructor, so every instance has all thirteen views. bind stops at the first id with no
 * matching view and reports it by resource name in a NullPointerException.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivitySocketBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type comes from the cast in bind, so the layout's top element must be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout electricPower;

  @NonNull
  public final LinearLayout electricity;

  @NonNull
  public final LinearLayout socketClickCountDown;

  @NonNull
  public final LinearLayout socketClickTiming;

  @NonNull
  public final CountdownView socketCountDown;

  @NonNull
  public final TextView socketCountdownState;

  @NonNull
  public final CountdownView socketCountdownTime;

  @NonNull
  public final TextView socketState;

  @NonNull
  public final ImageView socketSwitch;

  @NonNull
  public final TextView socketTiming;

  @NonNull
  public final TextView socketTimingState;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final LinearLayout voltage;

  /**
   * The parameters follow the same order as the lookups in bind, which is alphabetical by id, and
   * are stored unchanged.
   */
  private ActivitySocketBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout electricPower, @NonNull LinearLayout electricity,
      @NonNull LinearLayout socketClickCountDown, @NonNull LinearLayout socketClickTiming,
      @NonNull CountdownView socketCountDown, @NonNull TextView socketCountdownState,
      @NonNull CountdownView socketCountdownTime, @NonNull TextView socketState,
      @NonNull ImageView socketSwitch, @NonNull TextView socketTiming,
      @NonNull TextView socketTimingState, @NonNull CommonToolBar toolbar,
      @NonNull LinearLayout voltage) {
    this.rootView = rootView;
    this.electricPower = electricPower;
    this.electricity = electricity;
    this.socketClickCountDown = socketClickCountDown;
    this.socketClickTiming = socketClickTiming;
    this.socketCountDown = socketCountDown;
    this.socketCountdownState = socketCountdownState;
    this.socketCountdownTime = socketCountdownTime;
    this.socketState = socketState;
    this.socketSwitch = socketSwitch;
    this.socketTiming = socketTiming;
    this.socketTimingState = socketTimingState;
    this.toolbar = toolbar;
    this.voltage = voltage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocketBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so placing the returned root in a hierarchy
    // is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout attributes become LayoutParams
    // for that parent, while still returning the root itself rather than parent.
    View root = inflater.inflate(R.layout.activity_socket, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here at addView, before any view lookup
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives one shared exit for all thirteen checks; because id is set before
    // each lookup, a break leaves it naming the missing view. Example: without R.id.socket_state,
    // the seven lookups above it succeed and the exception names socket_state.
    missingId: {
      id = R.id.electric_power;
      // findChildViewById yields null when no view under rootView carries the id, so absence is
      // reported through the break rather than thrown here.
      LinearLayout electricPower = ViewBindings.findChildViewById(rootView, id);
      if (electricPower == null) {
        break missingId;
      }

      id = R.id.electricity;
      LinearLayout electricity = ViewBindings.findChildViewById(rootView, id);
      if (electricity == null) {
        break missingId;
      }

      id = R.id.socket_click_count_down;
      LinearLayout socketClickCountDown = ViewBindings.findChildViewById(rootView, id);
      if (socketClickCountDown == null) {
        break missingId;
      }

      id = R.id.socket_click_timing;
      LinearLayout socketClickTiming = ViewBindings.findChildViewById(rootView, id);
      if (socketClickTiming == null) {
        break missingId;
      }

      id = R.id.socket_count_down;
      CountdownView socketCountDown = ViewBindings.findChildViewById(rootView, id);
      if (socketCountDown == null) {
        break missingId;
      }

      id = R.id.socket_countdown_state;
      TextView socketCountdownState = ViewBindings.findChildViewById(rootView, id);
      if (socketCountdownState == null) {
        break missingId;
      }

      id = R.id.socket_countdown_time;
      CountdownView socketCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (socketCountdownTime == null) {
        break missingId;
      }

      id = R.id.socket_state;
      TextView socketState = ViewBindings.findChildViewById(rootView, id);
      if (socketState == null) {
        break missingId;
      }

      id = R.id.socket_switch;
      ImageView socketSwitch = ViewBindings.findChildViewById(rootView, id);
      if (socketSwitch == null) {
        break missingId;
      }

      id = R.id.socket_timing;
      TextView socketTiming = ViewBindings.findChildViewById(rootView, id);
      if (socketTiming == null) {
        break missingId;
      }

      id = R.id.socket_timing_state;
      TextView socketTimingState = ViewBindings.findChildViewById(rootView, id);
      if (socketTimingState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voltage;
      LinearLayout voltage = ViewBindings.findChildViewById(rootView, id);
      if (voltage == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the LinearLayout cast is the last point
      // where bind can fail.
      return new ActivitySocketBinding((LinearLayout) rootView, electricPower, electricity,
          socketClickCountDown, socketClickTiming, socketCountDown, socketCountdownState,
          socketCountdownTime, socketState, socketSwitch, socketTiming, socketTimingState, toolbar,
          voltage);
    }
    // Runs only after a break and turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
