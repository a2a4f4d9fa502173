/*
 * Binds the home security panel: a LinearLayout root with three LinearLayout children for at home,
 * cancel and leave. Both inflate overloads funnel into bind, which resolves the three children in
 * that order and refuses to build a binding if any is absent.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemHomeSmartSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout securityAtHome;

  @NonNull
  public final LinearLayout securityCancel;

  @NonNull
  public final LinearLayout securityLeave;

  private ItemHomeSmartSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout securityAtHome, @NonNull LinearLayout securityCancel,
      @NonNull LinearLayout securityLeave) {
    this.rootView = rootView;
    this.securityAtHome = securityAtHome;
    this.securityCancel = securityCancel;
    this.securityLeave = securityLeave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSmartSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent params, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSmartSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_smart_security, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; with a null parent that combination throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSmartSecurityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed check jump past the return straight to the error path,
    // with id still naming the failed lookup.
    missingId: {
      id = R.id.security_at_home;
      LinearLayout securityAtHome = ViewBindings.findChildViewById(rootView, id);
      if (securityAtHome == null) {
        break missingId;
      }

      id = R.id.security_cancel;
      LinearLayout securityCancel = ViewBindings.findChildViewById(rootView, id);
      if (securityCancel == null) {
        break missingId;
      }

      id = R.id.security_leave;
      LinearLayout securityLeave = ViewBindings.findChildViewById(rootView, id);
      if (securityLeave == null) {
        break missingId;
      }

      // The root is cast to LinearLayout too, so the root and all three children must be that
      // type.
      return new ItemHomeSmartSecurityBinding((LinearLayout) rootView, securityAtHome,
          securityCancel, securityLeave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
