/*
 * Binds the door_bell_consume_detail layout to typed fields under a LinearLayout root. The fields
 * are eight TextViews (account, name, orderId, paymentWay, realPay, service, servicePeriod, time),
 * the paymentWayClick LinearLayout and a plain View named serviceDivider. inflate creates the tree
 * and delegates to bind. bind resolves all ten ids in a fixed order and either builds a binding
 * whose fields cannot be reassigned or throws at the first absent view.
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

public final class DoorBellConsumeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView paymentWay;

  @NonNull
  public final LinearLayout paymentWayClick;

  @NonNull
  public final TextView realPay;

  @NonNull
  public final TextView service;

  /**
   * Typed as plain View, so any kind of view carrying the service_divider id satisfies the lookup
   * in bind; only its presence is checked.
   */
  @NonNull
  public final View serviceDivider;

  @NonNull
  public final TextView servicePeriod;

  @NonNull
  public final TextView time;

  /**
   * Private; the argument order here must match the call in bind. Several neighbouring parameters
   * are all TextView, so swapping two of them would still compile but would wire the wrong views
   * to the fields.
   */
  private DoorBellConsumeDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull TextView name, @NonNull TextView orderId, @NonNull TextView paymentWay,
      @NonNull LinearLayout paymentWayClick, @NonNull TextView realPay, @NonNull TextView service,
      @NonNull View serviceDivider, @NonNull TextView servicePeriod, @NonNull TextView time) {
    this.rootView = rootView;
    this.account = account;
    this.name = name;
    this.orderId = orderId;
    this.paymentWay = paymentWay;
    this.paymentWayClick = paymentWayClick;
    this.realPay = realPay;
    this.service = service;
    this.serviceDivider = serviceDivider;
    this.servicePeriod = servicePeriod;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorBellConsumeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached, with parent used only for layout params, and is then added by
   * hand when attachToParent is true. That case requires a non-null parent.
   */
  @NonNull
  public static DoorBellConsumeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.door_bell_consume_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorBellConsumeDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup. If, say, order_id and time were both missing, account
    // and name would be found, the block would exit at order_id, and the message would name
    // order_id; time would never be checked.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.payment_way;
      TextView paymentWay = ViewBindings.findChildViewById(rootView, id);
      if (paymentWay == null) {
        break missingId;
      }

      id = R.id.payment_way_click;
      LinearLayout paymentWayClick = ViewBindings.findChildViewById(rootView, id);
      if (paymentWayClick == null) {
        break missingId;
      }

      id = R.id.real_pay;
      TextView realPay = ViewBindings.findChildViewById(rootView, id);
      if (realPay == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      // A view found here is kept only as a View, so a layout can use any widget type for the
      // divider without this lookup failing.
      id = R.id.service_divider;
      View serviceDivider = ViewBindings.findChildViewById(rootView, id);
      if (serviceDivider == null) {
        break missingId;
      }

      id = R.id.service_period;
      TextView servicePeriod = ViewBindings.findChildViewById(rootView, id);
      if (servicePeriod == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw a ClassCastException.
      return new DoorBellConsumeDetailBinding((LinearLayout) rootView, account, name, orderId,
          paymentWay, paymentWayClick, realPay, service, serviceDivider, servicePeriod, time);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
