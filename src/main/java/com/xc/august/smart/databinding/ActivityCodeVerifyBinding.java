/*
 * Binds the activity_code_verify layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up five child views in a fixed order and wraps them with the root
 * in one immutable binding. If any id is absent under the root, bind throws a NullPointerException
 * naming that id instead of returning a partial binding. The root must be a LinearLayout, because
 * bind casts it before construction.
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
import com.xc.august.smart.widge.EditVerifyCode2;
import com.xc.august.smart.widge.InputPwdView;

public final class ActivityCodeVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changePwdSure;

  @NonNull
  public final TextView codeIntroduce;

  @NonNull
  public final EditVerifyCode2 newCode;

  @NonNull
  public final InputPwdView newPwd;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityCodeVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changePwdSure, @NonNull TextView codeIntroduce,
      @NonNull EditVerifyCode2 newCode, @NonNull InputPwdView newPwd,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.changePwdSure = changePwdSure;
    this.codeIntroduce = codeIntroduce;
    this.newCode = newCode;
    this.newPwd = newPwd;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: with a null parent the inflated root gets no layout parameters
    // from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_code_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeVerifyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order matters only for the error. If both change_pwd_sure and new_pwd are absent,
      // id is left at change_pwd_sure and that is the name reported.
      id = R.id.change_pwd_sure;
      TextView changePwdSure = ViewBindings.findChildViewById(rootView, id);
      if (changePwdSure == null) {
        break missingId;
      }

      id = R.id.code_introduce;
      TextView codeIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (codeIntroduce == null) {
        break missingId;
      }

      id = R.id.new_code;
      EditVerifyCode2 newCode = ViewBindings.findChildViewById(rootView, id);
      if (newCode == null) {
        break missingId;
      }

      id = R.id.new_pwd;
      InputPwdView newPwd = ViewBindings.findChildViewById(rootView, id);
      if (newPwd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCodeVerifyBinding((LinearLayout) rootView, changePwdSure, codeIntroduce,
          newCode, newPwd, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
