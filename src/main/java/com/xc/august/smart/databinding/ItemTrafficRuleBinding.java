/*
 * Binds the item_traffic_rule layout, rooted at a SwipeMenuView, to typed fields for its delete
 * text, name, time and inner ConstraintLayout. Both inflate overloads inflate the layout and pass
 * the result to bind. bind looks up every required child by id in a fixed order and either builds
 * the binding or throws a NullPointerException naming the first id it failed to find.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.SwipeMenuView;

public final class ItemTrafficRuleBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final TextView delete;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child.
   */
  @NonNull
  public final SwipeMenuView swipe;

  @NonNull
  public final TextView trafficRuleName;

  @NonNull
  public final ConstraintLayout trafficRuleRoot;

  @NonNull
  public final TextView trafficRuleTime;

  private ItemTrafficRuleBinding(@NonNull SwipeMenuView rootView, @NonNull TextView delete,
      @NonNull SwipeMenuView swipe, @NonNull TextView trafficRuleName,
      @NonNull ConstraintLayout trafficRuleRoot, @NonNull TextView trafficRuleTime) {
    this.rootView = rootView;
    this.delete = delete;
    this.swipe = swipe;
    this.trafficRuleName = trafficRuleName;
    this.trafficRuleRoot = trafficRuleRoot;
    this.trafficRuleTime = trafficRuleTime;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrafficRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrafficRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_traffic_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrafficRuleBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Checks run delete, traffic_rule_name, traffic_rule_root, traffic_rule_time. If both the name
    // and time views are missing, only traffic_rule_name is reported.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // This cast runs only after delete is found, so a root of another type shows up as a
      // ClassCastException rather than the missing-id error.
      SwipeMenuView swipe = (SwipeMenuView) rootView;

      id = R.id.traffic_rule_name;
      TextView trafficRuleName = ViewBindings.findChildViewById(rootView, id);
      if (trafficRuleName == null) {
        break missingId;
      }

      id = R.id.traffic_rule_root;
      ConstraintLayout trafficRuleRoot = ViewBindings.findChildViewById(rootView, id);
      if (trafficRuleRoot == null) {
        break missingId;
      }

      id = R.id.traffic_rule_time;
      TextView trafficRuleTime = ViewBindings.findChildViewById(rootView, id);
      if (trafficRuleTime == null) {
        break missingId;
      }

      return new ItemTrafficRuleBinding((SwipeMenuView) rootView, delete, swipe, trafficRuleName,
          trafficRuleRoot, trafficRuleTime);
    }
    // Reached only by a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
