/*
 * Holds typed references to the views of the activity_sub_show_switch layout: a CommonToolBar, a
 * TextView and two SwitchFrameLayout views under a LinearLayout root. Both inflate overloads end
 * in bind. bind looks up each required id under the root and either builds the binding or throws,
 * so a caller never receives a binding with a null field.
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
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.SwitchFrameLayout;

public final class ActivitySubShowSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchFrameLayout subShow;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final TextView userExperience;

  @NonNull
  public final SwitchFrameLayout userPlanSwitch;

  private ActivitySubShowSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchFrameLayout subShow, @NonNull CommonToolBar toolbar,
      @NonNull TextView userExperience, @NonNull SwitchFrameLayout userPlanSwitch) {
    this.rootView = rootView;
    this.subShow = subShow;
    this.toolbar = toolbar;
    this.userExperience = userExperience;
    this.userPlanSwitch = userPlanSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubShowSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached to anything. The caller must add getRoot()
    // to the screen itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubShowSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent even when not attaching lets the inflater build layout params for the
    // root from that parent. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_sub_show_switch, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubShowSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it still names the view that was
    // missing. For example, if sub_show is present but toolbar is absent, the exception reports
    // the toolbar id.
    missingId: {
      id = R.id.sub_show;
      SwitchFrameLayout subShow = ViewBindings.findChildViewById(rootView, id);
      if (subShow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_experience;
      TextView userExperience = ViewBindings.findChildViewById(rootView, id);
      if (userExperience == null) {
        break missingId;
      }

      id = R.id.user_plan_switch;
      SwitchFrameLayout userPlanSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userPlanSwitch == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root type
      // fails here with a ClassCastException, even when all four children were found.
      return new ActivitySubShowSwitchBinding((LinearLayout) rootView, subShow, toolbar,
          userExperience, userPlanSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
