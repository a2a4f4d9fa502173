/*
 * Binds the activity_consume_detail layout. inflate builds it, and bind resolves
 * consume_detail_parent and toolbar under the root, returning a binding only when both exist and
 * otherwise throwing with the first missing id's resource name. The binding exposes the
 * LinearLayout root through getRoot and the two children as final fields.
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

public final class ActivityConsumeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout consumeDetailParent;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityConsumeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout consumeDetailParent, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.consumeDetailParent = consumeDetailParent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root itself rather than the
    // parent. When attachToParent is set, the root is added afterwards and parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_consume_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumeDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.consume_detail_parent;
      FrameLayout consumeDetailParent = ViewBindings.findChildViewById(rootView, id);
      if (consumeDetailParent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityConsumeDetailBinding((LinearLayout) rootView, consumeDetailParent,
          toolbar);
    }
    // Reached only by a break, so id holds the id whose lookup returned null. getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
