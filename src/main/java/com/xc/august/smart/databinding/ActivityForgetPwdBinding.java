/*
 * Binds the activity_forget_pwd layout. bind looks up nine children by id, including three of the
 * app's own widget classes (EditVerifyCode, WithDelEdiText, InputPwdView), two LinearLayouts,
 * three TextViews and the toolbar. It stores them with the LinearLayout root through the private
 * constructor. Construction happens only after every lookup succeeds, so each public field is
 * non-null, and the first missing id is reported by resource name.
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
import com.xc.august.smart.widge.EditVerifyCode;
import com.xc.august.smart.widge.InputPwdView;
import com.xc.august.smart.widge.WithDelEdiText;

/**
 * Field references are final and set once; an instance comes only from bind or an inflate method
 * that calls it.
 */
public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditVerifyCode code;

  @NonNull
  public final LinearLayout countryCode;

  @NonNull
  public final WithDelEdiText forgetPwdAccount;

  @NonNull
  public final InputPwdView forgetPwdPassword;

  @NonNull
  public final TextView forgetPwdSure;

  @NonNull
  public final TextView forgetPwdTitle;

  @NonNull
  public final LinearLayout lg;

  @NonNull
  public final TextView textCountryCode;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Two LinearLayout and three TextView parameters sit side by side, so a swapped argument would
   * compile. bind must pass them in exactly this order.
   */
  private ActivityForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull EditVerifyCode code,
      @NonNull LinearLayout countryCode, @NonNull WithDelEdiText forgetPwdAccount,
      @NonNull InputPwdView forgetPwdPassword, @NonNull TextView forgetPwdSure,
      @NonNull TextView forgetPwdTitle, @NonNull LinearLayout lg, @NonNull TextView textCountryCode,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.code = code;
    this.countryCode = countryCode;
    this.forgetPwdAccount = forgetPwdAccount;
    this.forgetPwdPassword = forgetPwdPassword;
    this.forgetPwdSure = forgetPwdSure;
    this.forgetPwdTitle = forgetPwdTitle;
    this.lg = lg;
    this.textCountryCode = textCountryCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params from it. attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run code, country_code, forget_pwd_account, forget_pwd_password, forget_pwd_sure,
    // forget_pwd_title, lg, text_country_code, toolbar. If both forget_pwd_account and toolbar are
    // missing, the message names forget_pwd_account.
    missingId: {
      id = R.id.code;
      // The target is one of the app's widget classes. A view under this id of any other class
      // throws ClassCastException at this assignment, not the missing-view error.
      EditVerifyCode code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // country_code and text_country_code are separate ids with different types, LinearLayout and
      // TextView, and each needs its own lookup.
      id = R.id.country_code;
      LinearLayout countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.forget_pwd_account;
      WithDelEdiText forgetPwdAccount = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdAccount == null) {
        break missingId;
      }

      id = R.id.forget_pwd_password;
      InputPwdView forgetPwdPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdPassword == null) {
        break missingId;
      }

      id = R.id.forget_pwd_sure;
      TextView forgetPwdSure = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdSure == null) {
        break missingId;
      }

      id = R.id.forget_pwd_title;
      TextView forgetPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdTitle == null) {
        break missingId;
      }

      id = R.id.lg;
      LinearLayout lg = ViewBindings.findChildViewById(rootView, id);
      if (lg == null) {
        break missingId;
      }

      id = R.id.text_country_code;
      TextView textCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (textCountryCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a non-LinearLayout root fails
      // here with ClassCastException.
      return new ActivityForgetPwdBinding((LinearLayout) rootView, code, countryCode,
          forgetPwdAccount, forgetPwdPassword, forgetPwdSure, forgetPwdTitle, lg, textCountryCode,
          toolbar);
    }
    // id holds the first failed lookup; its full resource name is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
