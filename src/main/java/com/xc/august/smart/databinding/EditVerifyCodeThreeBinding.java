/*
 * Binds the edit_verify_code_three layout under a LinearLayout root. It holds three TextViews
 * (countdownTime, getCode, noVerifyCode) and verifyCode, which is the project's VerifyEditText
 * widget rather than a framework EditText. inflate builds the tree and hands it to bind. bind
 * looks up the four ids in a fixed order and either returns a complete binding or throws naming
 * the first absent view.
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
import com.xc.august.smart.widge.VerifyEditText;

public final class EditVerifyCodeThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countdownTime;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final TextView noVerifyCode;

  /**
   * The lookup in bind returns whatever type is expected, so if the view under verify_code is not
   * a VerifyEditText, the assignment there fails with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final VerifyEditText verifyCode;

  private EditVerifyCodeThreeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countdownTime, @NonNull TextView getCode, @NonNull TextView noVerifyCode,
      @NonNull VerifyEditText verifyCode) {
    this.rootView = rootView;
    this.countdownTime = countdownTime;
    this.getCode = getCode;
    this.noVerifyCode = noVerifyCode;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditVerifyCodeThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching and then added to parent only when attachToParent is
   * true; that path needs a non-null parent.
   */
  @NonNull
  public static EditVerifyCodeThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_verify_code_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditVerifyCodeThreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is countdown_time, get_code, no_verify_code, verify_code. id is set before each lookup
    // so that an exit from this block reports the first absent one.
    missingId: {
      id = R.id.countdown_time;
      TextView countdownTime = ViewBindings.findChildViewById(rootView, id);
      if (countdownTime == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.no_verify_code;
      TextView noVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (noVerifyCode == null) {
        break missingId;
      }

      id = R.id.verify_code;
      VerifyEditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new EditVerifyCodeThreeBinding((LinearLayout) rootView, countdownTime, getCode,
          noVerifyCode, verifyCode);
    }
    // Converts the leftover numeric id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
