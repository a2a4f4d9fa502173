/*
 * Holds typed references into the activity_register layout under a LinearLayout root: four
 * LinearLayout fields, three TextViews, a WithDelEdiText and a CommonToolBar. inflate produces the
 * tree, and bind resolves seven of the views by ID. registerRoot is not looked up but taken from
 * the root itself, so it and getRoot refer to the same object.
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
import com.xc.august.smart.widge.WithDelEdiText;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout countryCode;

  @NonNull
  public final LinearLayout lg;

  @NonNull
  public final TextView loginLogo;

  @NonNull
  public final WithDelEdiText registerAccount;

  @NonNull
  public final LinearLayout registerRoot;

  @NonNull
  public final TextView registerSure;

  @NonNull
  public final TextView textCountryCode;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout countryCode,
      @NonNull LinearLayout lg, @NonNull TextView loginLogo,
      @NonNull WithDelEdiText registerAccount, @NonNull LinearLayout registerRoot,
      @NonNull TextView registerSure, @NonNull TextView textCountryCode,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.lg = lg;
    this.loginLogo = loginLogo;
    this.registerAccount = registerAccount;
    this.registerRoot = registerRoot;
    this.registerSure = registerSure;
    this.textCountryCode = textCountryCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so
    // callers that attach must supply the container.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order, and the first null ends the search, so views after a missing
      // one are never checked.
      id = R.id.country_code;
      LinearLayout countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.lg;
      LinearLayout lg = ViewBindings.findChildViewById(rootView, id);
      if (lg == null) {
        break missingId;
      }

      id = R.id.login_logo;
      TextView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      // The lookup only checks the ID. A view of a type other than WithDelEdiText under
      // register_account throws a ClassCastException at this assignment instead of taking the
      // missing-view path.
      id = R.id.register_account;
      WithDelEdiText registerAccount = ViewBindings.findChildViewById(rootView, id);
      if (registerAccount == null) {
        break missingId;
      }

      // The root layout itself is the register_root view
      LinearLayout registerRoot = (LinearLayout) rootView;

      id = R.id.register_sure;
      TextView registerSure = ViewBindings.findChildViewById(rootView, id);
      if (registerSure == null) {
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

      // rootView is cast again here and is also passed as registerRoot, so the first and sixth
      // constructor arguments are the same LinearLayout. A root of another type has already thrown
      // a ClassCastException at the earlier cast.
      return new ActivityRegisterBinding((LinearLayout) rootView, countryCode, lg, loginLogo,
          registerAccount, registerRoot, registerSure, textCountryCode, toolbar);
    }
    // Only lookups that set id can reach this point. For example, an absent text_country_code
    // gives a message ending in id/text_country_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
