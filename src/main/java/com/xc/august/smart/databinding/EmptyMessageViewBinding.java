/*
 * Binds the empty_message_view layout, exposing only its LinearLayout root and no child views;
 * inflate creates the view and bind wraps it.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xc.august.smart.R;

public final class EmptyMessageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EmptyMessageViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMessageViewBinding bind(@NonNull View rootView) {
    // No child lookups run here, and casting null succeeds, so without this check a null root
    // would be stored and fail only later in getRoot's callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any type other than LinearLayout throws a ClassCastException here.
    return new EmptyMessageViewBinding((LinearLayout) rootView);
  }
}
