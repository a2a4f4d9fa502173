/*
 * Inflates activity_splash_hubetoch and wraps only its root ConstraintLayout, with no child
 * fields, so bind does no id lookups and cannot fail for a missing view.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xc.august.smart.R;

public final class ActivitySplashHubetochBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySplashHubetochBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashHubetochBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashHubetochBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_hubetoch, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashHubetochBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException for a null argument. The cast below
    // then throws ClassCastException if the root is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySplashHubetochBinding((ConstraintLayout) rootView);
  }
}
