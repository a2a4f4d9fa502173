/*
 * Binds the input_pwd layout: a password checkbox, a frame around it, a title, the password field
 * and the root row. Both inflate overloads end in bind, which checks four ids in a fixed order and
 * throws on the first one missing. The field pw and getRoot both give the same root LinearLayout.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * A view binding class for the layout file {@code input_pwd.xml}.
 */
public final class InputPwdBinding implements ViewBinding {
  /**
   * Same object as pw; both come from the one rootView given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPassword;

  @NonNull
  public final FrameLayout eyePwd;

  @NonNull
  public final TextView inputPwdTitle;

  /**
   * Taken from the root rather than found by id, so it is never reported as missing.
   */
  @NonNull
  public final LinearLayout pw;

  @NonNull
  public final EditText pwd;

  private InputPwdBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbPassword,
      @NonNull FrameLayout eyePwd, @NonNull TextView inputPwdTitle, @NonNull LinearLayout pw,
      @NonNull EditText pwd) {
    this.rootView = rootView;
    this.cbPassword = cbPassword;
    this.eyePwd = eyePwd;
    this.inputPwdTitle = inputPwdTitle;
    this.pw = pw;
    this.pwd = pwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so there are no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_pwd, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPwdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cb_password, eye_pwd, input_pwd_title, pwd; the first absent one is
    // the one reported.
    missingId: {
      id = R.id.cb_password;
      CheckBox cbPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbPassword == null) {
        break missingId;
      }

      id = R.id.eye_pwd;
      FrameLayout eyePwd = ViewBindings.findChildViewById(rootView, id);
      if (eyePwd == null) {
        break missingId;
      }

      id = R.id.input_pwd_title;
      TextView inputPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputPwdTitle == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because findChildViewById looks only
      // below it. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout pw = (LinearLayout) rootView;

      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      return new InputPwdBinding((LinearLayout) rootView, cbPassword, eyePwd, inputPwdTitle, pw,
          pwd);
    }
    // Example: if pwd is absent and the others are present, id is R.id.pwd and the exception
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
