/*
 * Binds the input_pwd_three layout, whose ConstraintLayout root holds a password checkbox, a frame
 * and an EditText; unlike input_pwd, it binds no title. Both inflate overloads lead to bind. bind
 * checks three ids in order and throws on the first one missing, so every field of a returned
 * object is non-null. pw and getRoot refer to the same root object.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * A view binding class for the layout file {@code input_pwd_three.xml}.
 */
public final class InputPwdThreeBinding implements ViewBinding {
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
  public final ConstraintLayout pw;

  @NonNull
  public final EditText pwd;

  /**
   * Both ConstraintLayout parameters receive the same root from bind, and are told apart only by
   * position.
   */
  private InputPwdThreeBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbPassword,
      @NonNull FrameLayout eyePwd, @NonNull ConstraintLayout pw, @NonNull EditText pwd) {
    this.rootView = rootView;
    this.cbPassword = cbPassword;
    this.eyePwd = eyePwd;
    this.pw = pw;
    this.pwd = pwd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPwdThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPwdThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root. The parent, if any, only
    // supplies layout params until addView below, which needs it to be non-null.
    View root = inflater.inflate(R.layout.input_pwd_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPwdThreeBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the last id tried, which is the missing one.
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

      // The root is cast, not looked up. A root of another type throws ClassCastException before
      // pwd is checked.
      ConstraintLayout pw = (ConstraintLayout) rootView;

      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      return new InputPwdThreeBinding((ConstraintLayout) rootView, cbPassword, eyePwd, pw, pwd);
    }
    // Example: if cb_password is absent, the search stops at once and the message names
    // cb_password, even if eye_pwd is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
