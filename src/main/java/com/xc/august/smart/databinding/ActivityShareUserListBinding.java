/*
 * Binds the activity_share_user_list layout: a LinearLayout root holding a RecyclerView and a
 * CommonToolBar. The inflate overloads create the tree and pass the root to bind. bind finds
 * rv_share_user and then toolbar, building the binding only if both are present and otherwise
 * throwing a NullPointerException naming the missing one.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityShareUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvShareUser;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityShareUserListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvShareUser, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.rvShareUser = rvShareUser;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but left detached; addView below attaches it and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareUserListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If rv_share_user is missing, id still holds R.id.rv_share_user at the break and toolbar is
    // never looked up; if only toolbar is missing, the message names toolbar.
    missingId: {
      id = R.id.rv_share_user;
      RecyclerView rvShareUser = ViewBindings.findChildViewById(rootView, id);
      if (rvShareUser == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, otherwise the cast throws a
      // ClassCastException.
      return new ActivityShareUserListBinding((LinearLayout) rootView, rvShareUser, toolbar);
    }
    // Reached only after a break; the numeric id is resolved to its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
