/*
 * Gives typed access to the activity_sd layout, a ConstraintLayout holding a ComposeView and a
 * toolbar. inflate passes the tree to bind, which requires sd_parent, then toolbar, and throws
 * naming the first one absent.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivitySdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as ComposeView, so Compose content can be set on it through this field.
   */
  @NonNull
  public final ComposeView sdParent;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivitySdBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView sdParent,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.sdParent = sdParent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only, and attaching happens by hand.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sd_parent;
      ComposeView sdParent = ViewBindings.findChildViewById(rootView, id);
      if (sdParent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivitySdBinding((ConstraintLayout) rootView, sdParent, toolbar);
    }
    // If sd_parent is missing, toolbar is never checked, and the message ends in id/sd_parent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
