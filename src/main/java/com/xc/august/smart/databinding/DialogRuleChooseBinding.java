/*
 * Wraps the dialog_rule_choose layout: a LinearLayout root holding a text view and a RecyclerView,
 * both reached through public final fields. Either inflate overload builds the view tree and hands
 * it to bind, which finds the two children by id and builds the holder only when both exist.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogRuleChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RecyclerView rvChooseRule;

  private DialogRuleChooseBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull RecyclerView rvChooseRule) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.rvChooseRule = rvChooseRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRuleChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's own layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRuleChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rule_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRuleChooseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = R.id.cancel;
      // cancel is checked first, so if both children are missing only cancel's id reaches the
      // message.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.rv_choose_rule;
      RecyclerView rvChooseRule = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseRule == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw.
      return new DialogRuleChooseBinding((LinearLayout) rootView, cancel, rvChooseRule);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
