/*
 * Gives typed access to the activity_safe_tip layout, whose root is a LinearLayout holding two
 * LinearLayout rows and a toolbar. inflate feeds bind, which looks up to_pattern_lock, toolbar and
 * unregister in that order. bind stops at the first null and throws with that view's resource
 * name, or returns the filled holder.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivitySafeTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toPatternLock;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final LinearLayout unregister;

  private ActivitySafeTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout toPatternLock, @NonNull CommonToolBar toolbar,
      @NonNull LinearLayout unregister) {
    this.rootView = rootView;
    this.toPatternLock = toPatternLock;
    this.toolbar = toolbar;
    this.unregister = unregister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false keeps the returned view as the layout root with parent-derived
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_safe_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafeTipBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.to_pattern_lock;
      LinearLayout toPatternLock = ViewBindings.findChildViewById(rootView, id);
      if (toPatternLock == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unregister;
      LinearLayout unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      // This is only reached when all three lookups succeed. The root must be a LinearLayout or
      // the cast throws.
      return new ActivitySafeTipBinding((LinearLayout) rootView, toPatternLock, toolbar,
          unregister);
    }
    // For example, with to_pattern_lock present and toolbar missing, id holds R.id.toolbar and the
    // message ends in id/toolbar, whether or not unregister exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
