/*
 * Gives typed access to the activity_wlan layout: a LinearLayout root with a RecyclerView, a
 * SwipeRefreshLayout and a CommonToolBar. An instance is created through inflate, which hands the
 * new root to bind, or through bind on an existing root. bind finds the three views by id and
 * fails fast with the first missing id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityWlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWlan;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityWlanBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvWlan,
      @NonNull SwipeRefreshLayout swipe, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.rvWlan = rvWlan;
    this.swipe = swipe;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up that parent's layout params
    // while still being the returned view. parent.addView then runs only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_wlan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWlanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.rv_wlan;
      RecyclerView rvWlan = ViewBindings.findChildViewById(rootView, id);
      if (rvWlan == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWlanBinding((LinearLayout) rootView, rvWlan, swipe, toolbar);
    }
    // Reached only through a break, so id is the first of rv_wlan, swipe and toolbar that was not
    // found, given as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
