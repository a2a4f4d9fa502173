/*
 * Gives typed access to the child_pay_suceess layout, a LinearLayout root with three TextViews and
 * a nested LinearLayout. Every path to an instance goes through bind, which requires all four
 * children. It stops at the first absent one and reports that view's resource name in a
 * NullPointerException. The inflate overloads differ only in whether a parent is supplied and
 * whether the new root is added to it.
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

public final class ChildPaySuceessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView payMoney;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final LinearLayout serviceOne;

  @NonNull
  public final TextView serviceTime;

  private ChildPaySuceessBinding(@NonNull LinearLayout rootView, @NonNull TextView payMoney,
      @NonNull TextView serviceName, @NonNull LinearLayout serviceOne,
      @NonNull TextView serviceTime) {
    this.rootView = rootView;
    this.payMoney = payMoney;
    this.serviceName = serviceName;
    this.serviceOne = serviceOne;
    this.serviceTime = serviceTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildPaySuceessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so whoever adds the
    // view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildPaySuceessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_pay_suceess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildPaySuceessBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is pay_money, service_name, service_one, service_time. If both service_name and
    // service_time are missing, only service_name is reported.
    missingId: {
      id = R.id.pay_money;
      TextView payMoney = ViewBindings.findChildViewById(rootView, id);
      if (payMoney == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_one;
      LinearLayout serviceOne = ViewBindings.findChildViewById(rootView, id);
      if (serviceOne == null) {
        break missingId;
      }

      id = R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded, so all constructor arguments are
      // non-null, as the annotations require.
      return new ChildPaySuceessBinding((LinearLayout) rootView, payMoney, serviceName, serviceOne,
          serviceTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
