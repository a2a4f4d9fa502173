/*
 * Inflates activity_smoke_wifi_tip and binds its root LinearLayout into final public fields, along
 * with seven views found by id: one ImageView, five TextViews and a toolbar. Either inflate
 * overload leads to bind, which checks the ids in declaration order and throws
 * NullPointerException naming the first id it cannot find.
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

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivitySmokeWifiTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView startConfigureTheNetwork;

  @NonNull
  public final TextView stepFour;

  @NonNull
  public final TextView stepOne;

  @NonNull
  public final TextView stepThree;

  @NonNull
  public final TextView stepTwo;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivitySmokeWifiTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull TextView startConfigureTheNetwork, @NonNull TextView stepFour,
      @NonNull TextView stepOne, @NonNull TextView stepThree, @NonNull TextView stepTwo,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.img = img;
    this.startConfigureTheNetwork = startConfigureTheNetwork;
    this.stepFour = stepFour;
    this.stepOne = stepOne;
    this.stepThree = stepThree;
    this.stepTwo = stepTwo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmokeWifiTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root
    // carries no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmokeWifiTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so this returns the layout root rather than parent. Attaching, if
    // asked for, happens in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_smoke_wifi_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmokeWifiTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so after a break id is the one that failed. For
    // example, a layout lacking step_three stops after four successful lookups, with id equal to
    // R.id.step_three.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.start_configure_the_network;
      TextView startConfigureTheNetwork = ViewBindings.findChildViewById(rootView, id);
      if (startConfigureTheNetwork == null) {
        break missingId;
      }

      id = R.id.step_four;
      TextView stepFour = ViewBindings.findChildViewById(rootView, id);
      if (stepFour == null) {
        break missingId;
      }

      id = R.id.step_one;
      TextView stepOne = ViewBindings.findChildViewById(rootView, id);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.step_three;
      TextView stepThree = ViewBindings.findChildViewById(rootView, id);
      if (stepThree == null) {
        break missingId;
      }

      id = R.id.step_two;
      TextView stepTwo = ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout's top element is of
      // another type, even when every id was found.
      return new ActivitySmokeWifiTipBinding((LinearLayout) rootView, img,
          startConfigureTheNetwork, stepFour, stepOne, stepThree, stepTwo, toolbar);
    }
    // Only reached through a break; the resource name makes the exception say which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
