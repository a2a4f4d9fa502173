/*
 * Binds the input_pwd_two layout: a ConstraintLayout root with a password checkbox, a frame, a
 * title and an EditText. Callers use an inflate overload or pass an existing view to bind. bind
 * resolves four children in a fixed order, casts the root for both rootView and pw, and throws
 * naming the first absent id. The child ids match input_pwd, but the root here must be a
 * ConstraintLayout, so binding an input_pwd tree with this class fails at the cast.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * A view binding class for the layout file {@code input_pwd_two.xml}.
 */
public final class InputPwdTwoBinding implements ViewBinding {
  /**
   * Same object as pw; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbPassword;

  @NonNull
  public final FrameLayout eyePwd;

  @NonNull
  public final TextView inputPwdTitle;

  @NonNull
  public final ConstraintLayout pw;

  @NonNull
  public final EditText pwd;

  /**
   * The two ConstraintLayout parameters are told apart only by position; bind passes the root for
   * both.
   */
  private InputPwdTwoBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbPassword,
      @NonNull FrameLayout eyePwd, @NonNull TextView inputPwdTitle, @NonNull ConstraintLayout pw,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPwdTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPwdTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_pwd_two, parent, false);
    if (attachToParent) {
      // The parent must be non-null when the flag is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPwdTwoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cb_password, eye_pwd, input_pwd_title, pwd; only the first absent
    // id is reported.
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

      // Taken from the root, because the child search does not look at the root itself. A root
      // that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout pw = (ConstraintLayout) rootView;

      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      return new InputPwdTwoBinding((ConstraintLayout) rootView, cbPassword, eyePwd, inputPwdTitle,
          pw, pwd);
    }
    // Example: if input_pwd_title is absent, id equals R.id.input_pwd_title, pwd is never looked
    // up, and the message names the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
