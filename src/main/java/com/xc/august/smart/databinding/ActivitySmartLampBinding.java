/*
 * Inflates the activity_smart_lamp layout and holds typed, final references to its root
 * ConstraintLayout and to eighteen views found under it, so callers read fields instead of calling
 * findViewById. Both inflate overloads end in bind, which is the only place an instance is built,
 * since the constructor is private. bind looks up each required id in a fixed order and stops at
 * the first one that is absent. It turns that id into a resource name for the NullPointerException
 * it throws. Once built, an instance never changes, so its fields point at the same views for as
 * long as the inflated hierarchy is used.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.LampBrightness;

public final class ActivitySmartLampBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the incoming view to ConstraintLayout, so a layout
   * whose top element is any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LampBrightness lamp;

  @NonNull
  public final LinearLayout lampBottom;

  @NonNull
  public final LinearLayout lampClickColor;

  @NonNull
  public final LinearLayout lampClickCountDown;

  @NonNull
  public final LinearLayout lampClickSceneMode;

  @NonNull
  public final LinearLayout lampClickTemp;

  @NonNull
  public final LinearLayout lampClickTiming;

  @NonNull
  public final TextView lampColor;

  @NonNull
  public final TextView lampColorTemperature;

  @NonNull
  public final CountdownView lampCountDown;

  @NonNull
  public final TextView lampCountdownState;

  @NonNull
  public final CountdownView lampCountdownTime;

  @NonNull
  public final TextView lampSceneMode;

  @NonNull
  public final TextView lampState;

  @NonNull
  public final ImageView lampSwitch;

  @NonNull
  public final TextView lampTiming;

  @NonNull
  public final TextView lampTimingState;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Only bind calls this, and only after every view was found, so none of the arguments is null.
   */
  private ActivitySmartLampBinding(@NonNull ConstraintLayout rootView, @NonNull LampBrightness lamp,
      @NonNull LinearLayout lampBottom, @NonNull LinearLayout lampClickColor,
      @NonNull LinearLayout lampClickCountDown, @NonNull LinearLayout lampClickSceneMode,
      @NonNull LinearLayout lampClickTemp, @NonNull LinearLayout lampClickTiming,
      @NonNull TextView lampColor, @NonNull TextView lampColorTemperature,
      @NonNull CountdownView lampCountDown, @NonNull TextView lampCountdownState,
      @NonNull CountdownView lampCountdownTime, @NonNull TextView lampSceneMode,
      @NonNull TextView lampState, @NonNull ImageView lampSwitch, @NonNull TextView lampTiming,
      @NonNull TextView lampTimingState, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.lamp = lamp;
    this.lampBottom = lampBottom;
    this.lampClickColor = lampClickColor;
    this.lampClickCountDown = lampClickCountDown;
    this.lampClickSceneMode = lampClickSceneMode;
    this.lampClickTemp = lampClickTemp;
    this.lampClickTiming = lampClickTiming;
    this.lampColor = lampColor;
    this.lampColorTemperature = lampColorTemperature;
    this.lampCountDown = lampCountDown;
    this.lampCountdownState = lampCountdownState;
    this.lampCountdownTime = lampCountdownTime;
    this.lampSceneMode = lampSceneMode;
    this.lampState = lampState;
    this.lampSwitch = lampSwitch;
    this.lampTiming = lampTiming;
    this.lampTimingState = lampTimingState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartLampBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and is not
    // attached; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so that inflate returns the layout's
    // own root rather than the parent. Passing parent still lets the root's layout attributes
    // become LayoutParams for that parent type.
    View root = inflater.inflate(R.layout.activity_smart_lamp, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly. The view is added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartLampBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching, so on any break the variable names
    // exactly the view that was not found. Example: if lamp_color is absent, the seven lookups
    // before it succeed, id holds R.id.lamp_color, and the message ends with that resource's full
    // name.
    missingId: {
      id = R.id.lamp;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id, which lets each check fall through to the shared error path.
      LampBrightness lamp = ViewBindings.findChildViewById(rootView, id);
      if (lamp == null) {
        break missingId;
      }

      id = R.id.lamp_bottom;
      LinearLayout lampBottom = ViewBindings.findChildViewById(rootView, id);
      if (lampBottom == null) {
        break missingId;
      }

      id = R.id.lamp_click_color;
      LinearLayout lampClickColor = ViewBindings.findChildViewById(rootView, id);
      if (lampClickColor == null) {
        break missingId;
      }

      id = R.id.lamp_click_count_down;
      LinearLayout lampClickCountDown = ViewBindings.findChildViewById(rootView, id);
      if (lampClickCountDown == null) {
        break missingId;
      }

      id = R.id.lamp_click_scene_mode;
      LinearLayout lampClickSceneMode = ViewBindings.findChildViewById(rootView, id);
      if (lampClickSceneMode == null) {
        break missingId;
      }

      id = R.id.lamp_click_temp;
      LinearLayout lampClickTemp = ViewBindings.findChildViewById(rootView, id);
      if (lampClickTemp == null) {
        break missingId;
      }

      id = R.id.lamp_click_timing;
      LinearLayout lampClickTiming = ViewBindings.findChildViewById(rootView, id);
      if (lampClickTiming == null) {
        break missingId;
      }

      id = R.id.lamp_color;
      TextView lampColor = ViewBindings.findChildViewById(rootView, id);
      if (lampColor == null) {
        break missingId;
      }

      id = R.id.lamp_color_temperature;
      TextView lampColorTemperature = ViewBindings.findChildViewById(rootView, id);
      if (lampColorTemperature == null) {
        break missingId;
      }

      id = R.id.lamp_count_down;
      CountdownView lampCountDown = ViewBindings.findChildViewById(rootView, id);
      if (lampCountDown == null) {
        break missingId;
      }

      id = R.id.lamp_countdown_state;
      TextView lampCountdownState = ViewBindings.findChildViewById(rootView, id);
      if (lampCountdownState == null) {
        break missingId;
      }

      id = R.id.lamp_countdown_time;
      CountdownView lampCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (lampCountdownTime == null) {
        break missingId;
      }

      id = R.id.lamp_scene_mode;
      TextView lampSceneMode = ViewBindings.findChildViewById(rootView, id);
      if (lampSceneMode == null) {
        break missingId;
      }

      id = R.id.lamp_state;
      TextView lampState = ViewBindings.findChildViewById(rootView, id);
      if (lampState == null) {
        break missingId;
      }

      id = R.id.lamp_switch;
      ImageView lampSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lampSwitch == null) {
        break missingId;
      }

      id = R.id.lamp_timing;
      TextView lampTiming = ViewBindings.findChildViewById(rootView, id);
      if (lampTiming == null) {
        break missingId;
      }

      id = R.id.lamp_timing_state;
      TextView lampTimingState = ViewBindings.findChildViewById(rootView, id);
      if (lampTimingState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ActivitySmartLampBinding((ConstraintLayout) rootView, lamp, lampBottom,
          lampClickColor, lampClickCountDown, lampClickSceneMode, lampClickTemp, lampClickTiming,
          lampColor, lampColorTemperature, lampCountDown, lampCountdownState, lampCountdownTime,
          lampSceneMode, lampState, lampSwitch, lampTiming, lampTimingState, toolbar);
    }
    // getResourceName turns the numeric id into package:type/entry form so the message is
    // readable; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
