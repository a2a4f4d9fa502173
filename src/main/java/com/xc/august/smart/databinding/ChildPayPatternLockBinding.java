/*
 * Binds child_pay_pattern_lock, a LinearLayout root holding a TextView and a custom
 * PatternLockView, so callers reach both through final fields. inflate builds the tree and
 * delegates to bind. bind requires forget_pic and then pattern, in that order, and throws a
 * NullPointerException naming whichever is missing first.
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
import com.xc.august.smart.widge.PatternLockView;

public final class ChildPayPatternLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgetPic;

  @NonNull
  public final PatternLockView pattern;

  private ChildPayPatternLockBinding(@NonNull LinearLayout rootView, @NonNull TextView forgetPic,
      @NonNull PatternLockView pattern) {
    this.rootView = rootView;
    this.forgetPic = forgetPic;
    this.pattern = pattern;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildPayPatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildPayPatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, and the parent argument here only supplies layout
    // params. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.child_pay_pattern_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildPayPatternLockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forget_pic;
      TextView forgetPic = ViewBindings.findChildViewById(rootView, id);
      if (forgetPic == null) {
        break missingId;
      }

      id = R.id.pattern;
      // findChildViewById is generic, so its result is assigned straight to PatternLockView. A
      // view of another class under this ID fails on assignment with ClassCastException.
      PatternLockView pattern = ViewBindings.findChildViewById(rootView, id);
      if (pattern == null) {
        break missingId;
      }

      return new ChildPayPatternLockBinding((LinearLayout) rootView, forgetPic, pattern);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
