/*
 * Gives typed access to the two LinearLayouts, filter and moreScreen, of the view_home_head
 * layout. inflate builds the tree and bind looks up both children by id, throwing if either is
 * absent. bind casts the root to ConstraintLayout only once both lookups succeed.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ViewHomeHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final LinearLayout moreScreen;

  /**
   * Private, so instances come only from bind.
   */
  private ViewHomeHeadBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout filter,
      @NonNull LinearLayout moreScreen) {
    this.rootView = rootView;
    this.filter = filter;
    this.moreScreen = moreScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned; attaching
    // happens below.
    View root = inflater.inflate(R.layout.view_home_head, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeHeadBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception names the one that failed.
    int id;
    missingId: {
      id = R.id.filter;
      LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.more_screen;
      LinearLayout moreScreen = ViewBindings.findChildViewById(rootView, id);
      if (moreScreen == null) {
        break missingId;
      }

      // The root is cast only here, so a top element that is not a ConstraintLayout throws
      // ClassCastException after both lookups have passed.
      return new ViewHomeHeadBinding((ConstraintLayout) rootView, filter, moreScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both views are absent, only filter is reported because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
