/*
 * Binds the activity_traffic_rules layout, whose root is a LinearLayout, to typed references for
 * its RecyclerView and CommonToolBar. Both inflate overloads end in bind. bind looks up each child
 * by id and builds the object only when all are present, so callers never get a binding with a
 * missing child.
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

public final class ActivityTrafficRulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTrafficRule;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityTrafficRulesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTrafficRule, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.rvTrafficRule = rvTrafficRule;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrafficRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a given parent only supplies layout params, and then
   * attaches by hand. attachToParent true therefore needs a non-null parent, since addView is
   * called on it.
   */
  @NonNull
  public static ActivityTrafficRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_traffic_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrafficRulesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are checked in alphabetical order of their names, and id is set before each lookup. A
    // layout missing only the toolbar therefore reports R.id.toolbar.
    missingId: {
      id = R.id.rv_traffic_rule;
      RecyclerView rvTrafficRule = ViewBindings.findChildViewById(rootView, id);
      if (rvTrafficRule == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityTrafficRulesBinding((LinearLayout) rootView, rvTrafficRule, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
