/*
 * Binds the activity_home_ipc layout, which has a LinearLayout root with a FrameLayout container
 * and a CommonToolBar. inflate builds the layout and calls bind. bind looks up both children in
 * that order and throws a NullPointerException naming the first missing id before any binding is
 * constructed.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

/**
 *  Binding类，实现viewBinding对象，用于简化视图访问
 */
public final class ActivityHomeIpcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homeIpcContainer;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityHomeIpcBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout homeIpcContainer, @NonNull CommonToolBar toolbar) {
    // Set only from bind, after both children were found, so the fields are non-null for the
    // binding's lifetime.
    this.rootView = rootView;
    this.homeIpcContainer = homeIpcContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeIpcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeIpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind then casts. A
    // given parent only supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_home_ipc, parent, false);
    // With attachToParent true the parent must be non-null; the root is added to it before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeIpcBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // id is set before each lookup, so a break leaves it on the failed one. If home_ipc_container
    // is missing, the toolbar is never searched.
    missingId: {
      id = R.id.home_ipc_container;
      FrameLayout homeIpcContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeIpcContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both children were found. The root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ActivityHomeIpcBinding((LinearLayout) rootView, homeIpcContainer, toolbar);
    }
    // Produces a package:id/entry name for the message, such as one ending in id/toolbar when only
    // the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
