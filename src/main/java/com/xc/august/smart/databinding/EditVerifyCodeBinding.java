/*
 * Binds the edit_verify_code layout: a LinearLayout root holding a getCode TextView and a
 * verifyCode EditText. inflate creates the tree and passes it to bind, which finds both children
 * by id and throws, naming the first one absent, if either is missing.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class EditVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText verifyCode;

  private EditVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView getCode,
      @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.getCode = getCode;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout params while inflating; it receives the root afterwards if
   * attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static EditVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditVerifyCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // get_code is checked first. If it is missing, verify_code is never looked up and id still
    // holds get_code's id for the message.
    missingId: {
      id = R.id.get_code;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.verify_code;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and otherwise throws a ClassCastException.
      return new EditVerifyCodeBinding((LinearLayout) rootView, getCode, verifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
