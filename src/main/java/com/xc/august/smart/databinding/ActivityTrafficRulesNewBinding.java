/*
 * Binds the activity_traffic_rules_new layout, a LinearLayout root, to twelve child views: five
 * LinearLayouts, six TextViews and a CommonToolBar. inflate builds the tree without attaching it,
 * optionally adds it to the parent, and passes it to bind, which resolves every child by id. bind
 * checks the ids one after another and stops at the first that is not found. A binding object
 * therefore exists only when all twelve views were located and assigned to their declared types.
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

public final class ActivityTrafficRulesNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clickRuleEndTime;

  @NonNull
  public final LinearLayout clickRuleName;

  @NonNull
  public final LinearLayout clickRuleRepeat;

  @NonNull
  public final LinearLayout clickRuleStartTime;

  @NonNull
  public final LinearLayout clickTrafficState;

  @NonNull
  public final TextView ruleEndTime;

  @NonNull
  public final TextView ruleName;

  @NonNull
  public final TextView ruleRepeat;

  @NonNull
  public final TextView ruleStartTime;

  @NonNull
  public final TextView sure;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final TextView trafficState;

  /**
   * Takes the views in the same alphabetical order in which bind finds them. Several arguments
   * share a type, so swapping two of them would still compile but store the wrong view in a field;
   * keep bind's call in step with this list.
   */
  private ActivityTrafficRulesNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickRuleEndTime, @NonNull LinearLayout clickRuleName,
      @NonNull LinearLayout clickRuleRepeat, @NonNull LinearLayout clickRuleStartTime,
      @NonNull LinearLayout clickTrafficState, @NonNull TextView ruleEndTime,
      @NonNull TextView ruleName, @NonNull TextView ruleRepeat, @NonNull TextView ruleStartTime,
      @NonNull TextView sure, @NonNull CommonToolBar toolbar, @NonNull TextView trafficState) {
    this.rootView = rootView;
    this.clickRuleEndTime = clickRuleEndTime;
    this.clickRuleName = clickRuleName;
    this.clickRuleRepeat = clickRuleRepeat;
    this.clickRuleStartTime = clickRuleStartTime;
    this.clickTrafficState = clickTrafficState;
    this.ruleEndTime = ruleEndTime;
    this.ruleName = ruleName;
    this.ruleRepeat = ruleRepeat;
    this.ruleStartTime = ruleStartTime;
    this.sure = sure;
    this.toolbar = toolbar;
    this.trafficState = trafficState;
  }

  /**
   * Narrows the View returned by ViewBinding.getRoot to LinearLayout, so callers can use layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrafficRulesNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it. With
   * false, the parent only provides layout params during inflation.
   */
  @NonNull
  public static ActivityTrafficRulesNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_traffic_rules_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrafficRulesNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every step sets id before its lookup and breaks on null, so the value left in id when the
    // block exits is the first missing view. For example, if click_rule_name and sure were both
    // gone, id would hold R.id.click_rule_name.
    missingId: {
      id = R.id.click_rule_end_time;
      LinearLayout clickRuleEndTime = ViewBindings.findChildViewById(rootView, id);
      if (clickRuleEndTime == null) {
        break missingId;
      }

      id = R.id.click_rule_name;
      LinearLayout clickRuleName = ViewBindings.findChildViewById(rootView, id);
      if (clickRuleName == null) {
        break missingId;
      }

      id = R.id.click_rule_repeat;
      LinearLayout clickRuleRepeat = ViewBindings.findChildViewById(rootView, id);
      if (clickRuleRepeat == null) {
        break missingId;
      }

      id = R.id.click_rule_start_time;
      LinearLayout clickRuleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (clickRuleStartTime == null) {
        break missingId;
      }

      id = R.id.click_traffic_state;
      LinearLayout clickTrafficState = ViewBindings.findChildViewById(rootView, id);
      if (clickTrafficState == null) {
        break missingId;
      }

      id = R.id.rule_end_time;
      TextView ruleEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ruleEndTime == null) {
        break missingId;
      }

      id = R.id.rule_name;
      TextView ruleName = ViewBindings.findChildViewById(rootView, id);
      if (ruleName == null) {
        break missingId;
      }

      id = R.id.rule_repeat;
      TextView ruleRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ruleRepeat == null) {
        break missingId;
      }

      id = R.id.rule_start_time;
      TextView ruleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ruleStartTime == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // traffic_state is checked last, so it is reported only when all eleven earlier views were
      // found.
      id = R.id.traffic_state;
      TextView trafficState = ViewBindings.findChildViewById(rootView, id);
      if (trafficState == null) {
        break missingId;
      }

      return new ActivityTrafficRulesNewBinding((LinearLayout) rootView, clickRuleEndTime,
          clickRuleName, clickRuleRepeat, clickRuleStartTime, clickTrafficState, ruleEndTime,
          ruleName, ruleRepeat, ruleStartTime, sure, toolbar, trafficState);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message says which view is missing instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
