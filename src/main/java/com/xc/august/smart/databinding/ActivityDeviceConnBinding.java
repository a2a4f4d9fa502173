/*
 * Binds a layout with a ConstraintLayout root to typed references for four child views: a
 * LinearLayout, an ImageView, a TextView and a CommonToolBar. Either inflate overload inflates the
 * layout and defers to bind, which verifies all four ids before constructing the instance.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

/**
 * Layout bindings for R.layout.activity_device_conn.
 */
@SuppressWarnings("all")
public final class ActivityDeviceConnBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the sibling bindings, this root is a ConstraintLayout, and
   * getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomConnTip;

  @NonNull
  public final ImageView connBrowser;

  @NonNull
  public final TextView llLoad;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityDeviceConnBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomConnTip, @NonNull ImageView connBrowser,
      @NonNull TextView llLoad, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.bottomConnTip = bottomConnTip;
    this.connBrowser = connBrowser;
    this.llLoad = llLoad;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root. Attaching is done by hand below
    // only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_device_conn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConnBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // ids are checked in the order bottom_conn_tip, conn_browser, ll_load, toolbar. The first one
    // missing is the one reported.
    missingId: {
      id = R.id.bottom_conn_tip;
      LinearLayout bottomConnTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomConnTip == null) {
        break missingId;
      }

      id = R.id.conn_browser;
      ImageView connBrowser = ViewBindings.findChildViewById(rootView, id);
      if (connBrowser == null) {
        break missingId;
      }

      id = R.id.ll_load;
      TextView llLoad = ViewBindings.findChildViewById(rootView, id);
      if (llLoad == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a ConstraintLayout. A root of a different type
      // throws ClassCastException.
      return new ActivityDeviceConnBinding((ConstraintLayout) rootView, bottomConnTip, connBrowser,
          llLoad, toolbar);
    }
    // Builds the message from the resource name of the failed id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
