/*
 * Holds typed references to the activity_web layout: a LinearLayout root containing a
 * CommonToolBar and a WebView. inflate builds the view tree and forwards its root to bind. bind
 * finds both children by id and returns a complete binding, or throws on the first one missing.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonToolBar actWebBar;

  @NonNull
  public final WebView actWebV;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull CommonToolBar actWebBar,
      @NonNull WebView actWebV) {
    this.rootView = rootView;
    this.actWebBar = actWebBar;
    this.actWebV = actWebV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no container contributes layout params to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.act_web_bar;
      CommonToolBar actWebBar = ViewBindings.findChildViewById(rootView, id);
      if (actWebBar == null) {
        break missingId;
      }

      // This lookup runs only once the toolbar has been found, so a missing WebView leaves id at
      // act_web_v for the message below.
      id = R.id.act_web_v;
      WebView actWebV = ViewBindings.findChildViewById(rootView, id);
      if (actWebV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityWebBinding((LinearLayout) rootView, actWebBar, actWebV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
