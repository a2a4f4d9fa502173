/*
 * Binds the activity_bind_platform_password layout to three required children, an InputPwdView2, a
 * TextView and a CommonToolBar, with the LinearLayout root exposed by getRoot. Inflation funnels
 * into bind. bind builds the object only when all three ids resolve, and otherwise throws an
 * exception naming the first one missing.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.InputPwdView2;

public final class ActivityBindPlatformPasswordBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final InputPwdView2 newPwd;

  public final TextView setPwdSure;

  public final CommonToolBar toolbar;

  private ActivityBindPlatformPasswordBinding(LinearLayout rootView, InputPwdView2 newPwd,
      TextView setPwdSure, CommonToolBar toolbar) {
    this.rootView = rootView;
    this.newPwd = newPwd;
    this.setPwdSure = setPwdSure;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBindPlatformPasswordBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams, so the root's layout_* values from the
    // XML are not kept.
    return inflate(inflater, null, false);
  }

  public static ActivityBindPlatformPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_platform_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBindPlatformPasswordBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // new_pwd is looked up first; if it and set_pwd_sure are both absent, the message names
      // new_pwd.
      id = R.id.new_pwd;
      InputPwdView2 newPwd = ViewBindings.findChildViewById(rootView, id);
      if (newPwd == null) {
        break missingId;
      }

      id = R.id.set_pwd_sure;
      TextView setPwdSure = ViewBindings.findChildViewById(rootView, id);
      if (setPwdSure == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root class throws ClassCastException here
      // even though all three children were found.
      return new ActivityBindPlatformPasswordBinding((LinearLayout) rootView, newPwd, setPwdSure,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller can hold a binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
