/*
 * Binds the activity_bind_platform_code layout to four required children, an EditVerifyCode, an
 * InputPwdView, a TextView and a CommonToolBar. They are held in public final fields, with the
 * LinearLayout root behind getRoot. The two inflate methods differ only in the parent used for
 * LayoutParams and attachment. Both end in bind, which verifies each id before the private
 * constructor runs.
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
import com.xc.august.smart.widge.EditVerifyCode;
import com.xc.august.smart.widge.InputPwdView;

public final class ActivityBindPlatformCodeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditVerifyCode bindPlatformCode;

  public final InputPwdView bindPlatformPassword;

  public final TextView bindPlatformSure;

  public final CommonToolBar toolbar;

  private ActivityBindPlatformCodeBinding(LinearLayout rootView, EditVerifyCode bindPlatformCode,
      InputPwdView bindPlatformPassword, TextView bindPlatformSure, CommonToolBar toolbar) {
    this.rootView = rootView;
    this.bindPlatformCode = bindPlatformCode;
    this.bindPlatformPassword = bindPlatformPassword;
    this.bindPlatformSure = bindPlatformSure;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBindPlatformCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBindPlatformCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_platform_code, parent, false);
    // Added after inflation so that bind sees the inflated root; a null parent with attachToParent
    // true throws a NullPointerException on this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBindPlatformCodeBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Checked in this order, so a layout lacking both bind_platform_code and
      // bind_platform_password reports bind_platform_code.
      id = R.id.bind_platform_code;
      EditVerifyCode bindPlatformCode = ViewBindings.findChildViewById(rootView, id);
      if (bindPlatformCode == null) {
        break missingId;
      }

      id = R.id.bind_platform_password;
      // The generic lookup casts to InputPwdView on assignment, so a view of another class under
      // this id throws ClassCastException rather than breaking out of the block.
      InputPwdView bindPlatformPassword = ViewBindings.findChildViewById(rootView, id);
      if (bindPlatformPassword == null) {
        break missingId;
      }

      id = R.id.bind_platform_sure;
      TextView bindPlatformSure = ViewBindings.findChildViewById(rootView, id);
      if (bindPlatformSure == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBindPlatformCodeBinding((LinearLayout) rootView, bindPlatformCode,
          bindPlatformPassword, bindPlatformSure, toolbar);
    }
    // Reached only through a break, with id left on the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
