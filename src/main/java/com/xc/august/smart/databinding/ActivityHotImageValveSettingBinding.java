/*
 * Binds the activity_hot_image_valve_setting layout, whose root is a LinearLayout, to two typed
 * fields: a RangeSeekBar and a CommonToolBar. Inflating runs through bind, which requires both
 * views and throws on the first one it cannot find.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.rangeSeekBar.RangeSeekBar;

public final class ActivityHotImageValveSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSeekBar temperatureAlarmSeekOne;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityHotImageValveSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RangeSeekBar temperatureAlarmSeekOne, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.temperatureAlarmSeekOne = temperatureAlarmSeekOne;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotImageValveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotImageValveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so bind sees the layout's
    // own root either way. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hot_image_valve_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotImageValveSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // Lookups run in field order. If temperature_alarm_seek_one is absent, the toolbar is never
    // searched and the exception names temperature_alarm_seek_one.
    missingId: {
      id = R.id.temperature_alarm_seek_one;
      RangeSeekBar temperatureAlarmSeekOne = ViewBindings.findChildViewById(rootView, id);
      if (temperatureAlarmSeekOne == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHotImageValveSettingBinding((LinearLayout) rootView,
          temperatureAlarmSeekOne, toolbar);
    }
    // getResourceName turns the failing int id back into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
