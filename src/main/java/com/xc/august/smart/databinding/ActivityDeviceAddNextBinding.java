/*
 * Wraps one inflated screen layout and holds typed references to seven of its views, so callers
 * avoid repeated id lookups. An instance comes from either inflate overload, which inflates the
 * layout and hands its root to bind, or from calling bind directly on a view already inflated from
 * this layout. bind looks up every required view and either builds the binding or throws, so a
 * returned binding never has a null field.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

/**
 * Layout bindings for R.layout.activity_device_add_next.
 */
@SuppressWarnings("all")
public final class ActivityDeviceAddNextBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the view it receives to LinearLayout, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addDeviceTypeImg;

  @NonNull
  public final TextView cueCopy;

  @NonNull
  public final TextView deviceResetText;

  @NonNull
  public final LinearLayout hearBeep;

  @NonNull
  public final CheckBox hearBeepCk;

  @NonNull
  public final TextView startConfigureTheNetwork;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ActivityDeviceAddNextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addDeviceTypeImg, @NonNull TextView cueCopy,
      @NonNull TextView deviceResetText, @NonNull LinearLayout hearBeep,
      @NonNull CheckBox hearBeepCk, @NonNull TextView startConfigureTheNetwork,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.addDeviceTypeImg = addDeviceTypeImg;
    this.cueCopy = cueCopy;
    this.deviceResetText = deviceResetText;
    this.hearBeep = hearBeep;
    this.hearBeepCk = hearBeepCk;
    this.startConfigureTheNetwork = startConfigureTheNetwork;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddNextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's own root rather than
    // parent, which is what bind expects. parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_device_add_next, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddNextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and each sets id before searching, so after a break id holds
    // the first view not found. If both cue_copy and toolbar were absent, the message would name
    // cue_copy only.
    missingId: {
      id = R.id.add_device_type_img;
      ImageView addDeviceTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTypeImg == null) {
        break missingId;
      }

      id = R.id.cue_copy;
      TextView cueCopy = ViewBindings.findChildViewById(rootView, id);
      if (cueCopy == null) {
        break missingId;
      }

      id = R.id.device_reset_text;
      TextView deviceResetText = ViewBindings.findChildViewById(rootView, id);
      if (deviceResetText == null) {
        break missingId;
      }

      id = R.id.hear_beep;
      LinearLayout hearBeep = ViewBindings.findChildViewById(rootView, id);
      if (hearBeep == null) {
        break missingId;
      }

      id = R.id.hear_beep_ck;
      CheckBox hearBeepCk = ViewBindings.findChildViewById(rootView, id);
      if (hearBeepCk == null) {
        break missingId;
      }

      id = R.id.start_configure_the_network;
      TextView startConfigureTheNetwork = ViewBindings.findChildViewById(rootView, id);
      if (startConfigureTheNetwork == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDeviceAddNextBinding((LinearLayout) rootView, addDeviceTypeImg, cueCopy,
          deviceResetText, hearBeep, hearBeepCk, startConfigureTheNetwork, toolbar);
    }
    // Reached only by a break. Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
