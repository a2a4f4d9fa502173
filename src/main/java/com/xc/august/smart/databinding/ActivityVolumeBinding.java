/*
 * Binds the activity_volume layout, whose root is a LinearLayout, to a CommonToolBar and an
 * IndicatorSeekBar held in final fields. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each view by id and throws if one is absent, so every instance holds
 * all of its views.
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

import com.warkiz.widget.IndicatorSeekBar;
import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final IndicatorSeekBar volumeSeekBar;

  private ActivityVolumeBinding(@NonNull LinearLayout rootView, @NonNull CommonToolBar toolbar,
      @NonNull IndicatorSeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from that container. The false
    // flag makes inflate return the layout root rather than parent. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolumeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.volume_seek_bar;
      IndicatorSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityVolumeBinding((LinearLayout) rootView, toolbar, volumeSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
