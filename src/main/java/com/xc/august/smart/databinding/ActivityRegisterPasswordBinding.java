/*
 * Gives typed access to the views of the activity_register_password layout. Both inflate overloads
 * hand the new tree to bind. bind resolves six children by id in a fixed order, reuses the root
 * for registerRoot, and either returns a holder of final fields or throws naming the first id it
 * failed to find. getRoot returns the top LinearLayout for use as activity content.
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
import com.xc.august.smart.widge.InputPwdView3;

public final class ActivityRegisterPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lg;

  @NonNull
  public final TextView loginLogo;

  @NonNull
  public final InputPwdView3 registerPassword;

  /**
   * This refers to the same LinearLayout as rootView, because bind assigns it from the root.
   */
  @NonNull
  public final LinearLayout registerRoot;

  @NonNull
  public final TextView registerSure;

  @NonNull
  public final TextView textCountryCode;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityRegisterPasswordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lg,
      @NonNull TextView loginLogo, @NonNull InputPwdView3 registerPassword,
      @NonNull LinearLayout registerRoot, @NonNull TextView registerSure,
      @NonNull TextView textCountryCode, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.lg = lg;
    this.loginLogo = loginLogo;
    this.registerPassword = registerPassword;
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
  public static ActivityRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value as the layout root while the parent still supplies layout
    // params. attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_register_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterPasswordBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.register_password;
      InputPwdView3 registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      // The child search does not look at the root, so the root's own id is covered by casting it.
      // A root that is not a LinearLayout fails here with ClassCastException.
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

      // This is reached only after all six lookups return non-null. Any null jumps past it to the
      // throw.
      return new ActivityRegisterPasswordBinding((LinearLayout) rootView, lg, loginLogo,
          registerPassword, registerRoot, registerSure, textCountryCode, toolbar);
    }
    // The name comes from the id of the last attempted lookup. For example, a missing
    // register_sure after lg, login_logo and register_password were found gives a message ending
    // in id/register_sure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
