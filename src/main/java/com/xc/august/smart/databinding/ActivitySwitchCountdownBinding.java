/*
 * Binds activity_switch_countdown, whose one required child is a RecyclerView under a LinearLayout
 * root. inflate delegates to bind, which throws rather than return a binding without the list.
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

public final class ActivitySwitchCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSwitchCountdown;

  private ActivitySwitchCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSwitchCountdown) {
    this.rootView = rootView;
    this.rvSwitchCountdown = rvSwitchCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no container yet and its caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_switch_countdown, parent, false);
    // attachToParent true with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchCountdownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single required view, the block exits only when rv_switch_countdown is absent, so
    // that is the only id the exception can ever name.
    missingId: {
      id = R.id.rv_switch_countdown;
      RecyclerView rvSwitchCountdown = ViewBindings.findChildViewById(rootView, id);
      if (rvSwitchCountdown == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivitySwitchCountdownBinding((LinearLayout) rootView, rvSwitchCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
