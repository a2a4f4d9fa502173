/*
 * Binds the activity_traffic_rules_device layout to its LinearLayout root, a RecyclerView and a
 * CommonToolBar. inflate creates the view tree and hands it to bind. bind may also be called on a
 * tree inflated elsewhere, and it either returns a binding with every field filled or throws.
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

public final class ActivityTrafficRulesDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRuleDevice;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Private, so bind is the only way in, and every field is known to be non-null once the object
   * is constructed.
   */
  private ActivityTrafficRulesDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRuleDevice, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.rvRuleDevice = rvRuleDevice;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrafficRulesDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrafficRulesDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_traffic_rules_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrafficRulesDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If rv_rule_device is absent, the search stops there and the toolbar is never looked up, so
    // only the first gap is ever reported.
    missingId: {
      id = R.id.rv_rule_device;
      RecyclerView rvRuleDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvRuleDevice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; another root type fails here
      // with a ClassCastException.
      return new ActivityTrafficRulesDeviceBinding((LinearLayout) rootView, rvRuleDevice, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
