/*
 * Binds the dialog_upgrade_progress layout: a CardView root holding a FrameLayout and a
 * CircleProgress view. The inflate overloads build the tree and pass it to bind, which finds both
 * by id and returns a holder, or throws a NullPointerException naming the first absent id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CircleProgress;

public final class DialogUpgradeProgressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout upgradeContainer;

  @NonNull
  public final CircleProgress upgradeProgress;

  private DialogUpgradeProgressBinding(@NonNull CardView rootView,
      @NonNull FrameLayout upgradeContainer, @NonNull CircleProgress upgradeProgress) {
    this.rootView = rootView;
    this.upgradeContainer = upgradeContainer;
    this.upgradeProgress = upgradeProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_upgrade_progress, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = R.id.upgrade_container;
      FrameLayout upgradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContainer == null) {
        break missingId;
      }

      id = R.id.upgrade_progress;
      // The generic lookup casts to CircleProgress on assignment, so a different view type under
      // upgrade_progress throws ClassCastException.
      CircleProgress upgradeProgress = ViewBindings.findChildViewById(rootView, id);
      if (upgradeProgress == null) {
        break missingId;
      }

      // The root must be a CardView for this cast.
      return new DialogUpgradeProgressBinding((CardView) rootView, upgradeContainer,
          upgradeProgress);
    }
    // If upgrade_container is absent, upgrade_progress is never looked up and id stays at
    // R.id.upgrade_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
