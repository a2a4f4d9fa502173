/*
 * Binds the view_ipc_center layout, a FrameLayout root with a single required ImageView child,
 * feed. inflate builds the tree and passes the root to bind, which checks for feed and then builds
 * the instance.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ViewIpcCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView feed;

  private ViewIpcCenterBinding(@NonNull FrameLayout rootView, @NonNull ImageView feed) {
    this.rootView = rootView;
    this.feed = feed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIpcCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIpcCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ipc_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIpcCenterBinding bind(@NonNull View rootView) {
    // With one child there is no labeled block. R.id.feed is used directly in both the lookup and
    // the error message, which names the ID in package:type/entry form.
    ImageView feed = ViewBindings.findChildViewById(rootView, R.id.feed);
    if (feed == null) {
      String missingId = rootView.getResources().getResourceName(R.id.feed);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new ViewIpcCenterBinding((FrameLayout) rootView, feed);
  }
}
