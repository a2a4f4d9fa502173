/*
 * Ties the views of the activity_gift_receive layout to typed fields so callers can reach them
 * without their own lookups. Callers get an instance either from inflate, which builds the layout
 * and hands its root to bind, or by passing an already inflated root straight to bind. bind looks
 * up fifteen child views by id in a fixed order and constructs the binding only once every one is
 * found. The first absent id ends the lookup with a NullPointerException naming that id, so
 * callers get either a fully populated binding or an exception, never a partial one. All fields
 * are final and set once.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.SwitchFrameLayout;

/**
 *  Binding类，实现viewBinding对象，用于简化视图访问
 */
public final class ActivityGiftReceiveBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind fills it by
   * casting the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchFrameLayout autoDeduct;

  @NonNull
  public final LinearLayout autoDeductTip;

  @NonNull
  public final LinearLayout cardInfo;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final LinearLayout clickMonth;

  @NonNull
  public final LinearLayout clickYear;

  @NonNull
  public final TextView cloudName;

  @NonNull
  public final TextView cloudTip;

  @NonNull
  public final EditText cvc;

  @NonNull
  public final TextView giftReceive;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView payWay;

  @NonNull
  public final LinearLayout payWayRoot;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final TextView year;

  private ActivityGiftReceiveBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchFrameLayout autoDeduct, @NonNull LinearLayout autoDeductTip,
      @NonNull LinearLayout cardInfo, @NonNull EditText cardNumber, @NonNull LinearLayout clickMonth,
      @NonNull LinearLayout clickYear, @NonNull TextView cloudName, @NonNull TextView cloudTip,
      @NonNull EditText cvc, @NonNull TextView giftReceive, @NonNull TextView month,
      @NonNull TextView payWay, @NonNull LinearLayout payWayRoot, @NonNull CommonToolBar toolbar,
      @NonNull TextView year) {
    this.rootView = rootView;
    this.autoDeduct = autoDeduct;
    this.autoDeductTip = autoDeductTip;
    this.cardInfo = cardInfo;
    this.cardNumber = cardNumber;
    this.clickMonth = clickMonth;
    this.clickYear = clickYear;
    this.cloudName = cloudName;
    this.cloudTip = cloudTip;
    this.cvc = cvc;
    this.giftReceive = giftReceive;
    this.month = month;
    this.payWay = payWay;
    this.payWayRoot = payWayRoot;
    this.toolbar = toolbar;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. The parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_gift_receive, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true the parent must be
    // non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only once the root is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGiftReceiveBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Each lookup stores its id in id before searching, so when a check breaks out, id still holds
    // the id that was not found. Lookups stop at the first miss, so only one missing id is ever
    // reported.
    missingId: {
      id = R.id.auto_deduct;
      // findChildViewById's generic result is cast to the declared local type at this assignment,
      // so a view of another class under this id throws ClassCastException here instead of
      // reaching the null check.
      SwitchFrameLayout autoDeduct = ViewBindings.findChildViewById(rootView, id);
      if (autoDeduct == null) {
        break missingId;
      }

      id = R.id.auto_deduct_tip;
      LinearLayout autoDeductTip = ViewBindings.findChildViewById(rootView, id);
      if (autoDeductTip == null) {
        break missingId;
      }

      id = R.id.card_info;
      LinearLayout cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.card_number;
      EditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.click_month;
      LinearLayout clickMonth = ViewBindings.findChildViewById(rootView, id);
      if (clickMonth == null) {
        break missingId;
      }

      id = R.id.click_year;
      LinearLayout clickYear = ViewBindings.findChildViewById(rootView, id);
      if (clickYear == null) {
        break missingId;
      }

      id = R.id.cloud_name;
      TextView cloudName = ViewBindings.findChildViewById(rootView, id);
      if (cloudName == null) {
        break missingId;
      }

      id = R.id.cloud_tip;
      TextView cloudTip = ViewBindings.findChildViewById(rootView, id);
      if (cloudTip == null) {
        break missingId;
      }

      id = R.id.cvc;
      EditText cvc = ViewBindings.findChildViewById(rootView, id);
      if (cvc == null) {
        break missingId;
      }

      id = R.id.gift_receive;
      TextView giftReceive = ViewBindings.findChildViewById(rootView, id);
      if (giftReceive == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.pay_way;
      TextView payWay = ViewBindings.findChildViewById(rootView, id);
      if (payWay == null) {
        break missingId;
      }

      id = R.id.pay_way_root;
      LinearLayout payWayRoot = ViewBindings.findChildViewById(rootView, id);
      if (payWayRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityGiftReceiveBinding((LinearLayout) rootView, autoDeduct, autoDeductTip,
          cardInfo, cardNumber, clickMonth, clickYear, cloudName, cloudTip, cvc, giftReceive, month,
          payWay, payWayRoot, toolbar, year);
    }
    // For example, if cvc is absent, id still equals R.id.cvc and getResourceName yields a name of
    // the form package:id/cvc, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
