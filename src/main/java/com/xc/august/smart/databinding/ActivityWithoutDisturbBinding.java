/*
 * Ties the activity_without_disturb layout to typed fields: a SwitchFrameLayout, two TextViews, a
 * RecyclerView, a CommonToolBar and an ImageView, all under a LinearLayout root. The inflate
 * overloads produce the root and delegate to bind, which resolves the six views one by one by id.
 * The constructor is private, so bind is the only way to get an instance, and it either supplies
 * every view or throws.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.SwitchFrameLayout;

public final class ActivityWithoutDisturbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchFrameLayout disturbUse;

  @NonNull
  public final TextView nonUseOpen;

  @NonNull
  public final TextView nonUseTip;

  @NonNull
  public final RecyclerView rvDisturb;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final ImageView withoutDisturbAddTime;

  private ActivityWithoutDisturbBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchFrameLayout disturbUse, @NonNull TextView nonUseOpen,
      @NonNull TextView nonUseTip, @NonNull RecyclerView rvDisturb, @NonNull CommonToolBar toolbar,
      @NonNull ImageView withoutDisturbAddTime) {
    this.rootView = rootView;
    this.disturbUse = disturbUse;
    this.nonUseOpen = nonUseOpen;
    this.nonUseTip = nonUseTip;
    this.rvDisturb = rvDisturb;
    this.toolbar = toolbar;
    this.withoutDisturbAddTime = withoutDisturbAddTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithoutDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and stays detached until
    // the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithoutDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag guarantees that inflate returns the inflated root, not the parent. Adding the
    // root afterwards keeps bind working on the layout root either way.
    View root = inflater.inflate(R.layout.activity_without_disturb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithoutDisturbBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is set before every lookup, so a break leaves it pointing at the view just searched
      // for. A found view of the wrong class fails with ClassCastException on assignment instead.
      id = R.id.disturb_use;
      SwitchFrameLayout disturbUse = ViewBindings.findChildViewById(rootView, id);
      if (disturbUse == null) {
        break missingId;
      }

      id = R.id.non_use_open;
      TextView nonUseOpen = ViewBindings.findChildViewById(rootView, id);
      if (nonUseOpen == null) {
        break missingId;
      }

      id = R.id.non_use_tip;
      TextView nonUseTip = ViewBindings.findChildViewById(rootView, id);
      if (nonUseTip == null) {
        break missingId;
      }

      id = R.id.rv_disturb;
      RecyclerView rvDisturb = ViewBindings.findChildViewById(rootView, id);
      if (rvDisturb == null) {
        break missingId;
      }

      // Ordering follows the id names, so the toolbar is checked after rv_disturb. If both are
      // absent, the message names rv_disturb.
      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.without_disturb_add_time;
      ImageView withoutDisturbAddTime = ViewBindings.findChildViewById(rootView, id);
      if (withoutDisturbAddTime == null) {
        break missingId;
      }

      return new ActivityWithoutDisturbBinding((LinearLayout) rootView, disturbUse, nonUseOpen,
          nonUseTip, rvDisturb, toolbar, withoutDisturbAddTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
