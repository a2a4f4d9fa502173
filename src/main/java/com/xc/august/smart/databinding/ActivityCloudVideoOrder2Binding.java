/*
 * Holds typed references to the two children of the activity_cloud_video_order_2 layout, a
 * ComposeView and the toolbar, under a LinearLayout root. The inflate overloads build the tree and
 * pass it to bind, which finds compose_view and then toolbar, throwing a NullPointerException that
 * names the first one missing.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityCloudVideoOrder2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only finds this ComposeView; it shows nothing until the caller gives it content with
   * setContent.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityCloudVideoOrder2Binding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudVideoOrder2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudVideoOrder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.activity_cloud_video_order_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudVideoOrder2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; a tree with any other root type throws
      // ClassCastException.
      return new ActivityCloudVideoOrder2Binding((LinearLayout) rootView, composeView, toolbar);
    }
    // Example: with compose_view present and toolbar absent, id is R.id.toolbar and the message
    // ends with package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
