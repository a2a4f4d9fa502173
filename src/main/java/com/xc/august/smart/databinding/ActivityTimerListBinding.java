/*
 * Binds activity_timer_list: a RecyclerView and a toolbar under a LinearLayout root. inflate loads
 * the layout and calls bind. bind checks both ids in order and throws if either is absent, so a
 * returned binding always has both views.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityTimerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTimer;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityTimerListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTimer,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.rvTimer = rvTimer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns a free-standing root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root matching layout params without attaching
    // it yet.
    View root = inflater.inflate(R.layout.activity_timer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // rv_timer is checked before toolbar, so when both are missing the exception names rv_timer.
    missingId: {
      id = R.id.rv_timer;
      RecyclerView rvTimer = ViewBindings.findChildViewById(rootView, id);
      if (rvTimer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityTimerListBinding((LinearLayout) rootView, rvTimer, toolbar);
    }
    // id still holds the id whose lookup returned null; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
