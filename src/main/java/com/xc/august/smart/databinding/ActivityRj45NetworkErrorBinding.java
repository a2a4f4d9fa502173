/*
 * Gives typed access to the two views of the activity_rj45_network_error layout. Inflating leads
 * into bind, which finds sure and toolbar under the root and either returns the holder or throws
 * naming whichever id was absent first.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityRj45NetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sure;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityRj45NetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView sure,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.sure = sure;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRj45NetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRj45NetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and attachment happens below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_rj45_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRj45NetworkErrorBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not searched, and a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivityRj45NetworkErrorBinding((LinearLayout) rootView, sure, toolbar);
    }
    // If sure is missing, the message names it even when toolbar is also absent, because the
    // toolbar check never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
