/*
 * Binds child_paying, a LinearLayout root with four TextViews and a nested LinearLayout, each
 * exposed as a final field. The inflate overloads inflate the layout, optionally add it to a
 * parent, and pass the root to bind. bind resolves the five children by ID in field order and
 * builds the binding only when all are found. Otherwise it throws a NullPointerException with the
 * resource name of the first missing ID.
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

public final class ChildPayingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView payWayName;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final LinearLayout serviceThree;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final TextView topUp;

  private ChildPayingBinding(@NonNull LinearLayout rootView, @NonNull TextView payWayName,
      @NonNull TextView serviceName, @NonNull LinearLayout serviceThree,
      @NonNull TextView serviceTime, @NonNull TextView topUp) {
    this.rootView = rootView;
    this.payWayName = payWayName;
    this.serviceName = serviceName;
    this.serviceThree = serviceThree;
    this.serviceTime = serviceTime;
    this.topUp = topUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildPayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildPayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view bind expects. The parent is used only for layout params.
    View root = inflater.inflate(R.layout.child_paying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildPayingBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the ID that just failed, so the code after the block needs no extra
    // bookkeeping to know which view was missing.
    missingId: {
      id = R.id.pay_way_name;
      TextView payWayName = ViewBindings.findChildViewById(rootView, id);
      if (payWayName == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_three;
      LinearLayout serviceThree = ViewBindings.findChildViewById(rootView, id);
      if (serviceThree == null) {
        break missingId;
      }

      id = R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      id = R.id.top_up;
      TextView topUp = ViewBindings.findChildViewById(rootView, id);
      if (topUp == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups, so a missing child is reported before any
      // mismatch in the root's type.
      return new ChildPayingBinding((LinearLayout) rootView, payWayName, serviceName, serviceThree,
          serviceTime, topUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
