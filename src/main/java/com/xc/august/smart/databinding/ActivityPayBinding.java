/*
 * Holds the four required child views of R.layout.activity_pay (the payMoney and sure TextViews, a
 * FrameLayout and the toolbar) as final fields, reached through inflate or bind. bind looks up
 * each id in order and stops at the first absent one, naming it in a NullPointerException;
 * otherwise it casts the root to ConstraintLayout and builds the binding.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView payMoney;

  @NonNull
  public final FrameLayout payParent;

  @NonNull
  public final TextView sure;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * payMoney and sure are both TextView, so swapping them in the call from bind would compile but
   * bind each field to the other's view.
   */
  private ActivityPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView payMoney,
      @NonNull FrameLayout payParent, @NonNull TextView sure, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.payMoney = payMoney;
    this.payParent = payParent;
    this.sure = sure;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout's root; attaching is a separate step, and
    // asking for it with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    int id;
    // Example: with pay_money and pay_parent present but sure absent, the third step breaks with
    // id set to R.id.sure, and that name appears in the message.
    missingId: {
      id = R.id.pay_money;
      TextView payMoney = ViewBindings.findChildViewById(rootView, id);
      if (payMoney == null) {
        break missingId;
      }

      id = R.id.pay_parent;
      FrameLayout payParent = ViewBindings.findChildViewById(rootView, id);
      if (payParent == null) {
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

      return new ActivityPayBinding((ConstraintLayout) rootView, payMoney, payParent, sure, toolbar
      );
    }
    // The id stored by the failed step is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
