/*
 * Binds the account-security layout. bind resolves eight child views by ID in a fixed sequence,
 * throws on the first one that is absent, and only then builds the instance through its private
 * constructor. The inflate overloads inflate the layout and pass its root to bind, and the
 * resulting fields are final and never reassigned.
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

/**
 * A view binding for the activity_account_security.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 */
public final class ActivityAccountSecurityBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoAccount;

  /**
   * A LinearLayout, not a TextView: if the view with this ID is of another type, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout infoBindAccount;

  @NonNull
  public final LinearLayout infoBindEmail;

  @NonNull
  public final TextView infoClickPhone;

  @NonNull
  public final TextView infoClickPwd;

  @NonNull
  public final TextView infoEmail;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final TextView unregister;

  /**
   * Private, so instances come only from bind with all eight views present.
   */
  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoAccount,
      @NonNull LinearLayout infoBindAccount,
      @NonNull LinearLayout infoBindEmail,
      @NonNull TextView infoClickPhone,
      @NonNull TextView infoClickPwd,
      @NonNull TextView infoEmail,
      @NonNull CommonToolBar toolbar,
      @NonNull TextView unregister) {
    this.rootView = rootView;
    this.infoAccount = infoAccount;
    this.infoBindAccount = infoBindAccount;
    this.infoBindEmail = infoBindEmail;
    this.infoClickPhone = infoClickPhone;
    this.infoClickPwd = infoClickPwd;
    this.infoEmail = infoEmail;
    this.toolbar = toolbar;
    this.unregister = unregister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root itself, which
    // bind needs; attaching is done separately.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that finds null breaks out of this block to the throw; finding all eight returns
    // from inside it.
    missingId: {
      // The order follows the ID names alphabetically, from info_account to unregister, and the
      // first missing one in that order is reported.
      id = R.id.info_account;
      // Searches rootView's descendants, not rootView itself.
      TextView infoAccount = ViewBindings.findChildViewById(rootView, id);
      if (infoAccount == null) {
        break missingId;
      }

      id = R.id.info_bind_account;
      LinearLayout infoBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (infoBindAccount == null) {
        break missingId;
      }

      id = R.id.info_bind_email;
      LinearLayout infoBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (infoBindEmail == null) {
        break missingId;
      }

      id = R.id.info_click_phone;
      TextView infoClickPhone = ViewBindings.findChildViewById(rootView, id);
      if (infoClickPhone == null) {
        break missingId;
      }

      id = R.id.info_click_pwd;
      TextView infoClickPwd = ViewBindings.findChildViewById(rootView, id);
      if (infoClickPwd == null) {
        break missingId;
      }

      id = R.id.info_email;
      TextView infoEmail = ViewBindings.findChildViewById(rootView, id);
      if (infoEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unregister;
      TextView unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      return new ActivityAccountSecurityBinding((LinearLayout) rootView,
          infoAccount,
          infoBindAccount,
          infoBindEmail,
          infoClickPhone,
          infoClickPwd,
          infoEmail,
          toolbar,
          unregister);
    }
    // id still holds the ID of the lookup that failed, for example R.id.unregister if only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so no partial binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
