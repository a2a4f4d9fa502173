/*
 * Wraps the activity_google_login layout, whose root is itself a ComposeView with no child views
 * to look up. inflate builds the layout and passes it to bind. bind casts the root and stores it
 * twice: as the private rootView returned by getRoot and as the public root field, so both refer
 * to the same object.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.xc.august.smart.R;

/**
 *  Binding类，实现viewBinding对象，用于简化视图访问
 */
public final class ActivityGoogleLoginBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView root;

  private ActivityGoogleLoginBinding(@NonNull ComposeView rootView, @NonNull ComposeView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_google_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleLoginBinding bind(@NonNull View rootView) {
    // Explicit null guard, because bind performs no lookup that would fail first; the exception
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ComposeView root = (ComposeView) rootView;

    return new ActivityGoogleLoginBinding((ComposeView) rootView, root);
  }
}
